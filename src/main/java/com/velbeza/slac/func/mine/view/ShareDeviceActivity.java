/*
 * Two-tab screen for devices: "我的设备" shows MyWifiFragment and "已共享设备" shows SharedWifiFragment.
 * setViewAndData builds a fragment list and a tab-entry list from mTitles in the same order. It
 * then hands both to CommonTabLayout, which swaps the fragments inside the fl_change container.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.func.main.model.TabEntity;
import com.velbeza.slac.func.main.utils.ViewFindUtils;
import com.velbeza.slac.func.mine.presenter.SharedWifiPresenter;

import java.util.ArrayList;

/**
 * APP共享界面
 */
public class ShareDeviceActivity extends BaseActivity {


    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.fl_change)
    FrameLayout flChange;
    @BindView(R.id.ll_content_view)
    LinearLayout llContentView;

    private View mDecorView;
    private CommonTabLayout mTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Order matters: index i of this array pairs with index i of mFragments and mTabEntities.
     */
    private String[] mTitles = {"我的设备", "已共享设备"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_share_device);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SharedWifiPresenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);

        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        for (String title : mTitles) {
            // The fragment is chosen by matching the title text, so if "我的设备" is renamed here but
            // not in this check, both tabs get SharedWifiFragment.
            if ("我的设备".equals(title))
                mFragments.add(new MyWifiFragment());
            else
                mFragments.add(new SharedWifiFragment());
        }
        mDecorView = this.getWindow().getDecorView();
        // The tab layout is not a bound field, so it is looked up from the window's decor view.
        mTabLayout = ViewFindUtils.find(mDecorView, R.id.share_device_tl);

        for (int i = 0; i < mTitles.length; i++) {
            // Both icon arguments are 0, so the tabs show text only.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.transparent));
        // The two lists must have equal length, and fl_change is the container the fragments are
        // swapped into.
        mTabLayout.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_device;
    }

}
