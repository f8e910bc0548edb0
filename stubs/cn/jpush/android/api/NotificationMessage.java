// Stand-in for the JPush Android SDK (cn.jpush.android.api), which no reachable registry serves: a notification
// as JPushMessageReceiver hands it to its callbacks.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    /** JSON object of the extras; "{}" when there are none. */
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationExtras='" + notificationExtras + "'}";
    }
}
