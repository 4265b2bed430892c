/*
 * Static debug log holding a list of adapters. Every level-named method passes straight to log,
 * which always asks the adapters at DEBUG level with the fixed tag.
 */
package shared.logging.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's debug log. A line is printed when an added adapter allows its level and tag; with no
 * adapter nothing is printed.
 */
public final class Logger {

    public static final String TAG = "SmartApartment";
    /**
     * Guarded by the class lock, since addAdapter and log are both static synchronized.
     */
    private static final List<LogAdapter> adapters = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static synchronized void log(String message) {
        // The first adapter that allows the line prints it once and the loop ends, so several
        // permissive adapters never print the same line twice.
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(Log.DEBUG, TAG)) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to Log.
                Log.d(TAG, String.valueOf(message));
                return;
            }
        }
    }

    public static void debug(String message) {
        log(message);
    }

    public static void d(String message) {
        log(message);
    }

    public static void info(String message) {
        log(message);
    }

    public static void print(String message) {
        log(message);
    }

    public static void a(String message) {
        log(message);
    }
}
