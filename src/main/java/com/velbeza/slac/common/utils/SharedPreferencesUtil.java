/*
 * Stores and reads app settings in a private preferences file named by sSharedPreferencesName,
 * through a shared instance created on first use. The constructor keeps the preferences object and
 * one editor in static fields that every write method reuses. Writes of strings, booleans and maps
 * commit synchronously and retry once on failure, while remove and clear use the asynchronous
 * apply. Reads fetch the preferences from the application context each time, and fall back to ""
 * for strings and true for booleans.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeza.slac.base.BaseApplication;

import java.util.Map;

/**
 * SharedPreferences 工具类 注意：接口与存储一定要一一对应
 *
 */
public class SharedPreferencesUtil {

    public static final String KEY_ISFIRST_OPEN = "key_is_firstopen";

    public static final String KEY_E = "KEY_E";//剩余电量
    public static final String KEY_B = "KEY_B";//剩余流量
    public static final String KEY_L = "KEY_L";//剩余流量金额
    public static final String KEY_F = "KEY_F";//关闭防蹭电 状态

    public static final String KEY_TONGYI_YISI_ONE = "KEY_TONGYI_YISI_ONE";  //利用次编译只显示第一次同意并进入app 意思框
    public static final String KEY_TONGYI_MAIN_MORE_TIME = "KEY_TONGYI_MAIN_MORE_TIME";  //更多界面出现次数
    public static final String KEY_TONGYI_YISI = "KEY_TONGYI_YISI";  //保存同意了意中框，避免每次都看到

    public static final String KEY_HOMEGUIDEPOPUP_ID = "KEY_HOMEGUIDEPOPUP_ID";

    public static final String KEY_MAX_DEVICE = "KEY_MAX_DEVICE";  //最大设备数量，收到业务员修改时获取并保存进本地

    public static final String KEY_USER_NICKNAME = "key_user_nickname";  //用户昵称，收到业务员修改时保存进本地
    public static final String KEY_USER_AVATARURL = "key_user_avatarurl";  //用户头像url，收到业务员修改时保存进本地
    public static final String KEY_USER_IDENTITYID = "key_user_identityid";  //用户身份id

    public static final String KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID";//通知ID(唯一，递增)
    public static final String KEY_NOTIFICATION_MESSAGE = "KEY_NOTIFICATION_MESSAGE";//通知内容

    public static final String KEY_ADDRESS_ID = "KEY_ADDRESS_ID";


    /**
     * Static, so every instance shares them, and each constructor call replaces both.
     */
    private static SharedPreferences mPreferences;//SharedPreferences对象
    private static SharedPreferences.Editor mEditor;//Editor对象
    private static final String sSharedPreferencesName = "slacData";//SharedPreferences文件名

    public static final String KEY_LAST_SET_ALIAS = "last_set_alias"; //本次设置的别名





    private static SharedPreferencesUtil mSharedPreferencesUtil;//本类的对象

    /**
     * 得到SharedPreferencesUtil实例
     */
    public static SharedPreferencesUtil getInstance() {
        // Created on the first call and reused after that.
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SharedPreferencesUtil();
        }
        return mSharedPreferencesUtil;
    }

    /**
     * 构造方法
     */
    public SharedPreferencesUtil() {
        // MODE_PRIVATE lets only this app read the file.
        int MODE = Context.MODE_PRIVATE;
        mPreferences = BaseApplication.getContext().getSharedPreferences(sSharedPreferencesName, MODE);
        mEditor = mPreferences.edit();
    }


    /**
     * 向Sp中写入数据
     */
    public void putData(String key, String value) {
        mEditor.putString(key, value);
        // commit writes synchronously and returns false on failure; there is one retry, and its
        // result is ignored.
        boolean ifCommit = mEditor.commit();
        if (!ifCommit) {
            mEditor.commit();
        }
    }

    /**
     * 向Sp中写入数据,Boolean
     */
    public void putDataBool(String key, boolean value) {
        mEditor.putBoolean(key, value);
        boolean ifCommit = mEditor.commit();
        if (!ifCommit) {
            mEditor.commit();
        }
    }

    /**
     * 向Sp中存map数据
     */
    public void putDataByMap(Map<String, String> maps) {
        // Every entry goes into the one editor and is saved by a single commit, so they are
        // written together.
        for (Map.Entry<String, String> key : maps.entrySet()) {
            mEditor.putString(key.getKey(), key.getValue());
        }

        boolean ifCommit = mEditor.commit();
        if (!ifCommit) {
            mEditor.commit();
        }
    }


    /**
     * 向Sp中取数据
     */
    public String getData(String key) {
        SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences(sSharedPreferencesName, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, "");
        return value;
    }

    /**
     * 向Sp中取数据,Bool
     */
    public boolean getDataBool(String key) {
        SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences(sSharedPreferencesName, Context.MODE_PRIVATE);
        // Missing keys read as true, so a boolean flag that was never written counts as set.
        boolean value = sharedPreferences.getBoolean(key, true);
        return value;
    }

    /**
     * 移除单个数据
     *
     * @param key 数据的键
     */
    public void removeData(String key) {
        // apply saves in the background and returns at once, unlike the commit used by the put
        // methods.
        mEditor.remove(key);
        mEditor.apply();
    }

    /**
     * 在sp中删除所有保存的数据
     */
    public void clearData() {
        // Removes every key in this file, including all flags, which then read back as their
        // defaults: "" and true.
        mEditor.clear();
        mEditor.apply();
    }

}
