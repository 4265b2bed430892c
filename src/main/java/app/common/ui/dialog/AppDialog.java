/*
 * Dialog base class that only passes the context and a theme resource to Dialog.
 */
package app.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs, shown with one of the app's dialog themes.
 */
public class AppDialog extends Dialog {

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
