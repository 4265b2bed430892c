package com.tencent.mmkv;

import android.content.Context;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv is served only as an AAR whose native library can't
 * load on the JVM host, so it stays off the class path). The program only initializes it; no value
 * is stored through it. initialize works out the root folder (under the app's files) and returns it.
 */
public class MMKV {

    public static String initialize(Context context) {
        // Unlike the real initialize, this loads no native library and sets up no store; it only
        // returns the folder path.
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + "/mmkv";
    }
}
