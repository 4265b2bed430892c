package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android SDK's JPushInterface (not served by Maven Central). Push is a
 * service not rebuilt here: init and setDebugMode only keep what they are given and connect to
 * nothing. Pushes reach the app as broadcasts to its JPushMessageReceiver (see there).
 */
public class JPushInterface {

    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
