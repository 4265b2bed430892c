/*
 * Receives JPush callbacks for the app. Results of alias, tag, tag-check and mobile-number
 * operations go to the shared PushResultHandler singleton and then to the base receiver.
 * Connection, registration, custom message, command and notification events are only written to
 * the log. Clicks on notification action buttons are told apart by an action extra string carried
 * in the intent.
 */
package com.brisario.smartapartment.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.base.push.PushResultHandler;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光接收消息
 */
public class PushMessageReceiver extends JPushMessageReceiver
{
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage)
    {
        // The handler runs before the base implementation, so app-side handling sees each
        // operation result first, and the other three result callbacks follow the same order.
        PushResultHandler.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        PushResultHandler.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage)
    {
        // Command results are only logged at error level and get no further handling.
        Log.e("PushMessageReceiver", "=========[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected)
    {
        Log.e("PushMessageReceiver", "=========[onConnected] " + isConnected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage)
    {
        // Custom messages are only logged, so their content reaches no other app code from this
        // receiver.
        Log.e("PushMessageReceiver", "=========[onMessage] " + customMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage)
    {
        PushResultHandler.getInstance().handleMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent)
    {
        Log.e("PushMessageReceiver", "=========[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the extra string that identifies which notification action button the user tapped.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // Without an extra the click can't be matched to a button, so the method logs at debug
        // level and stops.
        if (nActionExtra == null)
        {
            Log.d("PushMessageReceiver", "=========ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        // Matching is by exact string, where my_extra1 to my_extra3 map to buttons one to three
        // and any other value falls to the undefined branch.
        if (nActionExtra.equals("my_extra1"))
        {
            Log.e("PushMessageReceiver", "=========[onMultiActionClicked] 用户点击通知栏按钮一");
        }
        else if (nActionExtra.equals("my_extra2"))
        {
            Log.e("PushMessageReceiver", "=========[onMultiActionClicked] 用户点击通知栏按钮二");
        }
        else if (nActionExtra.equals("my_extra3"))
        {
            Log.e("PushMessageReceiver", "=========[onMultiActionClicked] 用户点击通知栏按钮三");
        }
        else
        {
            Log.e("PushMessageReceiver", "=========[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source)
    {
        // Base handling runs first here, unlike the result callbacks, and then the switch state
        // and source are logged.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e("PushMessageReceiver", "=========[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage)
    {
        // Arrival, dismissal and opening of notifications are only logged, and no screen is
        // started here when one is opened.
        Log.e("PushMessageReceiver", "=========[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage)
    {
        Log.e("PushMessageReceiver", "=========[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage)
    {
        Log.e("PushMessageReceiver", "=========[onNotifyMessageOpened] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s)
    {
        // Logs the registration id passed in, which this receiver does not store.
        Log.e("PushMessageReceiver", "=========[onRegister] " + s);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        PushResultHandler.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
