/*
 * Sends diagnostic messages to the crash-report SDK as caught exceptions and keeps a shared,
 * timestamped action log in a static StringBuilder. Callers begin the log with startNewLog, add
 * entries with appendLog, and flush it with uploadLog or appendAndUpload. uploadLog attaches the
 * buffer as numbered user-data chunks, posts an exception carrying the stored user account, and
 * then empties the buffer. The upload helpers throw an Exception only to catch it at once, so the
 * posted report carries a stack trace.
 */
package app.common.widget;

import android.text.TextUtils;

import com.brisario.smartapartment.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import shared.logging.core.Logger;

public class CrashLogger {
    /**
     * Shared by every method here; entries are joined with nothing but the leading space that
     * getTimestamp adds.
     */
    public static StringBuilder logBuffer = new StringBuilder();

    /**
     * Each map entry becomes user data attached to later reports, and the throw-and-catch then
     * posts the message plus the caller location. Because getCallerLocation runs inside this
     * method, stack index 2 points at the code that called uploadDeviceLog.
     */
    public static void uploadDeviceLog(String message, HashMap<String, String> hashMap) {
        try {
            if (hashMap != null) {
                Iterator<String> iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Logger.log("======uploaDeviceLog：" + key + "==" + hashMap.get(key));
                    CrashReport.putUserData(MyApplication.getInstance(), key, hashMap.get(key));
                }
            }
            throw new Exception(message + getCallerLocation());
        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }

    public static void uploadUserData(String message, String key, String value) {
        try {
            CrashReport.putUserData(MyApplication.getInstance(), key, value);
            throw new Exception(message + getCallerLocation());
        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }

    public static void appendLog(String logMessage) {
        logBuffer.append(getTimestamp()).append(logMessage);
    }

    public static void appendAndUpload(String logMessage) {
        logBuffer.append(getTimestamp()).append(logMessage);
        uploadLog(logMessage);
    }

    /**
     * Empties the buffer first, so only entries added from this call on are uploaded.
     */
    public static void startNewLog(String logMessage) {
        logBuffer.setLength(0);
        logBuffer.append(getTimestamp()).append(logMessage);
    }

    public static void uploadLog(String message) {
        try {
            String logText = logBuffer.toString();
            // Nothing is uploaded, and the buffer is kept, unless the log contains the fixed
            // marker text; entries added without that marker are skipped silently.
            if (TextUtils.isEmpty(logText) || !logText.contains("开始")) {
                Logger.log("====没有添加动作");
                return;
            }
            Logger.log("====上传日志 page" + logText);
            // 日志按190个字符分段，作为用户数据上传（最多9段）
            String[] chunks = new String[9];
            // Chunk i covers characters from (i-1)*190 up to i*190. For example, a 400-character
            // log gives ranges 0–189, 190–379 and 380–399 under keys "log 1" to "log 3", while
            // chunks 4 to 9 stay null and are skipped. Text beyond 1710 characters is not sent.
            int i = 1;
            while (i < 10) {
                int end = i * 190;
                int index = i - 1;
                int start = index * 190;
                if (logText.length() > end) {
                    chunks[index] = logText.substring(start, end);
                } else if (logText.length() <= end && logText.length() > start) {
                    chunks[index] = logText.substring(start);
                }
                Logger.log("====" + i + "===" + chunks[index]);
                if (!TextUtils.isEmpty(chunks[index])) {
                    CrashReport.putUserData(MyApplication.getInstance(), "log " + i, chunks[index]);
                }
                i++;
            }
            String userAccount = AppPrefs.getUserAccount(MyApplication.getInstance());
            // Always thrown so that the catch block posts it; the catch also empties the buffer.
            throw new Exception(userAccount + message);
        } catch (Throwable throwable) {
            logBuffer.setLength(0);
            CrashReport.postCatchedException(throwable);
            logBuffer.setLength(0);
            return;
        }
    }

    public static void reportException(String message) {
        CrashReport.postCatchedException(new Exception(message));
    }

    // 调用者的文件名、行号和方法名
    public static String getCallerLocation() {
        // Index 0 is this method, 1 is its direct caller and 2 is the caller's caller, so calls
        // routed through uploadDeviceLog or uploadUserData report the code that invoked those
        // methods.
        StackTraceElement element = new Exception().getStackTrace()[2];
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")"
                + ":->" + element.getMethodName();
    }

    public static String getTimestamp() {
        // The leading space separates entries; a new formatter is created on every call.
        return " " + new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

}
