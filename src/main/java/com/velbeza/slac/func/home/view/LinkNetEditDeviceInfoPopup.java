/*
 * A centered popup for editing a device's nickname and room. It inflates
 * popup_linknet_edit_deviceinfo, and in onCreate it fills the name and room fields from the values
 * passed to the constructor. The cancel button closes it. The constructor has to store those
 * values first, because onCreate reads them when it wires up the views. An inner list adapter
 * renders room entries from maps that hold a selection flag and a display text, and it reuses row
 * views through a holder.
 */
package com.velbeza.slac.func.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.lxj.xpopup.core.CenterPopupView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;

public class LinkNetEditDeviceInfoPopup extends CenterPopupView {
    private Button bt_ok;
    private Button btn_cancel;
    private TextView tv_title;
    private EditText et_device_name;
    private EditText et_device_room;
    private ListView lv_device_room;
    private RxAppCompatActivity activity;
    private String deviceNickName;
    private String deviceRoom;
    private String iotId;
    /**
     * The default room names are resolved from the application context each time a popup object is
     * constructed.
     */
    String roomName1= BaseApplication.getContext().getResources().getString(R.string.default_device_install_room1);
    String roomName2= BaseApplication.getContext().getResources().getString(R.string.default_device_install_room2);
    String roomName3= BaseApplication.getContext().getResources().getString(R.string.default_device_install_room3);

    /**
     * The nickname and room are stored for onCreate, which copies them into the two edit fields.
     */
    public LinkNetEditDeviceInfoPopup(RxAppCompatActivity activity, String iotId,String deviceNickName,String deviceRoom) {
        super(activity);
        this.deviceNickName=deviceNickName;
        this.deviceRoom=deviceRoom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_title = findViewById(R.id.tv_title);
        et_device_name = findViewById(R.id.et_device_name);
        // TextView.setText treats a null value as empty text, so a missing nickname or room leaves
        // the field blank.
        et_device_name.setText(deviceNickName);
        et_device_room = findViewById(R.id.et_device_address);
        et_device_room.setText(deviceRoom);
        lv_device_room = findViewById(R.id.lv_device_address);
        bt_ok = findViewById(R.id.btn_ok);
        btn_cancel = findViewById(R.id.btn_cancel);
        // Cancel only dismisses the popup; no edited text is read back.
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_linknet_edit_deviceinfo;
    }
    /**
     * A row adapter for room choices. Each map must hold a Boolean under "isSelect" and a non-null
     * value under "addressInfo". Otherwise getView fails when it unboxes the flag or calls
     * toString.
     */
    class DeviceAddressAdapter extends BaseAdapter {
        private List<HashMap<String, Object>> addressList;

        private Context context; // 运行上下文

        public DeviceAddressAdapter(Context context) {
            this.context = context;
        }

        /**
         * The list is kept by reference, not copied. getCount and getView read it directly, so it
         * has to be set before the list view asks for rows.
         */
        public void setAddressList(List<HashMap<String, Object>> addressList) {
            this.addressList = addressList;
        }

        @Override
        public int getCount() {
            return addressList.size();
        } // 元素数目

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled. The holder is stored as the view's tag,
            // which saves repeated findViewById calls whenever a convertView is handed back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView  = LayoutInflater.from(context).inflate(R.layout.item_device_room, null);
                holder.cb_select= (CheckBox) convertView.findViewById(R.id.cb_select);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, Object> map = addressList.get(position);
            holder.cb_select.setChecked((boolean) map.get("isSelect"));
            holder.tv_address.setText(map.get("addressInfo").toString());
            return convertView;
        }

        class ViewHolder {
            CheckBox cb_select;
            TextView tv_address;
        }

    }
}
