/*
 * Sends two alias-result broadcasts to the app, the way the push service would, and checks what
 * the receiver logs under the PushResultHandler tag. A result without an error code should give
 * one INFO line naming the alias, and a result with one should give one ERROR line carrying that
 * code.
 */
package com.brisario.smartapartment.jpush;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push results reach the app's receiver (declared in the manifest) as the push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private static void push(Intent intent) {
        // Sending only queues the broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast now, so the receiver has logged before
        // push returns and the log order matches the send order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aliasResultIsLoggedAsSuccessOrWithItsErrorCode() {
        // There is no errorCode extra here, so this is the success case.
        push(new Intent("cn.jpush.android.intent.ALIAS_RESULT").putExtra("alias", "13800000001"));
        push(new Intent("cn.jpush.android.intent.ALIAS_RESULT").putExtra("alias", "other").putExtra("errorCode", 6002));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PushResultHandler");
        // Exactly two entries means each broadcast was handled once.
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("别名操作成功") && logs.get(0).msg.contains("alias='13800000001'"));
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).msg, logs.get(1).msg.contains("别名操作失败，错误码：6002"));
    }
}
