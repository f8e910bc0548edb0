/*
 * Shows the user's scenes as a two-column grid and keeps it reloaded. Every reload goes through
 * the presenter's getSceneList. It runs when the view is set up, on pull-to-refresh, when an
 * EventBus MyMessage of type "changeScene" arrives, and when a MainBottomTabEvent carries tab
 * index 1. The presenter answers through setSceneList or refreshSceneListData, and both rebuild
 * the adapter. The fragment registers on EventBus in setViewAndData and unregisters in onDestroy,
 * so its two handlers fire only between those calls. The add icon in the toolbar opens
 * SceneAddActivity.
 */
package com.velbeza.slac.func.scene.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseFragment;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.event.MainBottomTabEvent;
import com.velbeza.slac.func.scene.adapter.SceneListAdapter;
import com.velbeza.slac.func.scene.presenter.SceneListPresenter;
import com.velbeza.slac.func.scene.view.impl.ISceneListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneFragment extends BaseFragment<SceneListPresenter> implements ISceneListView {

    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_opt)
    ImageView imgOpt;
    @BindView(R.id.rv_scene_list)
    RecyclerView rvSceneList;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;

    /**
     * Replaced, not filled, by setSceneList; the adapter is always built on whichever list was
     * passed last.
     */
    List<MySceneInfo> mySceneInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SceneListPresenter();
    }

    @Override
    protected void setViewAndData() {
        // Registration has to happen before any post this fragment should catch; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        toolbarCommon.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_toolbar));
        tvTitle.setText(getActivity().getResources().getString(R.string.title_fragment_scene));

        imgOpt.setVisibility(View.VISIBLE);
        imgOpt.setImageResource(R.drawable.icon_add);
        imgOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil judges too close to the previous one are dropped, so a
                // double tap does not open two add screens.
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SceneAddActivity.class);
                startActivity(intent);
            }
        });

        // Initial load; the result arrives later through setSceneList.
        mPresenter.getSceneList();
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getSceneList();
                // The spinner is cleared right after the request is sent, without waiting for the
                // presenter's answer.
                swipeToloadLayout.setRefreshing(false);
            }
        });

        rvSceneList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the top of the first attached child, in pixels. With no children it
                // counts as 0, which keeps refresh enabled on an empty list.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // 仅当列表滚动到顶部时才允许下拉刷新
                swipeToloadLayout.setEnabled(topRowVerticalPosition >= 0 && recyclerView != null && !recyclerView.canScrollVertically(-1));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void setSceneList(List<MySceneInfo> mySceneInfoList) {
        this.mySceneInfoList = mySceneInfoList;
        // Every call makes a new adapter and layout manager, so each reload redraws the whole
        // grid. The presenter is handed to the adapter so item actions can reach it.
        SceneListAdapter deviceListAdapter = new SceneListAdapter(getActivity(), this.mySceneInfoList, mPresenter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvSceneList.setLayoutManager(gridLayoutManager);
        rvSceneList.setAdapter(deviceListAdapter);
    }

    @Override
    public void refreshSceneListData(List<MySceneInfo> mySceneInfoList) {
        // Takes the same path as the first load.
        setSceneList(mySceneInfoList);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshSceneList(MyMessage myMessage) {
        switch (myMessage.getType()) {
            case "changeScene":
                mPresenter.getSceneList();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void tabIndexUpdate(MainBottomTabEvent event) {
        if (event == null) {
            return;
        }
        // Only tabIndex 1 reloads the list; a null event or any other index does nothing.
        if (event.tabIndex == 1) {
            mPresenter.getSceneList();
        }
        return;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from running for a fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
