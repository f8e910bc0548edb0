package com.velbeza.slac.base;

import android.content.Intent;

/**
 * 界面基类
 */
public interface BaseView {

    /**
     * 只跳转
     *
     * @param cls 要跳去的Activity的字节码文件
     */
    void toOtherPage(Class cls);

    /**
     * 只跳转，要携带参数
     */
    void toOtherPage(Intent intent);

    /**
     * 在当前Activity和Fragment中，跳转到其他界面，并销毁本界面，默认有切换动画
     */
    void toOtherPageAndDestroy(Class cls);

    /**
     * 在当前Activity和Fragment中，跳转到其他界面，并销毁本界面（携带参数），默认有切换动画
     */
    void toOtherPageAndDestroy(Intent intent);

}
