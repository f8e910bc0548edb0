/*
 * Process-wide hub that keeps a static handle to itself, a list of open activities and the one
 * currently in front, so code without a Context can reach them. onCreate stores the instance
 * first, then calls argeeNextApp right away only when the stored preference says so. argeeNextApp
 * starts the push, IoT, xUtils and logging libraries in a fixed order, and its flag makes repeat
 * calls return at once.
 */
package com.velbeza.slac.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.standin.IotCloud;
import com.velbeza.slac.common.allog.MyLogDispatcher;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Application：全局 Context、Activity 栈和当前 Activity（BaseActivity.onResume 调 setNowActivity）。
 * 推送、IoT SDK 和日志分发要等用户同意隐私政策后才初始化（argeeNextApp）。
 */
public class BaseApplication extends Application {

    private static BaseApplication mInstance;
    private static Activity mNowActivity;
    /**
     * addActivity rejects duplicates, so each activity appears in this list once.
     */
    private final List<Activity> mActivityList = new ArrayList<>();
    private boolean mSdkInited;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // 以前已同意过隐私政策（SplashActivity 把 KEY_TONGYI_YISI_ONE 置为 false），每次启动都直接初始化
        if (!SharedPreferencesUtil.getInstance().getDataBool(SharedPreferencesUtil.KEY_TONGYI_YISI_ONE)) {
            argeeNextApp();
        }
    }

    public static Context getContext() {
        return mInstance;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    public static Activity getNowActivity() {
        return mNowActivity;
    }

    public void setNowActivity(Activity activity) {
        mNowActivity = activity;
    }

    public void setmNowActivity(Activity activity) {
        setNowActivity(activity);
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        if (mNowActivity == activity) {
            // The current-activity pointer is cleared only when the removed activity is the one in
            // front, so removing a background activity leaves it set.
            mNowActivity = null;
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void exitApp() {
        // Iterating over a copy keeps the loop unaffected if the list changes while activities are
        // being finished.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }

    /**
     * 同意隐私政策后初始化第三方 SDK（只做一次）
     */
    public void argeeNextApp() {
        if (mSdkInited) {
            return;
        }
        // The flag is set before any library starts, so if one of the calls below throws, a later
        // call returns early and does not retry.
        mSdkInited = true;
        JPushInterface.init(this);
        // IoT 平台 SDK（此处为其本机替身的初始化入口）
        IotCloud.init(this);
        // xUtils（NetworkCommonUtils 的网络请求）
        x.Ext.init(this);
        // SDK 日志写入本地文件（MyLogCloud 的云端日志为空实现，SDK 未提供注册入口，不设置）
        ALog.setLogDispatcher(new MyLogDispatcher(this));
    }
}
