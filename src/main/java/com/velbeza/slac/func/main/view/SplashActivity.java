/*
 * Shows the splash layout, waits a fixed delay, then routes onward. If a stored flag is set, a
 * modal popup must be accepted first; accepting clears the flag. Routing opens the guide once for
 * a first open. After that it asks the presenter to show login when online, or opens the index
 * page offline.
 */
package com.velbeza.slac.func.main.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.utils.FristSplashConfirmPopup;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.main.presenter.SplashPresenter;
import com.velbeza.slac.func.main.view.impl.ISplashView;
import com.lxj.xpopup.XPopup;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashView {
    ImageView ivLogo;
    private Handler handler;
    /**
     * Delay in milliseconds that is passed to postDelayed.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SplashPresenter(this);
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void setViewAndData() {
        handler = new Handler();
        // The task runs after the delay on the looper of the thread that created the handler.
        // onDestroy cancels it so it cannot fire after the activity is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SharedPreferencesUtil.getInstance().getDataBool("KEY_TONGYI_YISI_ONE")) {
                    fristNextApp();
                } else {
                    next();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including the delayed
            // routing task.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void next() {
        // The first-open flag is cleared before leaving, so the guide shows only on the first pass
        // through here.
        if (SharedPreferencesUtil.getInstance().getDataBool("key_is_firstopen")) {
            SharedPreferencesUtil.getInstance().putDataBool("key_is_firstopen", false);
            toOtherPageAndDestroy(GuideActivity.class);
        } else {
            // Online, the presenter decides where to go; offline, the index page opens directly.
            if (NetworkUtils.isConnected()) {
                mPresenter.showLogin();
            } else {
                toOtherPageAndDestroy(IndexActivity.class);
            }
        }
    }

    private void fristNextApp() {
        // Neither back nor an outside touch closes the popup, so the user must choose OK or
        // cancel.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new FristSplashConfirmPopup(this).setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferencesUtil.getInstance().putDataBool("KEY_TONGYI_YISI_ONE", false);
                        BaseApplication.getInstance().argeeNextApp();
                        next();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel finishes this activity and the rest of its task, then ends the
                        // process.
                        finish();
                        finishAffinity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                })).show();
    }
}
