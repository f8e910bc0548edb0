/*
 * Shows the rooms of one address, or the rooms bound to no address when addressStoreId is empty,
 * in a RecyclerView whose adapter wraps roomList. The starting list and address id arrive as
 * Intent extras. Adding a room opens EditRoomPopup, and deleting one goes through a confirm popup
 * to HomePresenter.deleteRoom. Results come back two ways. Sticky EventBus events either remove a
 * row locally or trigger a reload. IHomeView callbacks refill roomList in place and notify the
 * adapter. The EventBus subscription lives from onStart until onDestroy.
 */
package com.velbeza.slac.func.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.func.home.event.AddRoomEvent;
import com.velbeza.slac.func.home.event.DeleteRoomEvent;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.view.impl.IHomeView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerRoomListActivity extends BaseActivity<HomePresenter> implements IHomeView{
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rcv_address)
    RecyclerView rcvAddress;
    /**
     * Backing list for mAdapter. It is replaced once by the Intent extra in setViewAndData, before
     * initRoomList builds the adapter. After that it is only mutated in place, so the adapter
     * keeps seeing the same list.
     */
    List<RoomWithStatus> roomList = new ArrayList<>();
    private BaseQuickAdapter<RoomWithStatus, BaseViewHolder> mAdapter;
    /**
     * Empty string means the screen lists rooms with no address. It decides which presenter call
     * addRoom makes and whether buildNewRoom re-posts the room.
     */
    private String addressStoreId = "";
    @Override
    protected String getMyTitle() {
        return getString(R.string.title_activity_room_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_room_list;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new HomePresenter(mLoadingPopup);
    }

    /**
     * 获取某一地址的房间列表
     */
    @Override
    protected void setViewAndData() {
        setToolbarBg(R.color.bg_top);
        if (isTablet()){
            // On tablets the root layout gets an extra 30dp top padding, converted to pixels for
            // this context.
            llRoot.setPadding(0, CommentUtil.dip2px(ManagerRoomListActivity.this, 30),0,0);
        }
        // Both extras are normalised to non-null values here, so the later code can call methods
        // on roomList and TextUtils.isEmpty on addressStoreId without null checks.
        Intent intent = getIntent();
        roomList = (List<RoomWithStatus>) intent.getSerializableExtra("roomList");
        addressStoreId = intent.getStringExtra("addressStoreId");
        if (roomList == null) {
            roomList = new ArrayList<>();
        }
        if (addressStoreId == null) {
            addressStoreId = "";
        }
        initRoomList();
        setOptIconAndListener(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new room starts with no devices inside it, the undistributed devices as
                // candidates, and an empty id and name. It carries the current addressStoreId, and
                // the presenter handles the popup's confirmation.
                new XPopup.Builder(ManagerRoomListActivity.this)
                        .asCustom(new EditRoomPopup(ManagerRoomListActivity.this)
                                .setInRoomDeviceList(new ArrayList<>())
                                .setNoRoomDeviceList(CommonData.getInstance().getmUndistributedDeviceList())
                                .setRoomIdAndName("", "", addressStoreId)
                                .setOkListener(mPresenter))
                        .show();
            }
        });
    }

    /**
     * 绘制某一地址的房间列表
     * */
    private void initRoomList() {
        mAdapter = new BaseQuickAdapter<RoomWithStatus, BaseViewHolder>(R.layout.item_manager_room_list, roomList) {

            @Override
            protected void convert(BaseViewHolder helper, RoomWithStatus bean) {
                helper.setText(R.id.tv_room, bean.getFRoomname());
                // The click listener is attached inside convert, so each rebind gives the reused
                // row a listener that captures its current bean.
                helper.findView(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String content = BaseApplication.getContext().getString(R.string.home_toast_to_delete_room);
                        new XPopup.Builder(ManagerRoomListActivity.this)
                                .asCustom(new MyConfirmPopup(ManagerRoomListActivity.this)
                                        .setOkListener(content, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The id is sent as a string, for example fId 12
                                                // becomes "12". The row is not removed here; it
                                                // disappears when a DeleteRoomEvent reaches
                                                // deleteRoom.
                                                mPresenter.deleteRoom(bean.fId+"");
                                            }
                                        }))
                                .show();
                    }
                });
            }
        };
        rcvAddress.setLayoutManager(new LinearLayoutManager(this));
        rcvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check lets onStart run again after the activity returns from the
        // background without registering twice, which EventBus rejects. Sticky events already
        // posted are delivered as soon as registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 删除房间，在列表中直接删除该房间的行并刷新UI，不重新从服务器下载数据
     * */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void deleteRoom(DeleteRoomEvent event) {
        // Removes only the first room whose fId, as text, equals event.roomId, then stops. For
        // rooms with ids 5, 7 and 9 and roomId "7", index 1 is removed. The rows from index 1
        // onward are then rebound so their positions stay correct. If nothing matches, the list is
        // left unchanged.
        if(roomList != null && !roomList.isEmpty() && event != null) {
            for(int i=0; i<roomList.size();++i) {
                if (roomList.get(i).fId.toString().equals(event.roomId)) {
                    roomList.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    mAdapter.notifyItemRangeChanged(i, roomList.size());
                    return;
                }
            }
        }
    }
    /**
     * 添加房间后重新获取房间列表
     * */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void addRoom(AddRoomEvent event) {
        // A room added without an address reloads the unbound-room list. Otherwise it reloads that
        // address's details. getUnboundAddressStoreList and getAddressDetail below then replace
        // the rows.
        if (event != null) {
            if (TextUtils.isEmpty(addressStoreId)) {
                mPresenter.devRoomUnboundAddressStoreList();
            } else {
                mPresenter.devAddressStoreDetail(addressStoreId);
            }
        }
    }
    
    @Override
    public void buildAddress() {

    }

    
    @Override
    public void buildNewRoom(RoomWithStatus mRoom) {
        // Only in the no-address mode is the new room re-posted as a sticky event for other
        // subscribers. With an address set, nothing is posted.
        if (TextUtils.isEmpty(addressStoreId)){
            EventBus.getDefault().postSticky(mRoom);
        }
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public void getDevAddressStoreTree(List<AddressTreeBean> mList) {
    }

    @Override
    public void getDevAddressStoreList(List<AddressListBean> mList) {


    }

    @Override
    public void getAddressDetail(AddressListBean mAddressListBean) {
        // A null bean or null rooms leaves the current rows as they are. An empty rooms list
        // clears the screen.
        if(mAddressListBean != null && mAddressListBean.rooms != null) {
            roomList.clear();
            roomList.addAll(mAddressListBean.rooms);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUnboundAddressStoreList(List<RoomWithStatus> rooms) {
        // Null and empty results both keep the rows already shown, so this path never clears the
        // list.
        if (rooms == null) {
            return;
        }
        if (rooms.size() > 0){
            roomList.clear();
            roomList.addAll(rooms);
            mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void getAPPVersionName(String mVersion) {

    }

    @Override
    public void getNoticeMessage(NoticeMessageBean mNoticeMessageBean) {

    }

    @Override
    public void refreshDeviceInfoList(List<RoomInfo> list, List<Map<String, Object>> map) {

    }

    @Override
    public void setDeviceInfoList(List<RoomInfo> list, List<Map<String, Object>> map) {

    }

    @Override
    public void setScheduleList(List<GroupSceneInfo> scheduleList) {

    }

    @Override
    public void setLocation(String province, String city, String district) {

    }

    @Override
    public void setNoDevicesHint(boolean mOff) {

    }

    @Override
    public void setWeather(JSONObject weatherObj) {

    }

    @Override
    public void setListFlagAc(int ac) {

    }

    @Override
    public void initConfirmPopup(boolean fdeleted, String fphone, String version_num) {

    }
}
