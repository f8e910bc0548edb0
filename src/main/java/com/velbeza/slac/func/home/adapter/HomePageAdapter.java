/*
 * Serves one ViewPager page per entry of a device-group list, where each entry is a map holding an
 * int "deviceType" and a "deviceList" of DeviceInfo. instantiateItem inflates a page once, tags it
 * with its position and keeps it in viewList, so later calls for that position re-attach the
 * cached view; refreshList rebinds the page tagged with currentPosition when notifyData_my
 * supplies new data. For device type 0 a page can switch between a two-column room grid and a
 * two-column device grid, both narrowed to the address picked from a popup and stored under
 * "KEY_ADDRESS_ID" in SharedPreferences. Device grids start with at most 100 items and grow by up
 * to 100 per load-more, and the all-on and all-off buttons pass the loaded items to
 * ControlAllACActivity. notifyData_address_list must run before pages inflate for their address
 * filter to apply, and refreshList returns early until instantiateItem has inflated the current
 * page.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.DeviceBean;
import com.velbeza.slac.func.home.model.biz.Room;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.view.AddressManagerActivity;
import com.velbeza.slac.func.home.view.ControlAllACActivity;
import com.velbeza.slac.func.home.view.HomeFragment;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomePageAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * One map per page: "deviceType" must hold an Integer and "deviceList" a List of DeviceInfo;
     * these lists are shared, and the sort and the address filter below change them in place.
     */
    private List<Map<String, Object>> mDeviceInfoList;               // 全部设备信息列表
    /**
     * Rooms that getGroupByRoomId turns into room groups; each room's roomId is matched against
     * each device's roomId.
     */
    private List<RoomInfo> mRoomInfoList;                            // 全部房间信息列表


    /**
     * Holds the popup last created by either address click listener, so its own onSelect and
     * goToLocSetting callbacks can dismiss it.
     */
    private LocationAttachPopupView mView;                                  // 地址列表

    /**
     * Fills mPageTop with a 0 for each page index, because the scroll restore in instantiateItem
     * unboxes mPageTop.get(position) and needs an entry for every page.
     */
    public HomePageAdapter(Context context, List<Map<String, Object>> deviceInfoList, List<RoomInfo> roomInfoList, HomePresenter homePresenter) {
        viewList.clear();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDeviceInfoList = deviceInfoList;
        for(int i=0; i<mDeviceInfoList.size(); i++){
            mPageTop.put(i,0);
        }
        mRoomInfoList = roomInfoList;
        mHomePresenter = homePresenter;
    }

    /**
     * The ViewPager container from the most recent inflation; refreshList detaches and re-adds the
     * rebound page through it, so it is only usable after instantiateItem has inflated a page.
     */
    private ViewGroup containers;

    public DeviceCardListAdapter deviceCardListAdapter;
    private View view;
    private View views;
    private RecyclerView recyclerViews;
    private RecyclerView rvDeviceLists;
    private RecyclerView rvRoomLists;
    private ImageView ivTypeIcons;
    private TextView tvTypeNames;
    private ImageView ivAllOffs;
    private ImageView ivAllOns;
    private LinearLayout llChangelists;                               // 变化列表切换
    private TextView tvChangelists;

    /**
     * Reports POSITION_NONE only for the page tagged with currentPosition, so notifyDataSetChanged
     * makes the ViewPager destroy and re-instantiate just that page, which instantiateItem then
     * takes back from viewList; every other page reports POSITION_UNCHANGED.
     */
    @Override
    public int getItemPosition(Object object) {
        View view=(View)object;
        if (currentPosition ==(Integer) view.getTag()) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    /**
     * Compares contents without regard to order: two nulls are equal, one null is not, different
     * sizes are not, and otherwise each list must contain every element of the other, so [a, a, b]
     * and [a, b, b] count as equal.
     */
    private boolean equalList(final List a, final List b) {
        //if both are null, return true
        if (a == null && b == null) {
            return true;
        }

        //if only one is null, return false
        if ((a == null && b != null) || (b == null && a != null)) {
            return false;
        }

        if(a.size() != b.size()) {
            return false;
        }

        return a.containsAll(b) && b.containsAll(a);
    }

    /**
     * Stays 0 until instantiateItem inflates a page and sets it to 1; notifyData_my calls
     * refreshList only once it is 1.
     */
    private int isFirst = 0;
    private int positionS = 0;

    /**
     * Replaces the stored address list with a copy of the given entries, then picks the selected
     * address from the ID saved in SharedPreferences, falling back to the first entry and saving
     * its ID when none is saved or the saved one is gone.
     */
    public void notifyData_address_list(List<AddressTreeBean> mAddressListBeanList){
        this.mAddressListBeanList.clear();
        this.mAddressListBeanList.addAll(mAddressListBeanList);
        //默认第一个，选中第一个地址并设置
        if(StringUtil.isBlank(SharedPreferencesUtil.getInstance().getData("KEY_ADDRESS_ID"))){
            // Both fallbacks read index 0, so the incoming list needs at least one entry.
            mSelectedAddressListBean = mAddressListBeanList.get(0);
            SharedPreferencesUtil.getInstance().putData("KEY_ADDRESS_ID", mSelectedAddressListBean.ID);
        }else{          //有地址,判断选择的地址是否存在,不存在的话默认第一个地址
            String ID = SharedPreferencesUtil.getInstance().getData("KEY_ADDRESS_ID");
            // Stays true while no entry's ID equals the saved ID; the loop does not stop at a
            // match, so with duplicate IDs the last match becomes the selection.
            boolean isHaveAddress = true;
            for (AddressTreeBean listBean : this.mAddressListBeanList) {
                if(listBean.ID.equals(ID)){
                    mSelectedAddressListBean = listBean;
                    isHaveAddress = false;
                }
            }
            if(isHaveAddress){
                mSelectedAddressListBean = mAddressListBeanList.get(0);
                SharedPreferencesUtil.getInstance().putData("KEY_ADDRESS_ID", mSelectedAddressListBean.ID);
            }
        }
        //选择了地址，且全局地址文本框不为空
        if(mSelectedAddressListBean != null && tvAddress != null){
            // tvAddress is null until a page has been inflated; before that only the selection and
            // the preference change here, and instantiateItem shows the name when it inflates the
            // page.
            tvAddress.setText(mSelectedAddressListBean.getName());
            //设置当前选中的
            for (AddressTreeBean listBean : this.mAddressListBeanList) {
                listBean.isSelected = false;
                // The selected bean is taken from this same list, so its own entry shares the ID
                // reference and is the entry flagged here.
                if(listBean.ID == mSelectedAddressListBean.ID){
                    listBean.isSelected = true;
                }
            }
        }
    }

    /**
     * The address entries shown in the popup; the popup's onSelect position indexes into this
     * list.
     */
    private List<AddressTreeBean> mAddressListBeanList = new ArrayList<>();                 //地址列表
    /**
     * The address whose rooms and devices type-0 pages are limited to; null means no address
     * filter has been applied yet.
     */
    private AddressTreeBean mSelectedAddressListBean = null;

    /**
     * The address text view of the most recently inflated page, which notifyData_address_list
     * updates.
     */
    private TextView tvAddress = null;

    /**
     * Stores the new page data, position and AC list mode, then rebinds the current page through
     * refreshList once any page exists; other pages keep their views as bound.
     */
    public void notifyData_my(List<Map<String, Object>> deviceInfoList, List<RoomInfo> roomInfoList, int currentPosition, int listFlag_ac){
        // Scroll records are reset only when the page count changes: going from 3 to 4 groups
        // gives {0:0, 1:0, 2:0, 3:0}, while the same count keeps the old entries.
        if(mDeviceInfoList.size() != deviceInfoList.size()){                // 不同，代表需要重新初始化
            mPageTop.clear();                                        // 不同，说明重新刷新了，需要重新把pageTop初始化
            for(int i=0; i<deviceInfoList.size(); i++){
                mPageTop.put(i,0);
            }
        }
        // The lists are kept by reference, so later in-place sorting and filtering also changes
        // the caller's lists.
        this.mDeviceInfoList = deviceInfoList;
        this.mRoomInfoList = roomInfoList;
        this.currentPosition = currentPosition;
        this.listFlag_ac = listFlag_ac;
        if(this.mAddressListBeanList != null){
            LogUtil.e("地址列表：", this.mAddressListBeanList.toString());
        }
        // Before the first inflation there is no page to rebind, so only a log line is written.
        if(isFirst == 0){
            LogUtil.e("我走了这里", "" + isFirst);
        }else{
            LogUtil.e("我走了这里", "a");
            refreshList();
        }
    }

    @Override
    public int getCount() {
        return mDeviceInfoList.size();
    }

    /**
     * Widget references for one page being inflated; the listeners set in instantiateItem capture
     * the instance, so each page's listeners act on that page's own widgets.
     */
    public static class ViewHolder{
        LinearLayout llLocation;                                 // 地址位置标题组件
        TextView tvAddressHome;
        RefreshHeaderView swipeRefreshHeader;
        NestedScrollView swipeTarget;
        SwipeToLoadLayout swipeToloadLayout;
        RecyclerView rvDeviceList;
        SmartRefreshLayout smrDeviceList;
        RecyclerView rvRoomList;
        ImageView ivTypeIcon;
        TextView tvTypeName;
        ImageView ivAllOff;
        ImageView ivAllOn;
        LinearLayout llChangelist;                               // 变化列表切换
        TextView tvChangelist;
    }

    /**
     * Rebinds the already inflated page for currentPosition with the current data, repeating the
     * binding steps of instantiateItem (header, list mode, room grid, sorting, address filter,
     * paging and buttons), and then re-attaches that page to the container.
     */
    public void refreshList(){
        ViewHolders ViewHolders = new ViewHolders();
        // The page is found by its position tag, not by its index in viewList.
        views = findViewByPosition(currentPosition);
        // Nothing is rebound when the page for currentPosition has not been inflated yet.
        if (views == null) {
            return;
        }
        // The widgets are looked up again on the cached page, because the ViewHolder built during
        // inflation is not kept anywhere.
        ViewHolders.rvDeviceLists = (RecyclerView)views.findViewById(R.id.rv_device_list);
        ViewHolders.tvAddressHomes = views.findViewById(R.id.tv_address_home);
        ViewHolders.smrDeviceLists = views.findViewById(R.id.smr_device_list);
        ViewHolders.llLocations = views.findViewById(R.id.ll_location);
        ViewHolders.rvRoomLists = views.findViewById(R.id.rv_room_list);
        ViewHolders.ivTypeIcons = views.findViewById(R.id.iv_type_icon);
        ViewHolders.tvTypeNames = views.findViewById(R.id.tv_type_name);
        ViewHolders.ivAllOffs = views.findViewById(R.id.iv_all_off);
        ViewHolders.ivAllOns = views.findViewById(R.id.iv_all_on);
        ViewHolders.llChangelists = views.findViewById(R.id.ll_changelist);
        ViewHolders.tvChangelists = views.findViewById(R.id.tv_changelist);
        //地址列表
        ViewHolders.llLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new address popup on each click from the current address list; the
                // chosen entry becomes the selection for every page.
                mView = new LocationAttachPopupView(mContext)
                        .setStringData(mAddressListBeanList)
                        .setOnSelectListener(new LocationAttachPopupView.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Asks the presenter to reload device data before the selection
                                // changes; refreshList below also rebinds right away with the data
                                // the adapter already holds.
                                mHomePresenter.reGetAllDeviceInfoList(false);
                                mView.dismiss();
                                for (AddressTreeBean listBean : mAddressListBeanList) {
                                    listBean.isSelected = false;
                                }
                                // Clears every flag first so exactly one entry ends up selected,
                                // the one at the tapped position.
                                mAddressListBeanList.get(position).isSelected = true;
                                mSelectedAddressListBean = mAddressListBeanList.get(position);
                                if(mSelectedAddressListBean != null){
                                    ViewHolders.tvAddressHomes.setText(mSelectedAddressListBean.getName());
                                    SharedPreferencesUtil.getInstance().putData("KEY_ADDRESS_ID", mSelectedAddressListBean.ID);
                                    // The loop variable and the local tvAddress shadow the fields
                                    // of the same names, so neither field changes here; every
                                    // cached page gets the new address name.
                                    for (View views : viewList) {
                                        TextView tvAddress = views.findViewById(R.id.tv_address_home);
                                        tvAddress.setText(mSelectedAddressListBean.getName());
                                    }
                                }
                                // Rebinds the page for currentPosition with the new address
                                // filter, even when the popup was opened from another page.
                                refreshList();
                            }

                            @Override
                            public void goToLocSetting() {
                                // Opens address management; the selection and the stored ID stay
                                // unchanged.
                                mView.dismiss();
                                Intent intent = new Intent(mContext, AddressManagerActivity.class);
                                mContext.startActivity(intent);// 启动
                            }
                        });

                // Anchors the popup to the tapped location row.
                XPopup.Builder builder = new XPopup.Builder(mContext)
                        .atView(ViewHolders.llLocations);
                builder.asCustom(mView).show();
            }
        });
        LogUtil.e("我走了这里", "" + currentPosition);
        // 判断列表是AC，PAU还是HP或者listFlag判断同类设备聚合还是分区聚合
        Map<String, Object> map = mDeviceInfoList.get(currentPosition);
        // The stored value is unboxed, so every group map needs an Integer under "deviceType".
        int deviceType = (int) map.get("deviceType");
        List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) map.get("deviceList");
        // Type 0 also binds the room/device toggle and the room grid; types 1 and 2 only set the
        // icon and name, and other values change neither.
        switch(deviceType){
            case 0:
                ViewHolders.ivTypeIcons.setImageResource(R.drawable.icon_device_ac);
                ViewHolders.tvTypeNames.setText(BaseApplication.getContext().getString(R.string.devicename_ac));

                ViewHolders.llChangelists.setVisibility(View.VISIBLE);
                // listFlag_ac 0 shows the room grid; any other value shows the device grid
                // together with its load-more wrapper.
                if(listFlag_ac == 0){
                    ViewHolders.rvRoomLists.setVisibility(View.VISIBLE);
                    ViewHolders.rvDeviceLists.setVisibility(View.GONE);
                    ViewHolders.smrDeviceLists.setVisibility(View.GONE);
                    ViewHolders.tvChangelists.setText(R.string.home_hint_changelist_todevice);        // 点击切换到设备列表
                }else{
                    ViewHolders.rvDeviceLists.setVisibility(View.VISIBLE);
                    ViewHolders.smrDeviceLists.setVisibility(View.VISIBLE);
                    ViewHolders.rvRoomLists.setVisibility(View.GONE);
                    ViewHolders.tvChangelists.setText(R.string.home_hint_changelist_toroom);        // 点击切换到房间列表
                }
                // Grouping also clears and rebuilds CommonData's undistributed-device list from
                // this page's devices.
                List<Map<String, Object>> roomList = getGroupByRoomId(mRoomInfoList, deviceInfoList);            // 分组
                // 只保留当前地址下的房间
                if(mSelectedAddressListBean != null){
                    List<Map<String, Object>> roomLists = new ArrayList<>();
                    for (Map<String, Object> stringObjectMap : roomList) {
                        // Stays true unless some room of the selected address has an FId equal to
                        // this group's roomId.
                        boolean isNot = true;
                        for (Room device_room : mSelectedAddressListBean.getRooms()){
                            if(device_room.getFId().equals(stringObjectMap.get("roomId"))){             // 当前列表里没有该房间，不显示
                                isNot = false;
                            }
                        }
                        if(!isNot){
                            roomLists.add(stringObjectMap);
                        }
                    }
                    roomList.clear();
                    roomList.addAll(roomLists);
                }
                // 增加一个未分配的房间
                Map<String, Object> roomMapTemp = new HashMap<>();
                // The extra entry has an empty roomId and no deviceList key, so RoomListAdapter
                // sees it as a separate unassigned group.
                roomMapTemp.put("roomId", "");
                roomList.add(roomMapTemp);

                //创建适配器对象
                RoomListAdapter roomListAdapter = new RoomListAdapter(mContext, roomList, mHomePresenter, mSelectedAddressListBean != null ? mSelectedAddressListBean.ID : "");

                GridLayoutManager gridLayoutManager_room = new GridLayoutManager(mContext, 2);
                ViewHolders.rvRoomLists.setLayoutManager(gridLayoutManager_room);          // 设置布局管理器
                ViewHolders.rvRoomLists.setAdapter(roomListAdapter);

                // 点击切换房间列表和设备列表
                ViewHolders.llChangelists.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is one field for the whole adapter, and the presenter is told
                        // each new value so later inflations read it back through HomeFragment.
                        if(listFlag_ac == 0){
                            listFlag_ac = 1;
                            // 切换到设备列表显示
                            mHomePresenter.setListFlagAc(listFlag_ac);
                            // AC Device
                            ViewHolders.rvDeviceLists.setVisibility(View.VISIBLE);
                            ViewHolders.smrDeviceLists.setVisibility(View.VISIBLE);
                            ViewHolders.rvRoomLists.setVisibility(View.GONE);
                            ViewHolders.tvChangelists.setText(R.string.home_hint_changelist_toroom);        // 点击切换到房间列表
                        } else{
                            listFlag_ac = 0;
                            mHomePresenter.setListFlagAc(listFlag_ac);
                            ViewHolders.rvRoomLists.setVisibility(View.VISIBLE);
                            ViewHolders.rvDeviceLists.setVisibility(View.GONE);
                            ViewHolders.smrDeviceLists.setVisibility(View.GONE);
                            ViewHolders.tvChangelists.setText(R.string.home_hint_changelist_todevice);        // 点击切换到同类设备
                        }
                    }
                });
                break;
            case 1:
                ViewHolders.ivTypeIcons.setImageResource(R.drawable.icon_device_hp);
                ViewHolders.tvTypeNames.setText(BaseApplication.getContext().getString(R.string.devicename_hp));
                // HP Device

                break;
            case 2:
                ViewHolders.ivTypeIcons.setImageResource(R.drawable.icon_device_pau);
                ViewHolders.tvTypeNames.setText(BaseApplication.getContext().getString(R.string.devicename_pau));
                // PAU Device

                break;
        }
        // typeCode 为 1 或 5 的设备排在前面
        Collections.sort(deviceInfoList, new Comparator<DeviceInfo>() {

            @Override
            public int compare(DeviceInfo lhs, DeviceInfo rhs) {
                // Puts devices with typeCode 1 or 5 ahead of all others and treats any other pair
                // as equal; Collections.sort is stable, so codes [3, 5, 2, 1] become [5, 1, 3, 2].
                if ((rhs.getTypeCode() == 1 || rhs.getTypeCode() == 5) && lhs.getTypeCode() != 1 && lhs.getTypeCode() != 5) {
                    return 1;
                } else if ((lhs.getTypeCode() == 1 || lhs.getTypeCode() == 5) && rhs.getTypeCode() != 1 && rhs.getTypeCode() != 5) {
                    return -1;
                }
                return 0;
            }

        });
        // Rebuilds the undistributed-device list again, now from the sorted order and before the
        // address filter.
        List<Map<String, Object>> roomList = getGroupByRoomId(mRoomInfoList, deviceInfoList);            // 分组
        // 增加一个未分配的房间
        Map<String, Object> roomMapTemp = new HashMap<>();
        roomMapTemp.put("roomId", "");
        roomList.add(roomMapTemp);
        // Only type-0 pages show the address row and narrow their devices to the selected address.
        if(deviceType == 0){
            ViewHolders.llLocations.setVisibility(View.VISIBLE);          //显示地址选择
            if(mSelectedAddressListBean != null){
                List<DeviceBean> listBean = new ArrayList<>();
                // Collects every DeviceBean of every room of the selected address.
                for (Room device_room : mSelectedAddressListBean.getRooms()) {
                    List<DeviceBean> device_lists = device_room.getDevices();
                    if(!device_lists.isEmpty()){
                        listBean.addAll(device_lists);
                    }
                }
                List<DeviceInfo> deviceInfos = new ArrayList<>();
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    boolean isNot = true;
                    for (DeviceBean bean : listBean) {
                        // A device is kept when some bean of the address has the same iotId and
                        // the same internalAddress.
                        if(bean.getIotId().equals(deviceInfo.getIotId()) && bean.getInternalAddress() == deviceInfo.getInternalAddress()){
                            isNot = false;
                        }
                    }
                    if(!isNot){
                        deviceInfos.add(deviceInfo);
                    }
                }
                // The filter is written back into the list held by the page map, so removed
                // devices stay out of this page's data until notifyData_my supplies a new list.
                deviceInfoList.clear();
                deviceInfoList.addAll(deviceInfos);
            }
        }else{
            ViewHolders.llLocations.setVisibility(View.GONE);          //房间同类型控制，设备同类型控制，隐藏地址选择
        }
        // 首次最多显示 100 个设备，其余上拉加载
        List<DeviceInfo> list = new ArrayList<>();
        if(deviceInfoList.size()<=100){
            list.addAll(deviceInfoList);
        }else{
            // Copies indices 0 to 99 and skips null entries.
            for(int i=0; 0 <= i && i <= 99 ; i++){
                if(deviceInfoList.get(i) != null){
                    list.add(deviceInfoList.get(i));
                }
            }
        }
        //创建适配器对象
        DeviceCardListAdapter deviceCardListAdapter = new DeviceCardListAdapter(mContext, deviceType, list, mHomePresenter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        ViewHolders.rvDeviceLists.setLayoutManager(gridLayoutManager);          // 设置布局管理器
        ViewHolders.rvDeviceLists.setAdapter(deviceCardListAdapter);

        // Detaching and adding again puts the rebound page back into the container from the last
        // inflation, and the tag is set again so findViewByPosition and getItemPosition still find
        // it.
        containers.removeView(views);
        containers.addView(views);
        views.setTag(currentPosition);
        // Pull-down refresh on the SmartRefreshLayout is switched off; only load-more is used.
        ViewHolders.smrDeviceLists.setEnableRefresh(false);
        ViewHolders.smrDeviceLists.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next batch starts at list.size(): with 250 devices and 100 loaded, 150
                // remain, more than 100, so the second loop adds indices 100 to 199.
                if(deviceInfoList.size() > list.size()){
                    int ix = list.size();
                    int count = list.size();
                    // When no more than 100 remain, the first loop copies everything up to the
                    // last index.
                    if(deviceInfoList.size()-count<=100) {
                        for (int j = count; count <= j && j <= deviceInfoList.size()-1; j++) {
                            if (deviceInfoList.get(j) != null) {
                                list.add(deviceInfoList.get(j));
                            }
                        }
                    }else{
                        for (int j = count; count <= j && j <= (count+99); j++) {
                            if (deviceInfoList.get(j) != null) {
                                list.add(deviceInfoList.get(j));
                            }
                        }
                    }
                    //刷新界面
                    deviceCardListAdapter.notifyDataSetChanged();
                    // Finishes the load-more with a delay argument of 100 after the adapter has
                    // been told the list grew.
                    ViewHolders.smrDeviceLists.finishLoadMore(100);
                }else{
                    // All devices are already shown, so the load-more is finished without adding
                    // anything.
                    ViewHolders.smrDeviceLists.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This listener re-enables load-more when a refresh callback arrives.
                ViewHolders.smrDeviceLists.setEnableLoadMore(true);
            }
        });
        // Opens ControlAllACActivity with PowerSwitch 1, the page's device type and the devices
        // loaded so far.
        ViewHolders.ivAllOns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity starts only when FastClickUtil.isFastClick(false) returns false.
                if (!FastClickUtil.isFastClick(false)) {
                    Intent intent = new Intent(mContext, ControlAllACActivity.class);
                    intent.putExtra("PowerSwitch", 1);
                    intent.putExtra("deviceType", deviceType);
                    // The listener captures the paged list, so the devices sent are the ones
                    // loaded at click time, not the full group.
                    intent.putParcelableArrayListExtra("deviceList", (ArrayList) list);
                    mContext.startActivity(intent);// 启动
                }
            }
        });
        ViewHolders.ivAllOffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtil.isFastClick(false)) {
                    Intent intent = new Intent(mContext, ControlAllACActivity.class);
                    intent.putExtra("PowerSwitch", 0);
                    intent.putExtra("deviceType", deviceType);
                    intent.putParcelableArrayListExtra("deviceList", (ArrayList) list);
                    mContext.startActivity(intent);// 启动
                }
            }
        });
    }

    /**
     * The page that refreshList rebinds and that getItemPosition reports as changed; set through
     * notifyData_my.
     */
    private int currentPosition = 0;

    /**
     * Scans the cached pages in insertion order and returns the first whose Integer tag equals the
     * position, or null when that position was never inflated.
     */
    private View findViewByPosition(int position) {
        for (View view : viewList)
            if ((Integer) view.getTag() == position)
                return view;
        return null;
    }

    /**
     * Receives the address reload request and the list-mode changes, and is handed to the room and
     * device adapters.
     */
    private HomePresenter mHomePresenter;

    /**
     * Returns the cached page for the position when there is one; otherwise inflates a page, binds
     * its header, list mode, room grid, sorted and address-filtered devices, paging, pull-down
     * refresh and all-on/off buttons, then attaches and caches it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        view = findViewByPosition(position);
        // The cached view is added back without rebinding; this relies on destroyItem having
        // removed it from the container, because a view that already has a parent cannot be added
        // again.
        if (view != null) {
            container.addView(view);
            return view;
        }

        LogUtil.e("---走到了", "instantiateItem");
        ViewHolder ViewHolder = new ViewHolder();
        // Remembered so refreshList can re-attach pages later.
        containers = container;
        view = mLayoutInflater.inflate(R.layout.item_product_homepage, container, false);
        // The tag is the page's identity for findViewByPosition, getItemPosition and refreshList.
        view.setTag(position);//为每一个View添加了一个Tag, 根据这个位置这个进行判断：view是否是数据更新的view
        // Pages are never taken out of this cache, so each position is inflated at most once.
        viewList.add(view);
        positionS = position;
        //查找组件
        ViewHolder.llLocation = view.findViewById(R.id.ll_location);
        ViewHolder.tvAddressHome = view.findViewById(R.id.tv_address_home);
        ViewHolder.swipeRefreshHeader = view.findViewById(R.id.swipe_refresh_header);
        ViewHolder.swipeTarget = view.findViewById(R.id.swipe_target);
        ViewHolder.swipeToloadLayout = view.findViewById(R.id.swipe_toload_layout);
        ViewHolder.rvDeviceList = view.findViewById(R.id.rv_device_list);
        ViewHolder.smrDeviceList = view.findViewById(R.id.smr_device_list);
        ViewHolder.rvRoomList = view.findViewById(R.id.rv_room_list);
        ViewHolder.ivTypeIcon = view.findViewById(R.id.iv_type_icon);
        ViewHolder.tvTypeName = view.findViewById(R.id.tv_type_name);
        ViewHolder.ivAllOff = view.findViewById(R.id.iv_all_off);
        ViewHolder.ivAllOn = view.findViewById(R.id.iv_all_on);
        ViewHolder.llChangelist = view.findViewById(R.id.ll_changelist);
        ViewHolder.tvChangelist = view.findViewById(R.id.tv_changelist);
        // 获取列表切换标志
        listFlag_ac = HomeFragment.getListFlag_ac();
        // The list mode was just read back from HomeFragment; the address name is shown only when
        // an address is already selected.
        if(mSelectedAddressListBean != null){
            ViewHolder.tvAddressHome.setText(mSelectedAddressListBean.getName());
            // This page's address view becomes the one notifyData_address_list writes to,
            // replacing any earlier page's view.
            tvAddress = ViewHolder.tvAddressHome;
            //设置当前选中的
            for (AddressTreeBean listBean : mAddressListBeanList) {
                listBean.isSelected = false;
                if(listBean.ID == mSelectedAddressListBean.ID){
                    listBean.isSelected = true;
                }
            }
        }
        //地址列表
        ViewHolder.llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same popup flow as in refreshList, except the name is first set on this page's
                // own address view.
                mView = new LocationAttachPopupView(mContext)
                        .setStringData(mAddressListBeanList)
                        .setOnSelectListener(new LocationAttachPopupView.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mHomePresenter.reGetAllDeviceInfoList(false);
                                mView.dismiss();
                                for (AddressTreeBean listBean : mAddressListBeanList) {
                                    listBean.isSelected = false;
                                }
                                mAddressListBeanList.get(position).isSelected = true;
                                mSelectedAddressListBean = mAddressListBeanList.get(position);
                                if(mSelectedAddressListBean != null){
                                    ViewHolder.tvAddressHome.setText(mSelectedAddressListBean.getName());
                                    SharedPreferencesUtil.getInstance().putData("KEY_ADDRESS_ID", mSelectedAddressListBean.ID);
                                    for (View views : viewList) {
                                        TextView tvAddress = views.findViewById(R.id.tv_address_home);
                                        tvAddress.setText(mSelectedAddressListBean.getName());
                                    }
                                }
                                // Rebinds the page for currentPosition, which is not necessarily
                                // the page whose row was tapped.
                                refreshList();
                            }

                            @Override
                            public void goToLocSetting() {
                                mView.dismiss();
                                Intent intent = new Intent(mContext, AddressManagerActivity.class);
                                mContext.startActivity(intent);// 启动
                            }
                        });

                XPopup.Builder builder = new XPopup.Builder(mContext)
                        .atView(ViewHolder.llLocation);
                builder.asCustom(mView).show();
            }
        });

        // Marks that a page exists, so notifyData_my may now call refreshList.
        isFirst = 1;
        ViewHolder.swipeTarget.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        // 恢复该页记录的滚动位置
        ViewHolder.swipeTarget.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the view is laid out and uses the recorded value for both x and y;
                // every value stored in mPageTop here is 0, so the page returns to the top.
                int index = position;
                ViewHolder.swipeTarget.scrollTo(mPageTop.get(index), mPageTop.get(index));
            }
        });

        // 判断列表是AC，PAU还是HP或者listFlag判断同类设备聚合还是分区聚合
        Map<String, Object> map = mDeviceInfoList.get(position);
        // The group for this page position; its "deviceType" must be an Integer.
        int deviceType = (int) map.get("deviceType");
        List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) map.get("deviceList");
        LogUtil.e("列表数据是2221：", deviceInfoList+"");
        switch(deviceType){
            case 0:
                ViewHolder.ivTypeIcon.setImageResource(R.drawable.icon_device_ac);
                ViewHolder.tvTypeName.setText(BaseApplication.getContext().getString(R.string.devicename_ac));

                ViewHolder.llChangelist.setVisibility(View.VISIBLE);
                if(listFlag_ac == 0){
                    ViewHolder.rvRoomList.setVisibility(View.VISIBLE);
                    ViewHolder.rvDeviceList.setVisibility(View.GONE);
                    ViewHolder.smrDeviceList.setVisibility(View.GONE);
                    ViewHolder.tvChangelist.setText(R.string.home_hint_changelist_todevice);        // 点击切换到设备列表
                }else{
                    ViewHolder.rvDeviceList.setVisibility(View.VISIBLE);
                    ViewHolder.smrDeviceList.setVisibility(View.VISIBLE);
                    ViewHolder.rvRoomList.setVisibility(View.GONE);
                    ViewHolder.tvChangelist.setText(R.string.home_hint_changelist_toroom);        // 点击切换到房间列表
                }
                // Grouping rebuilds CommonData's undistributed-device list from this page's
                // devices.
                List<Map<String, Object>> roomList = getGroupByRoomId(mRoomInfoList, deviceInfoList);            // 分组
                // 只保留当前地址下的房间，未选地址时不显示房间
                if(mSelectedAddressListBean != null){
                    // Keeps only groups whose roomId equals the FId of a room of the selected
                    // address.
                    List<Map<String, Object>> maps = new ArrayList<>();
                    for (Map<String, Object> stringObjectMap : roomList) {
                        boolean isNot = true;
                        for (Room device_room : mSelectedAddressListBean.getRooms()){
                            if(device_room.getFId().equals(stringObjectMap.get("roomId"))){             // 当前列表里没有该房间，不显示
                                isNot = false;
                            }
                        }
                        if(!isNot){
                            maps.add(stringObjectMap);
                        }
                    }
                    roomList.clear();
                    roomList.addAll(maps);
                }else{
                    // With no address selected every room is dropped, leaving only the unassigned
                    // group added next.
                    roomList.clear();
                }
                // 增加一个未分配的房间
                Map<String, Object> roomMapTemp = new HashMap<>();
                roomMapTemp.put("roomId", "");
                roomList.add(roomMapTemp);

                //创建适配器对象
                RoomListAdapter roomListAdapter = new RoomListAdapter(mContext, roomList, mHomePresenter, mSelectedAddressListBean != null ? mSelectedAddressListBean.ID : "");

                GridLayoutManager gridLayoutManager_room = new GridLayoutManager(mContext, 2);
                ViewHolder.rvRoomList.setLayoutManager(gridLayoutManager_room);          // 设置布局管理器
                ViewHolder.rvRoomList.setAdapter(roomListAdapter);

                // 点击切换房间列表和设备列表
                ViewHolder.llChangelist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flipping the mode changes only this page's visibility; other cached
                        // pages keep the mode they were bound with until rebound.
                        if(listFlag_ac == 0){
                            listFlag_ac = 1;
                            // 切换到设备列表显示
                            mHomePresenter.setListFlagAc(listFlag_ac);
                            // AC Device
                            ViewHolder.rvDeviceList.setVisibility(View.VISIBLE);
                            ViewHolder.smrDeviceList.setVisibility(View.VISIBLE);
                            ViewHolder.rvRoomList.setVisibility(View.GONE);
                            ViewHolder.tvChangelist.setText(R.string.home_hint_changelist_toroom);        // 点击切换到房间列表
                        } else{
                            listFlag_ac = 0;
                            mHomePresenter.setListFlagAc(listFlag_ac);
                            ViewHolder.rvRoomList.setVisibility(View.VISIBLE);
                            ViewHolder.rvDeviceList.setVisibility(View.GONE);
                            ViewHolder.smrDeviceList.setVisibility(View.GONE);
                            ViewHolder.tvChangelist.setText(R.string.home_hint_changelist_todevice);        // 点击切换到同类设备
                        }
                    }
                });
                break;
            case 1:
                ViewHolder.ivTypeIcon.setImageResource(R.drawable.icon_device_hp);
                ViewHolder.tvTypeName.setText(BaseApplication.getContext().getString(R.string.devicename_hp));
                // HP Device

                break;
            case 2:
                ViewHolder.ivTypeIcon.setImageResource(R.drawable.icon_device_pau);
                ViewHolder.tvTypeName.setText(BaseApplication.getContext().getString(R.string.devicename_pau));
                // PAU Device

                break;
        }
        // typeCode 为 1 或 5 的设备排在前面
        Collections.sort(deviceInfoList, new Comparator<DeviceInfo>() {

            @Override
            public int compare(DeviceInfo lhs, DeviceInfo rhs) {
                if ((rhs.getTypeCode() == 1 || rhs.getTypeCode() == 5) && lhs.getTypeCode() != 1 && lhs.getTypeCode() != 5) {
                    return 1;
                } else if ((lhs.getTypeCode() == 1 || lhs.getTypeCode() == 5) && rhs.getTypeCode() != 1 && rhs.getTypeCode() != 5) {
                    return -1;
                }
                return 0;
            }

        });
        // Type-0 pages narrow their devices to the selected address's rooms; without a selection
        // all devices stay.
        if(deviceType == 0){
            ViewHolder.llLocation.setVisibility(View.VISIBLE);          //显示地址选择
            if(mSelectedAddressListBean != null){
                List<DeviceBean> listBean = new ArrayList<>();
                for (Room device_room : mSelectedAddressListBean.getRooms()) {
                    List<DeviceBean> device_lists = device_room.getDevices();
                    if(!device_lists.isEmpty()){
                        listBean.addAll(device_lists);
                    }
                }
                List<DeviceInfo> deviceInfos = new ArrayList<>();
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    boolean isNot = true;
                    for (DeviceBean bean : listBean) {
                        if(bean.getIotId().equals(deviceInfo.getIotId()) && bean.getInternalAddress() == deviceInfo.getInternalAddress()){
                            isNot = false;
                        }
                    }
                    if(!isNot){
                        deviceInfos.add(deviceInfo);
                    }
                }
                // Writes the filtered devices back into the map's list, which later rebinds of
                // this page start from.
                deviceInfoList.clear();
                deviceInfoList.addAll(deviceInfos);
            }
        }else{
            ViewHolder.llLocation.setVisibility(View.GONE);          //房间同类型控制，设备同类型控制，隐藏地址选择
        }
        // 首次最多显示 100 个设备，其余上拉加载
        List<DeviceInfo> list = new ArrayList<>();
        // At most the first 100 devices are bound here, and load-more appends the rest in batches
        // of up to 100.
        if(deviceInfoList.size()<=100){
            list.addAll(deviceInfoList);
        }else{
            for(int i=0; 0 <= i && i <= 99 ; i++){
                if(deviceInfoList.get(i) != null){
                    list.add(deviceInfoList.get(i));
                }
            }
        }
        //创建适配器对象
        DeviceCardListAdapter deviceCardListAdapter = new DeviceCardListAdapter(mContext, deviceType, list, mHomePresenter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        ViewHolder.rvDeviceList.setLayoutManager(gridLayoutManager);          // 设置布局管理器
        ViewHolder.rvDeviceList.setAdapter(deviceCardListAdapter);
        // Pull-down on the SmartRefreshLayout is off; pull-down refresh is handled by the
        // SwipeToLoadLayout below.
        ViewHolder.smrDeviceList.setEnableRefresh(false);
        ViewHolder.smrDeviceList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A batch starts at list.size(): 180 devices with 100 loaded leave 80, at most
                // 100, so indices 100 to 179 are added.
                if(deviceInfoList.size() > list.size()){
                    int ix = list.size();
                    int count = list.size();
                    if(deviceInfoList.size()-count<=100) {
                        for (int j = count; count <= j && j <= deviceInfoList.size()-1; j++) {
                            if (deviceInfoList.get(j) != null) {
                                list.add(deviceInfoList.get(j));
                            }
                        }
                    }else{
                        for (int j = count; count <= j && j <= (count+99); j++) {
                            if (deviceInfoList.get(j) != null) {
                                list.add(deviceInfoList.get(j));
                            }
                        }
                    }
                    //刷新界面
                    deviceCardListAdapter.notifyDataSetChanged();
                    ViewHolder.smrDeviceList.finishLoadMore(100);
                }else{
                    ViewHolder.smrDeviceList.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ViewHolder.smrDeviceList.setEnableLoadMore(true);
            }
        });
        // A pull-down re-enables load-more, posts a sticky "refreshAllDeviceInfo" message on the
        // default EventBus and closes the header at once without waiting for new data.
        ViewHolder.swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ViewHolder.smrDeviceList.setEnableLoadMore(true);
                MyMessage myMessage = new MyMessage();
                myMessage.setType("refreshAllDeviceInfo");
                // Being sticky, the last message is also delivered to subscribers that register
                // after it was posted.
                EventBus.getDefault().postSticky(myMessage);
                ViewHolder.swipeToloadLayout.setRefreshing(false);
            }
        });
        // Opens ControlAllACActivity with PowerSwitch 1, the page's device type and the devices
        // loaded at click time.
        ViewHolder.ivAllOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtil.isFastClick(false)) {
                    Intent intent = new Intent(mContext, ControlAllACActivity.class);
                    intent.putExtra("PowerSwitch", 1);
                    intent.putExtra("deviceType", deviceType);
                    intent.putParcelableArrayListExtra("deviceList", (ArrayList) list);
                    mContext.startActivity(intent);// 启动
                }
            }
        });
        // Same as the all-on button but with PowerSwitch 0.
        ViewHolder.ivAllOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtil.isFastClick(false)) {
                    Intent intent = new Intent(mContext, ControlAllACActivity.class);
                    intent.putExtra("PowerSwitch", 0);
                    intent.putExtra("deviceType", deviceType);
                    intent.putParcelableArrayListExtra("deviceList", (ArrayList) list);
                    mContext.startActivity(intent);// 启动
                }
            }
        });
        // The page is attached only after all binding is done.
        container.addView(view);
        view.setTag(position);//为每一个View添加了一个Tag, 根据这个位置这个进行判断：view是否是数据更新的view
        return view;
    }

    /**
     * Only detaches the page; it stays in viewList so instantiateItem can re-attach it later
     * without inflating.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view= (View) object;
        container.removeView(view);
    }

    /**
     * Pages are returned from instantiateItem as their own views, so identity is the test.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    private List<String> list = new ArrayList<>();

    /**
     * Groups the devices by room: each room gives a map with roomId, roomName and the devices
     * whose roomId equals it, and devices with an empty roomId go to CommonData's undistributed
     * list instead; e.g. rooms R1, R2 and devices d1(R1), d2(""), d3(R1) give [{R1, [d1, d3]},
     * {R2, []}] and undistributed [d2].
     */
    private List<Map<String, Object>> getGroupByRoomId(List<RoomInfo> roomInfoList, List<DeviceInfo> deviceInfoList_ac) {
        //1.定义一个返回结果
        List<Map<String, Object>> retList = new ArrayList<>();
        // 构建未分配的房间设备列表
        CommonData.getInstance().mUndistributedDeviceList.clear();
        // The shared undistributed list is replaced on every call, so it reflects the last page
        // grouped.
        for(int i=0; i<deviceInfoList_ac.size(); i++){
            DeviceInfo slaveInfo = deviceInfoList_ac.get(i);
            if(StringUtil.isEmpty(slaveInfo.getRoomId())){
                CommonData.getInstance().mUndistributedDeviceList.add(slaveInfo);
            }
        }
        // Every room yields a group, even one with no devices; a device whose roomId matches no
        // room appears in no group.
        for (int i = 0; i < roomInfoList.size(); i++) {
            //2.定义一个组的实体 《roomId:*,deviceList[]》
            Map<String, Object> retMap = new HashMap<>();
            retMap.put("roomId", roomInfoList.get(i).getRoomId());
            retMap.put("roomName", roomInfoList.get(i).getRoomName());
            retMap.put("deviceList", new ArrayList<DeviceInfo>());
            for (int j = 0; j < deviceInfoList_ac.size(); j++) {
                DeviceInfo slaveInfo = deviceInfoList_ac.get(j);
                if(!StringUtil.isEmpty(slaveInfo.getRoomId())){
                    if (roomInfoList.get(i).getRoomId().equals(slaveInfo.getRoomId())) {
                        List<DeviceInfo> deviceList = (List<DeviceInfo>) retMap.get("deviceList");
                        deviceList.add(slaveInfo);
                        retMap.put("deviceList", deviceList);
                    }
                }
            }
            retList.add(retMap);
        }
        return retList;
    }

    // 滚动记录
    private HashMap<Integer, Integer> mPageTop = new HashMap<>();
    /**
     * Every inflated page, each tagged with its position.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * AC list mode shared by all pages: 0 for the room grid, any other value for the device grid.
     */
    private int listFlag_ac = 0;

    /**
     * Widget references for the page that refreshList rebinds; its listeners capture this
     * instance.
     */
    public static class ViewHolders{
        RecyclerView rvDeviceLists;
        TextView tvAddressHomes;
        RefreshHeaderView swipeRefreshHeaders;
        NestedScrollView swipeTargets;
        SwipeToLoadLayout swipeToloadLayouts;
        SmartRefreshLayout smrDeviceLists;
        LinearLayout llLocations;                                 // 地址位置标题组件
        RecyclerView rvRoomLists;
        ImageView ivTypeIcons;
        TextView tvTypeNames;
        ImageView ivAllOffs;
        ImageView ivAllOns;
        LinearLayout llChangelists;                               // 变化列表切换
        TextView tvChangelists;
    }
}
