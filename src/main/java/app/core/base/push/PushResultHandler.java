package app.core.base.push;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光操作结果: the results of the alias, tag, tag check and mobile number operations that the
 * push service reports to PushMessageReceiver. A success keeps the value the service now holds for
 * this device; a failure is logged with its error code and keeps the previous value.
 */
public class PushResultHandler {

    public static PushResultHandler instance;

    public String alias;
    public Set<String> tags;
    public boolean tagBound;
    public String mobileNumber;

    public static synchronized PushResultHandler getInstance() {
        if (instance == null) {
            instance = new PushResultHandler();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        if (succeeded("别名", message)) {
            alias = message.getAlias();
        }
    }

    public void handleTagResult(Context context, JPushMessage message) {
        if (succeeded("标签", message)) {
            tags = message.getTags();
        }
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        if (succeeded("标签查询", message)) {
            tagBound = message.getTagCheckStateResult();
        }
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        if (succeeded("手机号", message)) {
            mobileNumber = message.getMobileNumber();
        }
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
