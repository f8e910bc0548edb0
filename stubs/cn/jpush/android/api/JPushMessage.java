// Stand-in for the JPush Android SDK (cn.jpush.android.api), which no reachable registry serves: the result of a
// tag / alias / mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
    public int sequence;
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
