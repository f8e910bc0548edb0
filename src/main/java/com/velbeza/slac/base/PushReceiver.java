package com.velbeza.slac.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.velbeza.slac.common.utils.Json2ModelUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.SharedPreferencesUtil;
import com.velbeza.slac.func.home.model.biz.NotificationMessageBean;
import com.velbeza.slac.func.mine.view.Notifaction2Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    /**
     * Unread count for the latest arrival; reset at the start of every onNotifyMessageArrived.
     */
    int num = 0;

    //JPush服务器下发透传消息回调。
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "这是：[onMessage] " + customMessage);
    }

    //点击通知时回调。
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "这是：[onNotifyMessageOpened] " + message);
        // Extras equal to "{}" mean no payload, so no page is opened.
        if (!message.notificationExtras.equals("{}")) {
            NotificationMessageBean bean = Json2ModelUtil.jsonToBean(message.notificationExtras, NotificationMessageBean.class);
            Intent intent = new Intent();
            // Only the type is passed on, under the key KEY_TYPE.
            intent.putExtra("KEY_TYPE", bean.getType());//还可以放入一些其它字段
            intent.setClass(context, Notifaction2Activity.class);
            ActivityUtils.startActivity(intent);

        }
    }

    //通知到达时的回调
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "这是：[onNotifyMessageArrived] " + message);
        num = 0;
        //小红点方式一：将信息存储在本地
        if (!message.notificationExtras.equals("{}")) {

            List<NotificationMessageBean> messageList;
            String mjson;
            mjson = SharedPreferencesUtil.getInstance().getData("KEY_NOTIFICATION_MESSAGE");
            // An empty stored string means no history yet.
            if (mjson.isEmpty()) {
                messageList = new ArrayList<>();
            } else {
                JSONArray mJsonArray = JSONArray.parseArray(mjson);
                messageList = new ArrayList<>(JsonHandleUtil.arrayToList(mJsonArray, NotificationMessageBean.class));
            }
            //将收到的数据分解成模型，转化成Json字符串，存储在本地
            NotificationMessageBean dataModel = Json2ModelUtil.jsonToBean(message.notificationExtras, NotificationMessageBean.class);
            // The push message id is copied onto each stored entry.
            dataModel.msgId = message.msgId;
            messageList.add(dataModel);
            // The whole list, old entries included, is written back under the same key on each
            // arrival.
            String json = Json2ModelUtil.modelListTojson(messageList);
            SharedPreferencesUtil.getInstance().putData("KEY_NOTIFICATION_MESSAGE", json);
            // Counts unread entries across the full stored list, not just this message: with two
            // unread stored and one new, num is 3.
            for (NotificationMessageBean p : messageList) {
                if (!p.isReaded) {
                    num++;
                }
            }
        }
        //小红点方式二：使用eventBus方式通信
        MyMessage myMessage = new MyMessage();
        myMessage.setType("TYPE_MESSAGE_NUM_UPDATE");
        myMessage.setContent(num);
        // Sticky, so a subscriber registering later still receives the most recent count.
        EventBus.getDefault().postSticky(myMessage);
    }

    //通知被删除时的回调
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "这是：[onNotifyMessageDismiss] " + message);
    }

    //注册成功时的回调
    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "这是：[onRegister] " + registrationId);
    }

    //连接状态变化时的回调
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "这是：[onConnected] " + isConnected);
    }


    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "这是：[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "这是：[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
