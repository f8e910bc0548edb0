/*
 * A centred XPopup dialog for creating or editing a room: an editable name, the devices already in
 * the room and the unassigned devices. The caller chains setRoomIdAndName, setInRoomDeviceList,
 * setNoRoomDeviceList and setOkListener. Tapping a device in the room list moves it into the
 * unassigned list and rebuilds that adapter. On OK, the room's devices plus the checked unassigned
 * ones are stamped with the room id and name and sent through HomePresenter: an empty roomId
 * creates the room, any other value updates it. On success, the popup refreshes the presenter's
 * data, posts a sticky AddRoomEvent and dismisses itself.
 */
package com.velbeza.slac.func.home.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.GPSUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.adapter.EditInRoomDeviceAdapter;
import com.velbeza.slac.func.home.adapter.EditNoRoomDeviceAdapter;
import com.velbeza.slac.func.home.event.AddRoomEvent;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditRoomPopup extends CenterPopupView {
    private Context mContext;
    /**
     * After setInRoomDeviceList this is the caller's list object itself, not a copy, so the moves
     * and additions made here also change the caller's list.
     */
    private List<DeviceInfo> deviceList_inroom;
    private List<DeviceInfo> deviceList_noroom;
    /**
     * Both adapters stay null until their setters run. setOkListener's click handler reads
     * mEditNoRoomDeviceAdapter, so setNoRoomDeviceList must have been called before OK is pressed.
     */
    private EditInRoomDeviceAdapter mEditInRoomDeviceAdapter;
    private EditNoRoomDeviceAdapter mEditNoRoomDeviceAdapter;
    /**
     * The empty default is what the OK handler tests to choose between creating a new room and
     * updating an existing one.
     */
    private String roomId = "";//编辑时传进来的原房间id
    private String addressStoreId = "";//编辑时传来的原楼层id

    public EditRoomPopup(Context context) {
        super(context);
        mContext = context;
        deviceList_inroom = new ArrayList<>();
        deviceList_noroom = new ArrayList<>();
        mEditInRoomDeviceAdapter = null;
        mEditNoRoomDeviceAdapter = null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Cancel only dismisses the popup. Devices already moved through the room list's callback
        // stay moved in the shared lists.
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置房间id、房间名及楼层id
     *
     * @param roomId
     * @param roomName
     * @param addressStoreId
     * @return
     */
    public EditRoomPopup setRoomIdAndName(String roomId, String roomName, String addressStoreId) {
        // roomId must not be null, because the OK handler calls roomId.equals on it.
        this.roomId = roomId;
        this.addressStoreId = addressStoreId;
        EditText et_room_name = findViewById(R.id.et_room_name);
        ImageView iv_edit = findViewById(R.id.iv_edit);
        et_room_name.setText(roomName);
        // Puts the cursor after the last character so the user can type straight on at the end of
        // the name.
        et_room_name.setSelection(et_room_name.getText().length());
        et_room_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_room_name.setFocusable(true);
            }
        });

        return EditRoomPopup.this;
    }

    /**
     * 获取房间名
     *
     * @return
     */
    public String getRoomName() {
        return ((EditText) findViewById(R.id.et_room_name)).getText().toString();

    }

    /**
     * 设置房间的设备列表
     *
     * @param deviceList
     * @return
     */
    public EditRoomPopup setInRoomDeviceList(List<DeviceInfo> deviceList) {
        RecyclerView rv_device = findViewById(R.id.rv_device_inroom);
        deviceList_inroom = deviceList;
        mEditInRoomDeviceAdapter = new EditInRoomDeviceAdapter(mContext, deviceList, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                // The adapter passes the tapped DeviceInfo. Removing it by object equality and
                // appending it to the unassigned list moves it from one list to the other.
                DeviceInfo deviceInfo = (DeviceInfo) obj;
                deviceList_inroom.remove(deviceInfo);
                deviceList_noroom.add(deviceInfo);
                // Rebuilding the unassigned adapter makes the first moved device switch that
                // section from the "no list" text to the RecyclerView.
                setNoRoomDeviceList(deviceList_noroom);
            }

            @Override
            public void onFail(Object obj) {

            }
        });
        rv_device.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_device.setAdapter(mEditInRoomDeviceAdapter);
        return EditRoomPopup.this;
    }


    /**
     * 设置未分配的设备列表
     *
     * @param deviceList
     * @return
     */
    public EditRoomPopup setNoRoomDeviceList(List<DeviceInfo> deviceList) {
        RecyclerView rv_device = findViewById(R.id.rv_device_noroom);
        TextView tv_nolist = findViewById(R.id.tv_no_list);
        // Null or empty shows the tv_no_list message but still installs an empty adapter, so the
        // OK handler has an adapter to query. deviceList_noroom keeps its previous value in this
        // branch.
        if (deviceList == null || deviceList.size() == 0) {
            rv_device.setVisibility(View.GONE);
            tv_nolist.setVisibility(View.VISIBLE);
            mEditNoRoomDeviceAdapter = new EditNoRoomDeviceAdapter(mContext, new ArrayList<>());
            rv_device.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_device.setAdapter(mEditNoRoomDeviceAdapter);
        } else {
            rv_device.setVisibility(View.VISIBLE);
            tv_nolist.setVisibility(View.GONE);
            deviceList_noroom = deviceList;
            mEditNoRoomDeviceAdapter = new EditNoRoomDeviceAdapter(mContext, deviceList);
            rv_device.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rv_device.setAdapter(mEditNoRoomDeviceAdapter);
        }

        return EditRoomPopup.this;
    }


    /**
     * 确定编辑完成并保存
     *
     * @return
     */
    public EditRoomPopup setOkListener(final HomePresenter homePresenter) {
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FastClickUtil drops a tap that comes too soon after the last one, so a double
                // tap cannot send two save requests.
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }

                // A blank name stops the save with a toast; the device lists are left untouched.
                if (StringUtil.isEmpty(getRoomName())) {
                    ToastUtil.showLongToast(R.string.home_toast_roomname_isempty);
                    return;
                }

                final List<DeviceInfo> checkedDeviceList = mEditNoRoomDeviceAdapter.getIsCheckedDeviceList();
                // Example: the room holds A and B, and among the unassigned devices C is checked
                // and D is not. The request then carries A, B and C, all stamped with this room;
                // deviceList_noroom becomes [D]; and C joins deviceList_inroom only in onSuccess.
                List<DeviceInfo> newDeviceList = new ArrayList<>(deviceList_inroom);
                // Checked unassigned devices join a copy of the room list before the loop stamps
                // every room device with roomId and the current name. The room list itself only
                // gets them after a successful save. Unchecked devices become the new
                // unassigned list.
                newDeviceList.addAll(checkedDeviceList);
                deviceList_noroom = mEditNoRoomDeviceAdapter.getUnCheckedDeviceList();
                for (int i = 0; i < newDeviceList.size(); i++) {
                    newDeviceList.get(i).setRoomId(roomId);
                    newDeviceList.get(i).setRoomName(getRoomName());

                }
                // Only the create call takes addressStoreId, passed as the last argument; the
                // update call sends just the room id, name and devices.
                if (roomId.equals("")) {
                    //是新建,房间id为空
                    //调接口保存

                    homePresenter.saveOrUpdateRoomInfoNew(roomId, getRoomName(), newDeviceList,
                            new CommonListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    // After a save the popup reloads the address/floor tree and
                                    // the device lists, and starts location only when GPSUtil
                                    // reports that location services are on.
                                    homePresenter.devAddressStoreTree();
                                    homePresenter.reGetAllDeviceInfoList(false);

                                    if (GPSUtil.isOpenGPS(mContext)) {
                                        //开启了定位服务时开始定位
                                        homePresenter.startLocation();
                                    }

                                    homePresenter.reGetAllDeviceInfoListBack();
                                    ToastUtil.showLongToast(R.string.home_toast_edit_success);
                                    deviceList_inroom.addAll(checkedDeviceList);
                                    // A sticky post keeps the event for subscribers that register
                                    // later. Its roomId is "" when a new room was created.
                                    EventBus.getDefault().postSticky(new AddRoomEvent(roomId));
                                    dismiss();

                                }

                                @Override
                                public void onFail(Object obj) {
                                    // On failure the popup stays open, so the user can press OK
                                    // again after the toast.
                                    ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                                }
                            }, addressStoreId);
                } else {
                    //编辑
                    //调接口保存
                    homePresenter.saveOrUpdateRoomInfo(roomId, getRoomName(), newDeviceList, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            homePresenter.devAddressStoreTree();
                            homePresenter.reGetAllDeviceInfoList(false);

                            if (GPSUtil.isOpenGPS(mContext)) {
                                //开启了定位服务时开始定位
                                homePresenter.startLocation();
                            }

                            homePresenter.reGetAllDeviceInfoListBack();
                            ToastUtil.showLongToast(R.string.home_toast_edit_success);
                            deviceList_inroom.addAll(checkedDeviceList);
                            EventBus.getDefault().postSticky(new AddRoomEvent(roomId));
                            dismiss();

                        }

                        @Override
                        public void onFail(Object obj) {
                            ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                        }
                    });
                }
            }
        });
        return EditRoomPopup.this;

    }

    /**
     * These three overrides just return the CenterPopupView defaults.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        // The XPopup core inflates this layout as the popup's content; every findViewById in this
        // class looks up views inside it.
        return R.layout.popup_edit_room;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }
}
