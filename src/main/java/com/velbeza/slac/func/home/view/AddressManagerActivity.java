/*
 * Manages a user's home addresses on one screen that switches between an empty state, a list of
 * saved addresses and an add/edit form, all through getView. HomePresenter loads and saves the
 * data and answers through the IHomeView callbacks. Sticky EventBus subscribers bring in the
 * location picked on the map screen and rooms that were created, bound or unbound on the room
 * screens. The form state lives in shared fields: an empty addressStoreId means a new address, and
 * a non-empty one means the form edits that stored address. roomId and roomStr hold the
 * comma-joined ids and names of the selected rooms, and initData resets all of this whenever the
 * empty or list view is shown.
 */
package com.velbeza.slac.func.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.RoomListPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.event.AddRoomEvent;
import com.velbeza.slac.func.home.event.DeleteRoomEvent;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.LocationInfo;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.view.impl.IHomeView;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerActivity extends BaseActivity<HomePresenter> implements IHomeView {


    @BindView(R.id.csl_home)
    ConstraintLayout cslHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.csl_address)
    ConstraintLayout cslAddress;
    @BindView(R.id.tv_selected_address)
    TextView tvSelectedAddress;
    @BindView(R.id.ll_save_address)
    LinearLayout llSaveAddress;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.rcv_address)
    RecyclerView rcvAddress;
    @BindView(R.id.eit_name)
    EditText eitName;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    private BaseQuickAdapter<AddressListBean, BaseViewHolder> mAdapter;
    /**
     * Mode codes for getView: 1 is the empty state, 2 the saved-address list, 3 the add/edit form.
     */
    private int NO_DATA = 1;
    private int ADDRESS_LIST = 2;
    private int ADDRESS_ADD = 3;
    /**
     * Backing list of the adapter. It is assigned only here and is cleared, refilled or trimmed in
     * place, followed by notifyDataSetChanged, so the adapter keeps showing this same list.
     */
    private List<AddressListBean> mData = new ArrayList<>();
    /**
     * Set to true together with mBean when getAddressDetail delivers a stored address, so the form
     * prefills from mBean. initData sets it back to false but leaves mBean as it is.
     */
    private boolean isModify = false;
    private AddressListBean mBean = null;
    /**
     * Rooms offered in the room popup while a new address is being built. Which of them are chosen
     * is read from each room's isSelected flag.
     */
    private List<RoomWithStatus> mRoomList = new ArrayList<>();
    /**
     * Rooms already bound to the address being edited, all marked selected. When rooms are fetched
     * or created they are placed ahead of the new ones in mRoomList.
     */
    private List<RoomWithStatus> mHistoryList = new ArrayList<>();
    /**
     * Built on first use and set to null by initData, so the next address gets a popup over its
     * fresh mRoomList.
     */
    RoomListPopup mRoomListPopup;

    /**
     * Because the subscription is sticky, the last posted LocationInfo is delivered as soon as
     * this activity registers, as well as each later pick on AddressMapActivity. It overwrites
     * mLocationInfo, which the save buttons then send.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void refreshList(LocationInfo locationInfo) {
        if (locationInfo != null) {
            mLocationInfo = locationInfo;
            tvSelectedAddress.setTextColor(getResources().getColor(R.color.black, null));
            tvSelectedAddress.setText(mLocationInfo.getAddress2());
        }
    }

    /**
     * 解绑房间
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void deleteRoom(DeleteRoomEvent event) {
        if (event != null) {
            // A new address keeps its rooms only in mRoomList. A stored address keeps them on the
            // server, so it asks for its detail again instead.
            if (TextUtils.isEmpty(addressStoreId)) {
                //新建
                if (TextUtils.isEmpty(event.roomId)) {
                    return;
                }
                // Removes the first room whose fId, turned into a string, equals event.roomId
                // ("12" matches fId 12), then rebuilds the labels. If mRoomList is empty, the
                // labels are left as they are.
                if (!mRoomList.isEmpty()) {
                    for (int i = 0; i < mRoomList.size(); i++) {
                        if (event.roomId.equals("" + mRoomList.get(i).fId)) {
                            mRoomList.remove(i);
                            break;
                        }
                    }
                    buildNewRoomSetEvent(false, null);
                }
            } else {
                //已建
                mPresenter.devAddressStoreDetail(addressStoreId);
            }
        }
    }

    /**
     * 绑定房间
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void addRoom(AddRoomEvent event) {
        if (event != null) {
            // A new address needs nothing here. Rooms created for it arrive as RoomWithStatus
            // events through buildNewRoomEvent.
            if (!TextUtils.isEmpty(addressStoreId)) {
                //已建
                mPresenter.devAddressStoreDetail(addressStoreId);
            }
        }
    }

    /**
     * Appends a newly built room to mRoomList, marked selected, and redraws the room label. A null
     * event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void buildNewRoomEvent(RoomWithStatus event) {
        if (event != null) {
            buildNewRoomSetEvent(true, event);
        }
    }

    /**
     * Location chosen on AddressMapActivity, or, in edit mode, rebuilt from mBean at save time. A
     * null value means no place has been picked yet, and the new-address save refuses to run.
     */
    private LocationInfo mLocationInfo;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered once and kept until onDestroy, so events still arrive while the map and room
        // screens are in front. The isRegistered check stops repeated onStart calls from
        // registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void createPresenter() {
        this.mPresenter = new HomePresenter(mLoadingPopup);
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.color.bg_top);
        // On tablets the root gets 30dp of top padding, converted to pixels.
        if (isTablet()) {
            llRoot.setPadding(0, CommentUtil.dip2px(this, 30.0F), 0, 0);
        }
        cslAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eitName.clearFocus();
                Intent intent = new Intent(getApplicationContext(), AddressMapActivity.class);
                startActivity(intent);
            }
        });
        cslHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eitName.clearFocus();
                // For a stored address, room management moves to ManagerRoomListActivity, which
                // receives the bound rooms (when there are any) and the address id.
                if (!TextUtils.isEmpty(addressStoreId)) {
                    Intent intent = new Intent(AddressManagerActivity.this, ManagerRoomListActivity.class);
                    if (!mHistoryList.isEmpty()) {
                        intent.putExtra("roomList", (Serializable) mHistoryList);
                    }
                    intent.putExtra("addressStoreId", addressStoreId);
                    startActivity(intent);
                } else {
                    // For a new address, the first tap fetches unbound rooms from the presenter.
                    // Later taps reuse mRoomList and the popup built over it.
                    if (mRoomList.isEmpty()) {//未建
                        mPresenter.devRoomUnboundAddressStoreList();
                    } else {
                        if (mRoomListPopup == null) {
                            mRoomListPopup = new RoomListPopup(AddressManagerActivity.this, mRoomList);
                            mRoomListPopup.setOnRoomSelectedListener(new RoomListPopup.onRoomSelectedListener() {
                                @Override
                                public void onRoomConfirm() {
                                    // Rebuilds both labels from the selected rooms in list order.
                                    // For example, selected rooms A (fId 3) and B (fId 7) give
                                    // roomStr "A,B" and roomId "3,7". If nothing is selected, both
                                    // are "" and the gray placeholder comes back.
                                    roomStr = "";
                                    roomId = "";
                                    boolean isFirst = true;
                                    for (RoomWithStatus mRoom : mRoomList) {
                                        if (!mRoom.isSelected) {
                                            continue;
                                        }
                                        if (isFirst) {
                                            roomStr = mRoom.getFRoomname();
                                            roomId = mRoom.fId.toString();
                                            isFirst = false;
                                        } else {
                                            roomStr += ("," + mRoom.getFRoomname());
                                            roomId += ("," + (mRoom.fId));
                                        }
                                    }
                                    if (roomStr.equals("")) {
                                        tvHome.setTextColor(getResources().getColor(R.color.text_gray, null));
                                        tvHome.setText("请选择房间");
                                    } else {
                                        tvHome.setTextColor(getResources().getColor(R.color.black, null));
                                        tvHome.setText(roomStr);
                                    }
                                }
                            });
                        }
                        new XPopup.Builder(AddressManagerActivity.this).asCustom(mRoomListPopup).show();
                    }
                }
            }
        });
        // The adapter is set up before the presenter is asked for addresses, because
        // getDevAddressStoreList calls notifyDataSetChanged on mAdapter.
        initAddressList();
        mPresenter.devAddressStore();

    }

    private void initAddressList() {
        mAdapter = new BaseQuickAdapter<AddressListBean, BaseViewHolder>(R.layout.item_address_list, mData) {
            @Override
            protected void convert(BaseViewHolder helper, AddressListBean item) {
                // Each row shows the address name over its detail line.
                helper.setText(R.id.address_1, item.getName());
                helper.setText(R.id.address_2, item.getDetail());
            }
        };
        rcvAddress.setLayoutManager(new LinearLayoutManager(AddressManagerActivity.this));
        rcvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap stores the row's id in addressStoreId, which puts the form into edit mode,
                // and asks the presenter for that address's detail.
                addressStoreId = mData.get(position).ID;
                mPresenter.devAddressStoreDetail(addressStoreId);
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured here so the confirm callback deletes this row's address. position is the row
                // index captured at long-press time, and it is the row removed on success.
                final String deleteId = mData.get(position).ID;
                String text = BaseApplication.getContext().getString(R.string.queding_shanchu_jiatingdizhi);
                new XPopup.Builder(AddressManagerActivity.this).asCustom(new MyConfirmPopup(AddressManagerActivity.this).setOkListener(text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.delAddressStoreDetail(deleteId, new CommonListener() {
                            @Override
                            public void onSuccess(Object t) {
                                mData.remove(position);
                                // Both branches go through getView, which calls initData and so
                                // clears addressStoreId.
                                if (mData.size() == 0) {
                                    getView(NO_DATA);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                    getView(ADDRESS_LIST);
                                }
                            }

                            @Override
                            public void onFail(Object t) {

                            }
                        });
                    }
                })).show();
                return true;
            }
        });
    }

    /**
     * Switches the screen between its three modes. For each mode it sets which panel is visible
     * and which actions the toolbar add icon, text button and back button perform. Any other value
     * changes nothing.
     */
    public void getView(int type) {
        if (type == NO_DATA) {
            // The empty and list modes both start from a blank form, so the next add begins with
            // no address id, location or rooms.
            initData();
            llNoData.setVisibility(View.VISIBLE);
            rcvAddress.setVisibility(View.GONE);
            llSaveAddress.setVisibility(View.GONE);
            setOptIconAndListener(R.drawable.icon_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getView(ADDRESS_ADD);
                }
            });
            // Removes the save text action that the form mode installs.
            setOptTextAndListener("", null);
            setBackListener(R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (type == ADDRESS_LIST) {
            initData();
            llNoData.setVisibility(View.GONE);
            rcvAddress.setVisibility(View.VISIBLE);
            llSaveAddress.setVisibility(View.GONE);
            setOptIconAndListener(R.drawable.icon_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getView(ADDRESS_ADD);
                }
            });
            setOptTextAndListener("", null);
            setBackListener(R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (type == ADDRESS_ADD) {
            // In edit mode the form is filled from mBean. Every bound room is marked selected and
            // copied into mHistoryList, and the room labels are built from them in the same
            // comma-joined way as the popup.
            if (isModify && mBean != null) {
                eitName.setText(mBean.getName());
                tvSelectedAddress.setTextColor(getResources().getColor(R.color.black, null));
                tvSelectedAddress.setText(mBean.getDetail());
                for (RoomWithStatus roomInfo : mBean.rooms) {
                    roomInfo.isSelected = true;
                }
                mHistoryList.clear();
                mHistoryList.addAll(mBean.rooms);
                roomStr = "";
                roomId = "";
                boolean isFirst = true;
                for (RoomWithStatus mRoom : mHistoryList) {
                    if (!mRoom.isSelected) {
                        continue;
                    }
                    if (isFirst) {
                        roomStr = mRoom.getFRoomname();
                        roomId = mRoom.fId.toString();
                        isFirst = false;
                    } else {
                        roomStr += ("," + mRoom.getFRoomname());
                        roomId += ("," + (mRoom.fId));
                    }
                }
                if (roomStr.equals("")) {
                    tvHome.setTextColor(getResources().getColor(R.color.text_gray, null));
                    tvHome.setText("请选择房间");
                } else {
                    tvHome.setTextColor(getResources().getColor(R.color.black, null));
                    tvHome.setText(roomStr);
                }
                setOptTextAndListener("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isBlank(eitName.getText().toString())) {
                            ToastUtil.showShortToast("家庭地址名称");
                            return;
                        }
                        // If no new place was picked on the map, the stored address's own city,
                        // detail, coordinates, province and area are used. This lets a rename be
                        // saved without reopening the map.
                        if (mLocationInfo == null) {
                            mLocationInfo = new LocationInfo();
                            mLocationInfo.city = mBean.getCity();
                            mLocationInfo.setAddress2(mBean.getDetail());
                            // The coordinates go through String.valueOf and then parseDouble. A
                            // value whose text is not a number throws NumberFormatException here.
                            mLocationInfo.setLatitude(Double.parseDouble(String.valueOf(mBean.getLatitude())));
                            mLocationInfo.setLonTitude(Double.parseDouble(String.valueOf(mBean.getLongitude())));
                            mLocationInfo.province = mBean.getProvince();
                            mLocationInfo.area = mBean.getArea();
                        }
                        // addressStoreId is still the tapped row's id here, so the presenter
                        // receives the existing id together with the current name, location and
                        // roomId.
                        mPresenter.devAddressStoreSaveOrUpdate(mLocationInfo.city, mLocationInfo.getAddress2(), mLocationInfo.getLatitude().toString(), mLocationInfo.getLonTitude().toString(), eitName.getText().toString(), mLocationInfo.province, addressStoreId, mLocationInfo.area, roomId);
                    }
                });
            } else {
                setOptTextAndListener("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isBlank(eitName.getText().toString())) {
                            ToastUtil.showShortToast("家庭地址名称");
                            return;
                        }
                        if (mLocationInfo == null) {
                            ToastUtil.showShortToast("请选择一个地址");
                            return;
                        }
                        // Reached from the add icon after initData, so addressStoreId is "" here,
                        // which marks the request as a new address.
                        mPresenter.devAddressStoreSaveOrUpdate(mLocationInfo.city, mLocationInfo.getAddress2(), mLocationInfo.getLatitude().toString(), mLocationInfo.getLonTitude().toString(), eitName.getText().toString(), mLocationInfo.province, addressStoreId, mLocationInfo.area, roomId);
                    }
                });
            }
            llNoData.setVisibility(View.GONE);
            rcvAddress.setVisibility(View.GONE);
            llSaveAddress.setVisibility(View.VISIBLE);
            // Passes -1 and no listener for the add icon while the form is open.
            setOptIconAndListener(-1, null);
            setBackListener(R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving the form asks for the address list again and shows list mode, which
                    // also clears the form through initData.
                    mPresenter.devAddressStore();
                    getView(ADDRESS_LIST);
                }
            });
        }
    }


    /**
     * Comma-joined names and ids of the selected rooms, refreshed by every label rebuild. roomId
     * is what the save sends.
     */
    private String roomStr = "";
    private String roomId = "";
    /**
     * The id of the stored address being edited; "" while a new address is being built. This value
     * picks the branches in deleteRoom, addRoom and the room-field click.
     */
    private String addressStoreId = "";

    /**
     * Clears every piece of form state except mBean and puts the placeholders back in the name,
     * location and room fields.
     */
    private void initData() {
        mRoomListPopup = null;
        mRoomList = new ArrayList<>();
        mHistoryList = new ArrayList<>();
        roomId = "";
        roomStr = "";
        mLocationInfo = null;
        addressStoreId = "";

        eitName.setText("");
        tvSelectedAddress.setTextColor(getResources().getColor(R.color.text_gray, null));
        tvSelectedAddress.setText("请选择位置");
        tvHome.setTextColor(getResources().getColor(R.color.text_gray, null));
        tvHome.setText("请选择房间");
        isModify = false;
    }


    /**
     * The IHomeView callbacks with empty bodies below do nothing on this screen. It reacts only to
     * the address and room callbacks further down.
     */
    @Override
    public void setListFlagAc(int listFlag_ac) {

    }

    @Override
    public void setDeviceInfoList(List<RoomInfo> configInfoRootBeanList, List<Map<String, Object>> roomOrDeviceInfoMapDataList) {

    }

    @Override
    public void refreshDeviceInfoList(List<RoomInfo> configInfoRootBeanList, List<Map<String, Object>> roomOrDeviceInfoMapDataList) {

    }

    @Override
    public void initConfirmPopup(boolean isDemo, String typeString, String needType) {

    }

    @Override
    public void setNoDevicesHint(boolean isNoDevice) {

    }

    @Override
    public void setScheduleList(List<GroupSceneInfo> scenesBeans) {

    }

    @Override
    public void setWeather(JSONObject result) {

    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public void setLocation(String province, String city, String area) {

    }

    @Override
    public void getDevAddressStoreList(List<AddressListBean> mList) {
        // An empty reply shows the empty state. Otherwise mData is refilled in place before the
        // list mode is shown.
        if (mList.size() == 0) {
            getView(NO_DATA);
        } else {
            mData.clear();
            mData.addAll(mList);
            mAdapter.notifyDataSetChanged();
            getView(ADDRESS_LIST);
        }
    }

    @Override
    public void getDevAddressStoreTree(List<AddressTreeBean> mList) {

    }

    @Override
    public void getAddressDetail(AddressListBean bean) {
        // Stores the fetched address as mBean and opens the form in edit mode. addressStoreId is
        // kept because getView(ADDRESS_ADD) does not call initData.
        isModify = true;
        mBean = bean;
        getView(ADDRESS_ADD);
    }

    @Override
    public void getUnboundAddressStoreList(List<RoomWithStatus> mList) {
        // When unbound rooms exist, mRoomList becomes the bound rooms followed by the unbound
        // ones. A new popup is built over it and shown, replacing any earlier one so it lists the
        // fresh rooms.
        if (mList.size() > 0) {
            mRoomList.clear();
            if (!mHistoryList.isEmpty()) {
                mRoomList.addAll(mHistoryList);
            }
            mRoomList.addAll(mList);
            mRoomListPopup = new RoomListPopup(AddressManagerActivity.this, mRoomList);
            mRoomListPopup.setOnRoomSelectedListener(new RoomListPopup.onRoomSelectedListener() {
                @Override
                public void onRoomConfirm() {
                    roomStr = "";
                    roomId = "";
                    boolean isFirst = true;
                    for (RoomWithStatus mRoom : mRoomList) {
                        if (!mRoom.isSelected) {
                            continue;
                        }
                        if (isFirst) {
                            roomStr = mRoom.getFRoomname();
                            roomId = mRoom.fId.toString();
                            isFirst = false;
                        } else {
                            roomStr += ("," + mRoom.getFRoomname());
                            roomId += ("," + (mRoom.fId));
                        }
                    }
                    if (roomStr.equals("")) {
                        tvHome.setTextColor(getResources().getColor(R.color.text_gray, null));
                        tvHome.setText("请选择房间");
                    } else {
                        tvHome.setTextColor(getResources().getColor(R.color.black, null));
                        tvHome.setText(roomStr);
                    }
                }
            });
            new XPopup.Builder(AddressManagerActivity.this).asCustom(mRoomListPopup).show();
        } else {
            // With no unbound rooms left, the user is sent to ManagerRoomListActivity. The current
            // mRoomList goes along only when it is not empty.
            Intent intent = new Intent(AddressManagerActivity.this, ManagerRoomListActivity.class);
            if (!mRoomList.isEmpty()) {
                intent.putExtra("roomList", (Serializable) mRoomList);
            }
            startActivity(intent);
        }
    }

    @Override
    public void buildNewRoom(RoomWithStatus mRoom) {
        // Rebuilds mRoomList as the bound rooms plus the one just created, marked selected, and
        // redraws the room label from every selected room.
        mRoomList.clear();
        if (!mHistoryList.isEmpty()) {
            mRoomList.addAll(mHistoryList);
        }
        mRoom.isSelected = true;
        mRoomList.add(mRoom);
        roomStr = "";
        boolean isFirst = true;
        for (RoomWithStatus roomInfo : mRoomList) {
            if (!roomInfo.isSelected) {
                continue;
            }
            if (isFirst) {
                roomStr = roomInfo.getFRoomname();
                roomId = roomInfo.fId.toString();
                isFirst = false;
            } else {
                roomStr += ("," + roomInfo.getFRoomname());
                roomId += ("," + roomInfo.fId);
            }
        }
        if (roomStr.equals("")) {
            tvHome.setTextColor(getResources().getColor(R.color.text_gray, null));
            tvHome.setText("请选择房间");
        } else {
            tvHome.setTextColor(getResources().getColor(R.color.black, null));
            tvHome.setText(roomStr);
        }
    }

    /**
     * With isAdd true and a non-null room, the room is appended as selected. In every case roomStr
     * and roomId are then rebuilt from scratch over mRoomList, which is how deleteRoom refreshes
     * the labels after removing a room.
     */
    public void buildNewRoomSetEvent(boolean isAdd, RoomWithStatus mRoom) {
        if (isAdd && mRoom != null) {
            mRoom.isSelected = true;
            mRoomList.add(mRoom);
        }
        roomStr = "";
        roomId = "";
        boolean isFirst = true;
        for (RoomWithStatus roomInfo : mRoomList) {
            if (!roomInfo.isSelected) {
                continue;
            }
            if (isFirst) {
                roomStr = roomInfo.getFRoomname();
                roomId = roomInfo.fId.toString();
                isFirst = false;
            } else {
                roomStr += ("," + roomInfo.getFRoomname());
                roomId += ("," + roomInfo.fId);
            }
        }
        if (roomStr.equals("")) {
            tvHome.setTextColor(getResources().getColor(R.color.text_gray, null));
            tvHome.setText("请选择房间");
        } else {
            tvHome.setTextColor(getResources().getColor(R.color.black, null));
            tvHome.setText(roomStr);
        }
    }

    @Override
    public void buildAddress() {
        // Runs after a save. It clears the form first, so the list shown afterwards starts with no
        // id, location or rooms.
        initData();
        MyMessage messageEvent = new MyMessage();
        messageEvent.setType("refreshAddress");
        // Posted sticky, so subscribers that register later still receive the "refreshAddress"
        // message.
        EventBus.getDefault().postSticky(messageEvent);
        ToastUtil.showShortToast("保存成功");
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView can return null when the window has no decor yet, and then the keyboard is
        // left alone.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // Asks for the updated addresses again and goes back to list mode.
        mPresenter.devAddressStore();
        getView(ADDRESS_LIST);
    }


    @Override
    public void getAPPVersionName(String version_name) {

    }

    @Override
    public void getNoticeMessage(NoticeMessageBean noticeMessageBean) {

    }


    @Override
    protected int getLayoutId() {
        // The layout that holds the views named by the @BindView fields above.
        return R.layout.activity_address_manager;
    }

    @Override
    protected String getMyTitle() {
        return "家庭管理";
    }


}
