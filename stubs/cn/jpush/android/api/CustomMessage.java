package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's CustomMessage: a custom (in-app, not shown) push message, as
 * JPushMessageReceiver reads it from the delivering Intent.
 */
public class CustomMessage {

    public String msgId;
    public String title;
    public String message;
    /** The push's extra fields as one JSON text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{msgId='" + msgId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}
