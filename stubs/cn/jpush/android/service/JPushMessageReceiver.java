package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver (not served by Maven Central): the base of the
 * app's push receiver. Push is a service not rebuilt here; the host (a test) delivers a push by
 * sending the receiver an Intent (a broadcast it is registered for, or onReceive called directly),
 * and onReceive hands it to the callback named by the action (all start with
 * "cn.jpush.android.intent."):
 * <ul>
 * <li>RECEIVE_MESSAGE: onMessage, a CustomMessage from the extras "msgId", "title", "message" and
 * "extra" (JSON text).</li>
 * <li>NOTIFICATION_ARRIVED / NOTIFICATION_OPENED / NOTIFICATION_DISMISSED: onNotifyMessageArrived /
 * Opened / Dismiss, a NotificationMessage from "msgId", "title", "message" (its content) and
 * "extra".</li>
 * <li>NOTIFICATION_CLICK_ACTION: onMultiActionClicked with the Intent itself (its button extra is
 * "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA").</li>
 * <li>REGISTRATION: onRegister with "registrationId". CONNECTION: onConnected with boolean
 * "connected". COMMAND_RESULT: onCommandResult, a CmdMessage from int "cmd", int "errorCode" and
 * "msg". NOTIFICATION_SETTINGS_CHECK: onNotificationSettingsCheck with boolean "isOn" and int
 * "source".</li>
 * <li>ALIAS_RESULT / TAG_RESULT / CHECK_TAG_RESULT / MOBILE_NUMBER_RESULT: onAliasOperatorResult /
 * onTagOperatorResult / onCheckTagOperatorResult / onMobileNumberOperatorResult, a JPushMessage
 * from int "sequence", int "errorCode", "alias", String[] "tags", boolean "tagCheckState" and
 * "mobileNumber".</li>
 * </ul>
 * Other actions are ignored. The callbacks here do nothing; the app's receiver overrides them.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_PREFIX = "cn.jpush.android.intent.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || !action.startsWith(ACTION_PREFIX)) {
            return;
        }
        switch (action.substring(ACTION_PREFIX.length())) {
            case "RECEIVE_MESSAGE":
                CustomMessage message = new CustomMessage();
                message.msgId = intent.getStringExtra("msgId");
                message.title = intent.getStringExtra("title");
                message.message = intent.getStringExtra("message");
                message.extra = intent.getStringExtra("extra");
                onMessage(context, message);
                break;
            case "NOTIFICATION_ARRIVED":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "NOTIFICATION_OPENED":
                onNotifyMessageOpened(context, notification(intent));
                break;
            case "NOTIFICATION_DISMISSED":
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case "NOTIFICATION_CLICK_ACTION":
                onMultiActionClicked(context, intent);
                break;
            case "REGISTRATION":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "CONNECTION":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "COMMAND_RESULT":
                CmdMessage cmd = new CmdMessage();
                cmd.cmd = intent.getIntExtra("cmd", 0);
                cmd.errorCode = intent.getIntExtra("errorCode", 0);
                cmd.msg = intent.getStringExtra("msg");
                onCommandResult(context, cmd);
                break;
            case "NOTIFICATION_SETTINGS_CHECK":
                onNotificationSettingsCheck(context, intent.getBooleanExtra("isOn", false),
                        intent.getIntExtra("source", 0));
                break;
            case "ALIAS_RESULT":
                onAliasOperatorResult(context, operatorResult(intent));
                break;
            case "TAG_RESULT":
                onTagOperatorResult(context, operatorResult(intent));
                break;
            case "CHECK_TAG_RESULT":
                onCheckTagOperatorResult(context, operatorResult(intent));
                break;
            case "MOBILE_NUMBER_RESULT":
                onMobileNumberOperatorResult(context, operatorResult(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msgId");
        message.title = intent.getStringExtra("title");
        message.content = intent.getStringExtra("message");
        message.extra = intent.getStringExtra("extra");
        return message;
    }

    private static JPushMessage operatorResult(Intent intent) {
        String[] tags = intent.getStringArrayExtra("tags");
        Set<String> tagSet = tags == null ? null : new HashSet<>(Arrays.asList(tags));
        return new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
                intent.getStringExtra("alias"), tagSet, intent.getBooleanExtra("tagCheckState", false),
                intent.getStringExtra("mobileNumber"));
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
