// Stand-in for the JPush Android SDK (cn.jpush.android.api), which no reachable registry serves: a custom
// (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', extra='" + extra + "'}";
    }
}
