/*
 * Stores user profile fields, the login token, a consent flag and building and room labels in one
 * private SharedPreferences file named by prefsName. Each typed getter and setter delegates to the
 * generic getString/getBoolean readers or the putStringCommit/putBooleanCommit writers, so every
 * key lives in the same file. saveUserInfo writes a whole UserInfo in one asynchronous apply,
 * while the single-key setters commit synchronously and discard the commit result. Readers fall
 * back to an empty string or false when a key was never written.
 */
package app.common.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisario.smartapartment.net.bean.UserInfo;

/**
 * 保存
 *
 * @see android.content.SharedPreferences
 */
public class AppPrefs {

    /**
     * Every read and write opens the file by this name; because the field is public and non-final,
     * changing it at runtime makes later calls use a different store and leaves earlier values
     * behind in the old one.
     */
    public static String prefsName = "lock";

    /**
     * Writes six profile fields in one edit; apply updates the in-memory copy at once, so a read
     * right after sees the new values, but the disk write happens in the background. A null
     * userInfo throws before anything is written. The "maccount" and "userAccount" keys are not
     * touched here and are set only by their own setters.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("mnickname",userInfo.getMnickname());
        editor.putString("mid",userInfo.getMid());
        editor.putString("mphone",userInfo.getMphone());
        editor.putString("memail",userInfo.getMemail());
        editor.putString("mappheadimgurl",userInfo.getMappheadimgurl());
        editor.putString("token",userInfo.getToken());
        editor.apply();
    }

    public static String getMnickname(Context context) {
        return getString(context,"mnickname","");
    }
    public static String getMid(Context context) {
        return getString(context,"mid","");
    }
    public static String getMphone(Context context) {
        return getString(context,"mphone","");
    }
    public static String getMemail(Context context) {
        return getString(context,"memail","");
    }
    public static String getMappheadimgurl(Context context) {
        return getString(context,"mappheadimgurl","");
    }
    /**
     * This key is written only by setMaccount and not by saveUserInfo.
     */
    public static String getMaccount(Context context) {
        return getString(context,"maccount","");
    }
    public static String getToken(Context context) {
        return getString(context,"token","");
    }

    public static void setMnickname(Context context, String mnickname) {
        putStringCommit(context,"mnickname",mnickname);
    }
    public static void setMappheadimgurl(Context context, String mappheadimgurl) {
        putStringCommit(context,"mappheadimgurl", mappheadimgurl);
    }
    public static void setMaccount(Context context, String maccount) {
        putStringCommit(context,"maccount",maccount);
    }

    public static boolean isAgreed(Context context) {
        return getBoolean(context, "isAgree", false);
    }
    public static void setAgreed(Context context,boolean isAgree) {
        putBooleanCommit(context, "isAgree", isAgree);
    }

    public static void setAppDownloadver(Context context, String appDownloadver) {
        putStringCommit(context,"appDownloadver",appDownloadver);
    }
    public static String getAppDownloadver(Context context) {
        return  getString(context,"appDownloadver","");
    }

    public static void setBlockName(Context context, String BlockName) {
        putStringCommit(context,"BlockName",BlockName);
    }
    public static String getBlockName(Context context) {
        return  getString(context,"BlockName","");
    }


    public static void setRoomName(Context context, String RoomName) {
        putStringCommit(context,"RoomName",RoomName);
    }
    public static String getRoomName(Context context) {
        return  getString(context,"RoomName","");
    }

    public static void setGyName(Context context, String GyName) {
        putStringCommit(context,"GyName",GyName);
    }
    public static String getGyName(Context context) {
        return  getString(context,"GyName","");
    }


    public static void setUserAccount(Context context, String userAccount) {
        putStringCommit(context,"userAccount",userAccount);
    }

    /**
     * Stores an empty string rather than removing the key, so getToken afterwards returns ""
     * exactly as it does for a token that was never saved.
     */
    public static void clearToken(Context context) {
        putStringCommit(context, "token", "");
    }
    public static String getUserAccount(Context context) {
        return getString(context, "userAccount", "");
    }

    /**
     * commit writes synchronously on the calling thread and returns whether the write reached
     * storage; the typed setters ignore that result.
     */
    public static boolean putStringCommit(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * defaultValue is returned only when the key is absent; if the key holds a value of another
     * type, SharedPreferences throws ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean putBooleanCommit(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

}
