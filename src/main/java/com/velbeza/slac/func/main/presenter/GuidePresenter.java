/*
 * Sends the guide screen on to IndexActivity once there is a session. If IotAPI already reports a
 * login it navigates at once. Otherwise it starts IotAPI.login. On success it clears the relogin
 * popup in CommonData, stores a display name under "key_user_nickname" and navigates. On failure
 * it logs the result, shows a relogin toast and stays put.
 */
package com.velbeza.slac.func.main.presenter;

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
import com.velbeza.slac.func.main.view.impl.IGuideView;

public class GuidePresenter extends BasePresenter<IGuideView, Object> {
    @Override
    protected void bindBiz() {

    }

    public void showLogin() {
        if (IotAPI.isLogin()) {
            mView.toOtherPageAndDestroy(IndexActivity.class);
        } else {
            IotAPI.login(new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    CommonData.getInstance().setReloginPopup(null);
                    // The stored name is the nick if set, else the phone: nick "" with phone
                    // "138…" stores the phone, and nick "Amy" stores "Amy". If getUserInfo is
                    // null, nothing is stored, but the user is still navigated.
                    if (LoginBusiness.getUserInfo() != null && TextUtils.isEmpty(LoginBusiness.getUserInfo().userNick)) {
                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userPhone);
                        // mView is null-checked here because this callback runs later, after login
                        // completes.
                        if (mView != null) {
                            mView.toOtherPageAndDestroy(IndexActivity.class);
                        }
                    } else {
                        if (LoginBusiness.getUserInfo() != null) {
                            SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userNick);
                        }
                        if (mView != null) {
                            mView.toOtherPageAndDestroy(IndexActivity.class);
                        }
                    }


                }

                @Override
                public void onFail(Object result) {
                    // A failed login leaves the user on the current screen with only a log line
                    // and a toast.
                    LogUtil.v("login", "错误：" + result);
                    ToastUtil.showLongToast(R.string.login_toast_relogin);
                }
            });

        }
    }
}
