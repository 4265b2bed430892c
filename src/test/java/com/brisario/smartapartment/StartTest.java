/*
 * Robolectric test that starts the real application and launcher. It checks that MyApplication
 * finished onCreate by reading values that onCreate sets up, and it finds the launcher through the
 * package manager instead of naming it. It then checks the login form's fields and that the
 * permission bridge activity is declared.
 */
package com.brisario.smartapartment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brisario.smartapartment.page.user.LoginActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app starts as the host starts it: MyApplication, then the launcher the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull("onCreate ran to its end", app.getMainHandler());
        assertNotNull(app.getDao());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so a manifest that names a different launcher
        // fails the test even while LoginActivity still exists.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        assertEquals(LoginActivity.class, activity.getClass());
        LoginActivity login = (LoginActivity) activity;
        assertEquals(View.VISIBLE, login.loginEtName.getVisibility());
        assertEquals(View.VISIBLE, login.loginEtPassword.getVisibility());
        assertEquals(View.VISIBLE, login.loginBtn.getVisibility());
        // resolveActivity returns null when the manifest does not declare the activity, which
        // fails this assert.
        assertNotNull("the screen that asks for missing permissions is declared",
                app.getPackageManager().resolveActivity(new Intent(app, BridgeActivity.class), 0));
    }
}
