/*
 * Adapter for a horizontal list of device parameter options, drawing each with a selected or
 * unselected icon and colour depending on whether its value equals the current one. Callers build
 * it with the option list and the current value, then must call a setSelectListener overload
 * before any item is tapped. A tap writes the option's value into the shared parameter map under
 * key ppe and sends that map with IotAPI.setDeviceStatus. Only a successful response moves the
 * highlight, redraws the list and reports the new value; a failure passes the error on and leaves
 * the highlight where it was.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.func.home.impl.IListenerWorkModelPop;

import java.util.HashMap;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    List<CommonDevParamsInfo> mParamsInfoList;
    private int selectIndex = -1;
    /**
     * Map key under which a tapped value is stored. setPpe changes it for later taps, and keys
     * written earlier stay in the map.
     */
    private String ppe = "WindSpeed";


    /**
     * Value currently shown as selected; each option's value is compared against it after a cast
     * to int.
     */
    private int isSelectValue;

    private String deviceIotId;
    HashMap<String,Object> paramMap;
    private CommonListener selectListener;
    private IListenerWorkModelPop listenerWorkModelPop;

    public HorizontalListViewAdapter(Context context, List<CommonDevParamsInfo> paramsInfoList, int isSelectValue) {
        mContext = context;
        mParamsInfoList = paramsInfoList;
        this.isSelectValue = isSelectValue;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPpe(String ppe) {
        this.ppe = ppe;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so each tap's put is visible to the
     * caller. This overload leaves in place any pop listener set by the four-argument overload.
     */
    public void setSelectListener(String deviceIotId, HashMap<String, Object> paramMap, CommonListener listener) {
        this.deviceIotId = deviceIotId;
        this.paramMap = paramMap;
        this.selectListener = listener;
    }


    public void setSelectListener(String deviceIotId, HashMap<String, Object> paramMap, CommonListener listener,IListenerWorkModelPop listenerWorkModelPop) {
        this.deviceIotId = deviceIotId;
        this.paramMap = paramMap;
        this.selectListener = listener;
        this.listenerWorkModelPop = listenerWorkModelPop;
    }

    @Override
    public int getCount() {
        LogUtil.e("返回数量",""+mParamsInfoList.size());
        return mParamsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the option; read mParamsInfoList for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hlv_params, null);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.ivParam = (ImageView) convertView.findViewById(R.id.iv_param);
            holder.tvParam = (TextView) convertView.findViewById(R.id.tv_param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == selectIndex) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        final CommonDevParamsInfo paramsInfo = mParamsInfoList.get(position);

        // Both branches set icon, colour and text, so a recycled row never keeps the previous
        // option's styling.
        if ((int)paramsInfo.getValue() == isSelectValue) {
            holder.ivParam.setImageResource(paramsInfo.getIconId_select());
            holder.tvParam.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
            holder.tvParam.setText(paramsInfo.getShowName());
        } else {
            holder.ivParam.setImageResource(paramsInfo.getIconId_unselect());
            holder.tvParam.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black_text));
            holder.tvParam.setText(paramsInfo.getShowName());
        }

        // Set again on every bind because rows are recycled, and the click must use this
        // position's option.
        holder.llItem.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Notified before the request is sent, whatever its outcome.
                if (listenerWorkModelPop != null){
                    listenerWorkModelPop.onListener(paramsInfo.getValue());
                }

                LogUtil.e("被选中的值是：",""+paramsInfo.getValue());
                paramMap.put(ppe, paramsInfo.getValue());
                IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only here does the highlight move. For example, tapping the option with
                        // value 3 while 1 is selected keeps 1 highlighted until this success
                        // callback runs.
                        isSelectValue = (int) paramsInfo.getValue();
                        notifyDataSetChanged();
                        selectListener.onSuccess(isSelectValue);

                    }

                    @Override
                    public void onFail(Object data) {
                        selectListener.onFail(data);
                    }
                });
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout llItem;
        private ImageView ivParam;
        private TextView tvParam;
    }

}
