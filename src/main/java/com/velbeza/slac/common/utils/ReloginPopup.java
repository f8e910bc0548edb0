package com.velbeza.slac.common.utils;

import android.content.Context;

/**
 * 登录失效（IoT 接口返回 401）时的重新登录弹框。取消只关闭；确定回调调用方的重新登录后关闭
 * （IotAPI：登录成功后清除 CommonData 中的弹框记录并进入首页）。
 */
public class ReloginPopup extends MyConfirmPopup {

    public ReloginPopup(Context context) {
        super(context);
    }
}
