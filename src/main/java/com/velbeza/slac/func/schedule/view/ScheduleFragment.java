/*
 * Shows the schedule list screen. setViewAndData registers with EventBus, sets up the toolbar and
 * its add button, which opens ScheduleAddActivity, and asks the presenter for the list. The
 * presenter answers through setScheduleList or refreshScheduleListData, and both install a fresh
 * adapter. The list is also reloaded by pull-to-refresh and by a MyMessage of type
 * "changeScheduleAll". onDestroy undoes the EventBus registration.
 */
package com.velbeza.slac.func.schedule.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseFragment;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.schedule.adapter.ScheduleListAdapter;
import com.velbeza.slac.func.schedule.presenter.ScheduleListPresenter;
import com.velbeza.slac.func.schedule.view.impl.IScheduleListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleFragment extends BaseFragment<ScheduleListPresenter> implements IScheduleListView {


    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_opt)
    TextView tvOpt;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.rv_schedule_list)
    RecyclerView rvScheduleList;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;
    @BindView(R.id.img_opt)
    ImageView imgOpt;
    /**
     * Holds the last list passed to setScheduleList as the same list object, not a copy.
     */
    List<GroupSceneInfo> myScheduleInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ScheduleListPresenter();
    }

    @Override
    protected void setViewAndData() {
        // Registration comes first, so a sticky MyMessage that was already posted reaches
        // changeSchedule during this call.
        EventBus.getDefault().register(this);
        toolbarCommon.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_toolbar));
        tvTitle.setText(getActivity().getResources().getString(R.string.title_fragment_schedule));
        imgOpt.setVisibility(View.VISIBLE);
        imgOpt.setImageResource(R.drawable.icon_add);
        imgOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that FastClickUtil reports as too quick are dropped, so repeated taps
                // don't open several add screens.
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ScheduleAddActivity.class);
                startActivity(intent);
            }
        });
        mPresenter.getScheduleList();
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getScheduleList();
                // The refresh indicator is closed as soon as the request starts, not when the list
                // arrives.
                swipeToloadLayout.setRefreshing(false);
            }
        });
        rvScheduleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Pull-to-refresh is only enabled while the list is scrolled to the top
                int firstVisibleItemPosition = 0;
                // The value taken here is the first child's top edge in pixels, not an adapter
                // position. It stays 0 when the list has no children, so an empty list leaves
                // pull-to-refresh enabled.
                if (view != null && view.getChildCount() != 0) {
                    firstVisibleItemPosition = view.getChildAt(0).getTop();
                }

                // Example: a first row at top -40 is partly scrolled off and disables the gesture.
                // A first row at top 0, with canScrollVertically(-1) false, enables it.
                swipeToloadLayout.setEnabled(firstVisibleItemPosition >= 0 && view != null && !view.canScrollVertically(-1));
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }
        });


    }

    @Override
    public void setScheduleList(List<GroupSceneInfo> scheduleList) {
        myScheduleInfoList = scheduleList;
        // Each call builds a new adapter and layout manager, so the list is redrawn from scratch
        // rather than updated in place. The adapter is handed the presenter too.
        ScheduleListAdapter adapter = new ScheduleListAdapter(getActivity(), scheduleList, mPresenter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        rvScheduleList.setLayoutManager(manager);
        rvScheduleList.setAdapter(adapter);
    }

    @Override
    public void refreshScheduleListData(List<GroupSceneInfo> groupSceneInfoList) {
        // The initial load and later refreshes share this one path.
        setScheduleList(groupSceneInfoList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an object that isn't registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With sticky = true, the latest sticky MyMessage is also delivered at registration. POSTING
     * runs this handler on the poster's thread. Other message types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void changeSchedule(MyMessage myMessage) {
        if ("changeScheduleAll".equals(myMessage.getType())) {
            mPresenter.getScheduleList();
        }
    }

}
