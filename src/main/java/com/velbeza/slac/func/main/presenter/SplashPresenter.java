/*
 * Performs the splash screen's login step, with the same flow as the guide presenter. An existing
 * session goes straight to IndexActivity. Otherwise IotAPI.login runs, and on success it clears
 * CommonData's relogin popup, saves a display name under "key_user_nickname" and navigates.
 * Failure logs the result and shows a relogin toast. The Context is supplied through the
 * constructor and kept in mContext.
 */
package com.velbeza.slac.func.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.main.view.IndexActivity;
import com.velbeza.slac.func.main.view.impl.ISplashView;

public class SplashPresenter extends BasePresenter<ISplashView, Object> {
    private Context mContext;

    public SplashPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void bindBiz() {

    }

    public void showLogin() {
        if (IotAPI.isLogin()) {
            // On this path too, navigation is skipped when no view is attached.
            if (mView != null) {

                mView.toOtherPageAndDestroy(IndexActivity.class);
            }
        } else {
            IotAPI.login(new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    CommonData.getInstance().setReloginPopup(null);
                    // An empty nick falls back to the phone number as the saved name. For example,
                    // nick "" stores userPhone, while nick "Li" stores "Li". Unlike the guide
                    // presenter, getUserInfo is used here without a null check.
                    if (TextUtils.isEmpty(LoginBusiness.getUserInfo().userNick)) {
                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userPhone);
                        if (mView != null) {
                            mView.toOtherPageAndDestroy(IndexActivity.class);
                        }
                    } else {
                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userNick);
                        if (mView != null) {
                            mView.toOtherPageAndDestroy(IndexActivity.class);
                        }
                    }

                }

                @Override
                public void onFail(Object result) {
                    // Failure keeps the splash screen showing, with only the log line and the
                    // toast.
                    LogUtil.v("login", "错误：" + result);
                    ToastUtil.showLongToast(R.string.login_toast_relogin);
                }
            });

        }
    }
}
