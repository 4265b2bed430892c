/*
 * Gives one shared handler, created lazily, whose four entry points each pass an operation label
 * to succeeded. succeeded treats error code 0 as success, logs at info or error level together
 * with the message, and returns the outcome, which the entry points do not pass on.
 */
package app.core.base.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光操作结果: the results of the alias, tag, tag check and mobile number operations that the
 * push service reports to PushMessageReceiver, each logged with its error code.
 */
public class PushResultHandler {

    public static PushResultHandler instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PushResultHandler getInstance() {
        if (instance == null) {
            instance = new PushResultHandler();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        succeeded("别名", message);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        succeeded("标签", message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        succeeded("标签查询", message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        succeeded("手机号", message);
    }

    public boolean succeeded(String operation, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i("PushResultHandler", "=========" + operation + "操作成功 " + message);
            return true;
        }
        Log.e("PushResultHandler", "=========" + operation + "操作失败，错误码：" + message.getErrorCode() + " " + message);
        return false;
    }
}
