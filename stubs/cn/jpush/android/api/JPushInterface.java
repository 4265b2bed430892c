package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android SDK's JPushInterface (not served by Maven Central). Push is a
 * service not rebuilt here: init and setDebugMode connect to nothing and have no effect. Pushes reach the app as broadcasts to its JPushMessageReceiver (see there).
 */
public class JPushInterface {

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context ctx) {
    }
}
