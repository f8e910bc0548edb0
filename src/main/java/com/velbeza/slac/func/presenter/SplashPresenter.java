/*
 * Handles the splash screen: with an existing IotAPI session it goes straight to MainActivity;
 * otherwise it logs in, saves the nickname, or the phone number when the nickname is empty, under
 * key_user_nickname, and opens MainActivity. A failed login only logs and shows the relogin toast.
 */
package com.velbeza.slac.func.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.view.MainActivity;
import com.velbeza.slac.func.view.impl.ISplashView;

/**
 * Has no biz layer, so bindBiz is empty.
 */
public class SplashPresenter extends BasePresenter<ISplashView,Object> {
    @Override
    protected void bindBiz() {

    }

    private Context mContext;
    public SplashPresenter(Context context) {
        mContext = context;
    }
    /**
     * 显示登录状态
     */
    public void showLogin() {

        // An existing session skips both the login and the nickname update.
        if(IotAPI.isLogin()){
            mView.toOtherPage(MainActivity.class);
        }else{
            IotAPI.login(new CommonListener() {
                @Override
                public void onSuccess(Object resultbean) {
                    if (TextUtils.isEmpty(LoginBusiness.getUserInfo().userNick)) {
                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userPhone);

                        if(mView!=null){
                            mView.toOtherPage(MainActivity.class);
                        }
                    } else {
                        SharedPreferencesUtil.getInstance().putData("key_user_nickname", LoginBusiness.getUserInfo().userNick);

                        if(mView!=null){
                            mView.toOtherPage(MainActivity.class);
                        }
                    }
                }

                @Override
                public void onFail(Object resultbean) {

                    LogUtil.v("login", "错误：" + resultbean);
                    ToastUtil.showLongToast(R.string.login_toast_relogin);
                }
            });
        }



    }
}
