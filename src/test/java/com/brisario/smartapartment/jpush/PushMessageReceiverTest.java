package com.brisario.smartapartment.jpush;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.base.push.PushResultHandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push results reach the app's receiver (declared in the manifest) as the push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aliasIsKeptOnlyWhenTheServiceSetIt() {
        push(new Intent("cn.jpush.android.intent.ALIAS_RESULT").putExtra("alias", "13800000001"));
        assertEquals("13800000001", PushResultHandler.getInstance().alias);
        push(new Intent("cn.jpush.android.intent.ALIAS_RESULT").putExtra("alias", "other").putExtra("errorCode", 6002));
        assertEquals("13800000001", PushResultHandler.getInstance().alias);
    }
}
