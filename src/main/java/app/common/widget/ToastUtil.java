/*
 * Shows short or long toasts with the given text and does nothing when the context is null. Each
 * call creates a new Toast and stores it in the static toast field, replacing the previous
 * reference.
 */
package app.common.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast toast;

    public static void showShortToast(Context locationActivity, String text) {
        if (locationActivity != null) {
            // The text is set after creation instead of being passed to makeText.
            toast = Toast.makeText(locationActivity,null,Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        }
    }

    public static void showLongToast(Context locationActivity, String text) {
        if(locationActivity != null){
            toast = Toast.makeText(locationActivity,null,Toast.LENGTH_LONG);
            toast.setText(text);
            toast.show();
        }
    }
    public static void showToastMessage(Context activity, String message) {
        {
            if(activity != null) {
                toast = Toast.makeText(activity,null,Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            }
        }
    }

}
