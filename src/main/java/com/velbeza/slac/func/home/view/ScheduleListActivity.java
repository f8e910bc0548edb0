/*
 * Shows one device's schedules in a pull-to-refresh list. On setup it registers with EventBus,
 * reads the device and an initial list from the launching intent, and asks the presenter for the
 * list. The presenter answers through setScheduleList, which rebuilds the adapter. The add icon
 * opens ScheduleAddActivity for the same device. A 'changeScheduleOne' event either supplies a new
 * list or triggers a reload, and destroy unregisters from EventBus.
 */
package com.velbeza.slac.func.home.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.adapter.ScheduleListAdapter;
import com.velbeza.slac.func.home.presenter.ScheduleListPresenter;
import com.velbeza.slac.func.home.view.impl.IScheduleListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleListActivity extends BaseActivity<ScheduleListPresenter> implements IScheduleListView {
    /**
     * Starts as the list passed in the intent and is replaced on each setScheduleList call. The
     * adapter is built from the argument, not from this field.
     */
    List<MySceneInfo> mScheduleList;
    DeviceInfo mDeviceInfo;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.rv_schedule_list)
    RecyclerView rvScheduleList;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_list;
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_schedule_list);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ScheduleListPresenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // Both checks run in order, so a device that reports both tablet and fold ends up with the
        // 70 dp top padding.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }
        if (isFold()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 70), 0, 0);
        }
        EventBus.getDefault().register(this);
        // If reading the extra throws, the exception is dropped and mDeviceInfo stays null. That
        // null is then passed to the presenter, the add screen and the adapter.
        try {
            mDeviceInfo = getIntent().getParcelableExtra("deviceInfo");
        } catch (Exception e) {
        }
        mScheduleList = getIntent().getParcelableArrayListExtra("scheduleList");
        mPresenter.getScheduleList(mDeviceInfo);
        setOptIconAndListener(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleListActivity.this, ScheduleAddActivity.class);
                intent.putExtra("deviceInfo", mDeviceInfo);
                startActivity(intent);
            }
        });
        // The refresh indicator is stopped as soon as the request is issued, not when
        // setScheduleList delivers the result.
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getScheduleList(mDeviceInfo);
                swipeToloadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void setScheduleList(List<MySceneInfo> scheduleList) {
        LogUtil.e("走这里这里这里", "这里这里这里");
        mScheduleList = scheduleList;
        // Every delivered list gets a new adapter and a new layout manager, which replaces the
        // whole RecyclerView setup.
        ScheduleListAdapter adapter = new ScheduleListAdapter(ScheduleListActivity.this, mDeviceInfo, scheduleList, mPresenter);
        LinearLayoutManager manager = new LinearLayoutManager(ScheduleListActivity.this, RecyclerView.VERTICAL, false);
        rvScheduleList.setLayoutManager(manager);
        rvScheduleList.setAdapter(adapter);
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Only type 'changeScheduleOne'
     * is handled. A non-null content is cast unchecked to a List of MySceneInfo and shown
     * directly, while null content requests a fresh list for mDeviceInfo.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeSchedule(MyMessage myMessage) {
        if ("changeScheduleOne".equals(myMessage.getType())) {
            if (myMessage.getContent() != null){
                setScheduleList((List<MySceneInfo>) myMessage.getContent());
            }else {
                mPresenter.getScheduleList(mDeviceInfo);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters only if setViewAndData got as far as the register call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
