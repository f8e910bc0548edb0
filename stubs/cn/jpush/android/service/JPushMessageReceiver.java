// Stand-in for the JPush Android SDK (cn.jpush.android.service), which no reachable registry serves.
// onReceive turns each incoming broadcast into one callback, chosen by the intent's action (ACTION_*), with the
// message built from the intent's extras (EXTRA_*). The callbacks do nothing unless overridden.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_ARRIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_COMMAND = "cn.jpush.android.intent.COMMAND_RESULT";
    public static final String ACTION_TAG_RESULT = "cn.jpush.android.intent.TAG_RESULT";
    public static final String ACTION_CHECK_TAG_RESULT = "cn.jpush.android.intent.CHECK_TAG_RESULT";
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";
    public static final String ACTION_MOBILE_NUMBER_RESULT = "cn.jpush.android.intent.MOBILE_NUMBER_RESULT";
    public static final String ACTION_NOTIFICATION_SETTINGS_CHECK = "cn.jpush.android.intent.NOTIFICATION_SETTINGS_CHECK";
    public static final String ACTION_MULTI_ACTION_CLICKED = "cn.jpush.android.intent.MULTI_ACTION_CLICKED";

    /** String: message id (notifications and custom messages). */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    /** String: JSON object of extras (notifications and custom messages). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** String: custom message text, or the command result's message. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** boolean: connected (ACTION_CONNECTION) or notifications on (ACTION_NOTIFICATION_SETTINGS_CHECK). */
    public static final String EXTRA_STATE = "cn.jpush.android.STATE";
    /** int: command (ACTION_COMMAND) or source (ACTION_NOTIFICATION_SETTINGS_CHECK). */
    public static final String EXTRA_CODE = "cn.jpush.android.CODE";
    /** int: error code of a command or tag / alias / mobile-number operation. */
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    /** int: sequence of a tag / alias / mobile-number operation. */
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case ACTION_MESSAGE:
                CustomMessage custom = new CustomMessage();
                custom.messageId = intent.getStringExtra(EXTRA_MSG_ID);
                custom.message = intent.getStringExtra(EXTRA_MESSAGE);
                custom.extra = intent.getStringExtra(EXTRA_EXTRA);
                onMessage(context, custom);
                break;
            case ACTION_REGISTRATION:
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            case ACTION_CONNECTION:
                onConnected(context, intent.getBooleanExtra(EXTRA_STATE, false));
                break;
            case ACTION_COMMAND:
                CmdMessage cmd = new CmdMessage();
                cmd.cmd = intent.getIntExtra(EXTRA_CODE, 0);
                cmd.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                cmd.msg = intent.getStringExtra(EXTRA_MESSAGE);
                onCommandResult(context, cmd);
                break;
            case ACTION_TAG_RESULT:
                onTagOperatorResult(context, operation(intent));
                break;
            case ACTION_CHECK_TAG_RESULT:
                onCheckTagOperatorResult(context, operation(intent));
                break;
            case ACTION_ALIAS_RESULT:
                onAliasOperatorResult(context, operation(intent));
                break;
            case ACTION_MOBILE_NUMBER_RESULT:
                onMobileNumberOperatorResult(context, operation(intent));
                break;
            case ACTION_NOTIFICATION_SETTINGS_CHECK:
                onNotificationSettingsCheck(context, intent.getBooleanExtra(EXTRA_STATE, false),
                        intent.getIntExtra(EXTRA_CODE, 0));
                break;
            case ACTION_MULTI_ACTION_CLICKED:
                onMultiActionClicked(context, intent);
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        String extras = intent.getStringExtra(EXTRA_EXTRA);
        if (extras != null) {
            message.notificationExtras = extras;
        }
        return message;
    }

    private static JPushMessage operation(Intent intent) {
        JPushMessage message = new JPushMessage();
        message.sequence = intent.getIntExtra(EXTRA_SEQUENCE, 0);
        message.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
