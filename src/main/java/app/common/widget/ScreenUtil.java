/*
 * Returns the default display's width in pixels, read through the window manager.
 */
package app.common.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the passed DisplayMetrics object in place.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
