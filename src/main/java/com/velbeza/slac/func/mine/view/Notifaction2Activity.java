/*
 * Shows a paged list of notification messages of the type passed in KEY_TYPE. Pages come from
 * HomePresenter and are drawn by a BaseQuickAdapter in four row styles. Confirming an arrival or
 * departure popup adds the message ID to a comma-separated list in shared preferences and requests
 * the address tree, and getDevAddressStoreTree then switches every device of the matching address
 * on or off according to control. Pull-to-refresh restarts at page 0, and load-more asks for the
 * next page. On open, cached messages of this type are marked read, and the number of other unread
 * messages is posted as a sticky EventBus event.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.RoomInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.Json2ModelUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.MyHomePopup;
import com.velbeza.slac.common.utils.MyNotifactionPopup;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.model.biz.AddressListBean;
import com.velbeza.slac.func.home.model.biz.AddressTreeBean;
import com.velbeza.slac.func.home.model.biz.DeviceBean;
import com.velbeza.slac.func.home.model.biz.NoticeMessageBean;
import com.velbeza.slac.func.home.model.biz.NotificationMessageBean;
import com.velbeza.slac.func.home.model.biz.Room;
import com.velbeza.slac.func.home.model.biz.RoomWithStatus;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.view.NotifactionSettingActivity;
import com.velbeza.slac.func.home.view.impl.IHomeView;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IHomeView so HomePresenter can deliver its results here; only getNoticeMessage and
 * getDevAddressStoreTree act on them, and the other callbacks are empty.
 */
public class Notifaction2Activity extends BaseActivity<HomePresenter> implements IHomeView, OnRefreshLoadMoreListener {
    /**
     * Intent extra key for the message type; its value filters the presenter request and decides
     * which cached messages are marked read.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    @BindView(R.id.rcv_data)
    RecyclerView rcvData;
    @BindView(R.id.srl_notice)
    SmartRefreshLayout srlNotice;
    //listview 数据
    private List<NotificationMessageBean> mList = new ArrayList<>();

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private String type;

    private BaseQuickAdapter<NotificationMessageBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_2;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new HomePresenter(mLoadingPopup);
    }

    @Override
    protected String getMyTitle() {
        return "通知";
    }


    /**
     * Set by the arrival confirmation (1) or the departure confirmation (0) just before
     * devAddressStoreTree, then sent as PowerSwitch when the tree arrives.
     */
    private int control = 0;//0 关闭空调 1打开空调
    /**
     * Page index: starts at 0, onLoadMore raises it and onRefresh resets it.
     */
    int current = 0;
    /**
     * Once true, getNoticeMessage drops incoming pages with a toast instead of appending them,
     * until onRefresh clears it.
     */
    boolean isEnd = false;
    /**
     * In-memory copy of the ID list last saved by a confirmation, read by convert in place of the
     * stored list.
     */
    String handledIds = "";
    /**
     * Unread cached messages whose type differs from this screen's type, posted later as the
     * message count.
     */
    int num = 0;

    @Override
    protected void setViewAndData() {
        type = getIntent().getStringExtra(KEY_TYPE);
        setOptTextAndListener("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen only when FastClickUtil does not report a fast repeat
                // click.
                if (!FastClickUtil.isFastClick(false)) {
                    toOtherPage(NotifactionSettingActivity.class);
                }
            }
        });
        setToolbarBg(R.color.bg_top);
        // On tablets the root gets 30 dp of top padding.
        if (isTablet()) {
            llRoot.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }
        initRefreshLayout();

        rcvData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mList itself, so every change to mList is followed by a notify call on
        // mAdapter.
        mAdapter = new BaseQuickAdapter<NotificationMessageBean, BaseViewHolder>(R.layout.item_notification, mList) {
            @Override
            protected void convert(BaseViewHolder helper, NotificationMessageBean item) {
                String mIds;
                // handledIds is set only after a user confirms an action, so once set it takes the place
                // of the stored ID list. Rows redrawn by the following notifyDataSetChanged then
                // use the list that was just saved.
                if (StringUtil.isBlank(handledIds)) {
                    mIds = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_ID");
                } else {
                    mIds = handledIds;
                }

                // Types "1" and "2" show the action button only while the message ID is not in the
                // handled list. Types "3" and "4" always hide it, and any other type value sets
                // nothing on the row.
                switch (item.getType()) {
                    case "1":
                        helper.setImageDrawable(R.id.tv_left, getResources().getDrawable(R.drawable.icon_behome));
                        helper.setText(R.id.tv_tip, item.getTitle());
                        // Example: with mIds "12,15", item ID "15" hides the button, while item ID
                        // "1" keeps it visible because containsId compares whole tokens.
                        helper.setVisible(R.id.tv_click, StringUtil.isBlank(mIds) || !containsId(mIds, item.ID));
                        helper.setText(R.id.tv_click, "开启空调");
                        helper.setTextColor(R.id.tv_click, getResources().getColor(R.color.white));
                        helper.setBackgroundResource(R.id.tv_click, R.drawable.bg_click_blue);
                        helper.setText(R.id.tv_content, item.getMessage());
                        helper.setText(R.id.tv_time, item.createdtime);
                        break;
                    case "2":
                        helper.setImageDrawable(R.id.tv_left, getResources().getDrawable(R.drawable.icon_leave_home));
                        helper.setText(R.id.tv_tip, item.getTitle());

                        helper.setVisible(R.id.tv_click, StringUtil.isBlank(mIds) || !containsId(mIds, item.ID));
                        helper.setText(R.id.tv_click, "关闭空调");
                        helper.setTextColor(R.id.tv_click, getResources().getColor(R.color.white));
                        helper.setBackgroundResource(R.id.tv_click, R.drawable.bg_click_red);
                        helper.setText(R.id.tv_content, item.getMessage());
                        helper.setText(R.id.tv_time, item.createdtime);
                        break;

                    case "3":
                        helper.setImageDrawable(R.id.tv_left, getResources().getDrawable(R.drawable.icon_forzen));
                        helper.setText(R.id.tv_tip, item.getTitle());
                        helper.setVisible(R.id.tv_click, false);
                        helper.setText(R.id.tv_content, item.getMessage());
                        helper.setText(R.id.tv_time, item.createdtime);
                        break;
                    case "4":
                        helper.setImageDrawable(R.id.tv_left, getResources().getDrawable(R.drawable.icong_exception));
                        helper.setText(R.id.tv_tip, item.getTitle());
                        helper.setVisible(R.id.tv_click, false);
                        helper.setText(R.id.tv_content, item.getMessage());
                        helper.setText(R.id.tv_time, item.createdtime);
                        break;
                }

            }
        };
        rcvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final NotificationMessageBean bean = mList.get(position);
                // Checks the stored list, so tapping any already-handled message, of any type,
                // does nothing.
                if (containsId(SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_ID"), bean.ID)) {
                    return;
                }
                switch (bean.getType()) {
                    case "1":
                        new XPopup.Builder(Notifaction2Activity.this).
                                asCustom(new MyHomePopup(Notifaction2Activity.this).setOkListener("到家提示", "您已进入家庭范围，是否需要提前开启所有空调", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Re-read and re-checked on confirm, so confirming a
                                        // message whose ID is already stored neither saves again
                                        // nor sends commands.
                                        String str = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_ID");
                                        if (containsId(str, bean.ID)) {
                                            return;
                                        }
                                        // Example: an empty list with ID "7" becomes "7"; the list
                                        // "7" with ID "9" becomes "7,9".
                                        if (str.isEmpty()) {
                                            str = bean.ID;
                                        } else {
                                            str = str + "," + bean.ID;
                                        }
                                        // handledIds is set before notifyDataSetChanged so that
                                        // convert redraws rows against the new list.
                                        handledIds = str;
                                        SharedPreferencesUtil.getInstance().putData("KEY_NOTIFICATION_ID", str);
                                        mAdapter.notifyDataSetChanged();
                                        // control and addressStore must be set before
                                        // devAddressStoreTree, because getDevAddressStoreTree
                                        // reads both when the result arrives.
                                        control = 1;
                                        addressStore = mList.get(position).addressStore;
                                        mPresenter.devAddressStoreTree();

                                    }
                                }, new View.OnClickListener() {
                                    // This listener is empty, so that button triggers no action of
                                    // this screen.
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setBtnText("否", "是"))
                                .show();
                        break;
                    case "2":
                        new XPopup.Builder(Notifaction2Activity.this).
                                asCustom(new MyHomePopup(Notifaction2Activity.this).setOkListener("离家提示", "您已离开家庭范围，是否需要关闭所有空调", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String str = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_ID");
                                        if (containsId(str, bean.ID)) {
                                            return;
                                        }
                                        if (str.isEmpty()) {
                                            str = bean.ID;
                                        } else {
                                            str = str + "," + bean.ID;
                                        }
                                        handledIds = str;
                                        SharedPreferencesUtil.getInstance().putData("KEY_NOTIFICATION_ID", str);
                                        mAdapter.notifyDataSetChanged();
                                        control = 0;
                                        addressStore = mList.get(position).addressStore;
                                        mPresenter.devAddressStoreTree();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setBtnText("否", "是"))
                                .show();
                        break;

                    // Frost and exception messages only show their text in a popup; nothing is
                    // stored and no device is controlled.
                    case "3":
                        new XPopup.Builder(Notifaction2Activity.this).
                                asCustom(new MyNotifactionPopup(Notifaction2Activity.this).setOkListener("防冻提醒", mList.get(position).getMessage()))
                                .show();
                        break;
                    case "4":
                        new XPopup.Builder(Notifaction2Activity.this).
                                asCustom(new MyNotifactionPopup(Notifaction2Activity.this).setOkListener("异常提醒", mList.get(position).getMessage()))
                                .show();
                        break;
                }
            }
        });
        // Requests page 0 for this type; the result arrives in getNoticeMessage.
        mPresenter.getNoticeMessage(current, type);


        // Cached messages of this screen's type are marked read, and the remaining unread ones are
        // counted into num. If KEY_TYPE was absent, type is null, so nothing matches and every
        // unread message is counted. An empty cache returns here, so neither task is scheduled.
        String str = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_MESSAGE");
        if (str.isEmpty()) {
            return;
        }
        JSONArray jsonArray = JSONArray.parseArray(str);
        List<NotificationMessageBean> l = new ArrayList<>(JsonHandleUtil.arrayToList(jsonArray, NotificationMessageBean.class));
        for (NotificationMessageBean roomBean : l) {
            if (roomBean.getType().equals(type)) {
                roomBean.isReaded = true;
            } else {
                if (!roomBean.isReaded) {
                    num++;
                }
            }
        }
        // The cache is removed now and written back 300 ms later from the Timer thread, with the
        // read flags updated in l.
        SharedPreferencesUtil.getInstance().removeData("KEY_NOTIFICATION_MESSAGE");
        // One Timer runs both tasks: the list is saved at 300 ms and the count is posted at 1000
        // ms. The second task then cancels the timer, so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String s = Json2ModelUtil.modelListTojson(l);
                SharedPreferencesUtil.getInstance().putData("KEY_NOTIFICATION_MESSAGE", s);
            }
        }, 300);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MyMessage myMessage = new MyMessage();
                myMessage.setType("TYPE_MESSAGE_NUM_UPDATE");
                myMessage.setContent(num);
                // Posted as sticky, so a subscriber that registers after this post still receives
                // the latest count.
                EventBus.getDefault().postSticky(myMessage);
                timer.cancel();
            }
        }, 1000);


    }

    /**
     * ID of the address of the confirmed message; getDevAddressStoreTree acts only on tree entries
     * with this ID.
     */
    private String addressStore;

    /**
     * Splits ids on commas and compares whole tokens, so "1" does not match "12,15". A null or
     * empty list returns false.
     */
    private static boolean containsId(String ids, String id) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        for (String s : ids.split(",")) {
            if (s.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getAddressDetail(AddressListBean addressDetailBean) {

    }

    @Override
    public void buildAddress() {

    }

    @Override
    public void buildNewRoom(RoomWithStatus room) {

    }

    @Override
    public void getAPPVersionName(String versionName) {

    }

    @Override
    public void getDevAddressStoreList(List<AddressListBean> mAddressList) {

    }

    @Override
    public void getDevAddressStoreTree(List<AddressTreeBean> mAddressTreeList) {
        // Every device in every room of the matching address gets its own setDeviceStatus call and
        // its own success or failure toast, so an address with three devices shows three toasts.
        for (AddressTreeBean addressTreeBean : mAddressTreeList) {
            if (addressTreeBean.ID.equals(addressStore)) {
                for (Room room : addressTreeBean.getRooms()) {
                    for (DeviceBean deviceBean : room.getDevices()) {
                        HashMap<String, Object> parms = new HashMap<>();
                        // Devices with type code 3 are sent without InternalAddress; all others
                        // include it.
                        if (deviceBean.getTypeCode() != 3L) {
                            parms.put("InternalAddress", deviceBean.getInternalAddress());
                        }
                        // Reads control when the tree arrives, so it carries the value set by the
                        // confirmation that requested the tree.
                        parms.put("PowerSwitch", control);
                        IotAPI.setDeviceStatus(deviceBean.getIotId(), parms, new CommonListener() {
                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.showShortToast(R.string.ctrl_toast_success);
                            }

                            @Override
                            public void onFail(Object errorMsg) {
                                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    public void getUnboundAddressStoreList(List<RoomWithStatus> roomList) {

    }

    @Override
    public void setNoDevicesHint(boolean visible) {

    }

    @Override
    public void initConfirmPopup(boolean isControlAll, String url, String deviceName) {

    }

    @Override
    public void setDeviceInfoList(List<RoomInfo> roomList, List<Map<String, Object>> roomWithNameList) {

    }

    @Override
    public void refreshDeviceInfoList(List<RoomInfo> roomList, List<Map<String, Object>> roomWithNameList) {

    }

    @Override
    public void setListFlagAc(int listFlag_ac) {

    }

    @Override
    public void setLocation(String province, String city, String district) {

    }

    @Override
    public void setWeather(JSONObject weatherData) {

    }

    @Override
    public void setValue(String item) {

    }

    @Override
    public void setScheduleList(List<GroupSceneInfo> mGroupSceneList) {

    }

    @Override
    public void getNoticeMessage(NoticeMessageBean noticeMessageBean) {
        // The refresh and load-more indicators are stopped first, whichever of them triggered the
        // request.
        stopRefresh();
        // A load-more after the last page still raises current and sends a request, but its result
        // is dropped here.
        if (isEnd) {
            ToastUtil.showShortToast("当前是最后一页");
            return;
        }
        mList.addAll(noticeMessageBean.getRecords());
        // The insert position is the new size minus the page size. Example: 20 rows plus a page of
        // 20 gives size 40, so 20 rows are inserted from index 20.
        mAdapter.notifyItemRangeInserted(mList.size() - noticeMessageBean.getRecords().size(), noticeMessageBean.getRecords().size());
        // A page shorter than 20 records marks the end. Example: a page of 13 sets isEnd.
        if (noticeMessageBean.getRecords().size() < 20) {
            isEnd = true;
        }
    }

    /**
     * 设置SmartRefreshLayout
     */
    private void initRefreshLayout() {
        //是否在刷新的时候禁止列表的操作
        srlNotice.setDisableContentWhenRefresh(true);
        //是否在加载的时候禁止列表的操作
        srlNotice.setDisableContentWhenLoading(true);
        //禁止越界拖动
        srlNotice.setEnableOverScrollDrag(false);

        // The activity itself receives both the refresh and the load-more events.
        srlNotice.setOnRefreshListener(this);
        srlNotice.setOnLoadMoreListener(this);
        srlNotice.setNestedScrollingEnabled(false);
    }


    /**
     * 停止刷新和加载
     */
    public void stopRefresh() {
        // The null check lets this run after the view fields are cleared.
        if (srlNotice != null) {
            srlNotice.finishRefresh();
            srlNotice.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // current is raised before the request, even when isEnd is already set.
        current++;
        mPresenter.getNoticeMessage(current, type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified before the request, so the first page is
        // inserted from index 0.
        current = 0;
        isEnd = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.getNoticeMessage(current, type);
    }

}
