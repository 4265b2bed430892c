package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's NotificationMessage: a notification push (arrived, opened or
 * dismissed), as JPushMessageReceiver reads it from the delivering Intent.
 */
public class NotificationMessage {

    public String msgId;
    public String title;
    public String content;
    /** The push's extra fields as one JSON text. */
    public String extra;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', title='" + title + "', content='" + content
                + "', extra='" + extra + "'}";
    }
}
