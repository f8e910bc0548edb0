/*
 * Shows the splash layout with no toolbar or title. After a 3000 ms delay, posted through a
 * Handler, it asks the presenter to move on to login. When the activity is destroyed, the pending
 * callback is removed so it cannot fire afterwards.
 */
package com.velbeza.slac.func.view;

import android.os.Handler;
import android.widget.ImageView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.func.presenter.SplashPresenter;
import com.velbeza.slac.func.view.impl.ISplashView;

public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashView {

    ImageView ivLogo;
    private Handler handler;
    private final int SPLASH_DISPLAY_LENGHT=3000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SplashPresenter(this);
    }

    @Override
    protected void setViewAndData() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.showLogin();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed login step.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }
}
