/*
 * Ties a modal spinner ProgressDialog to the lifetime of one request. The dialog is built in the
 * constructor, shown in onStart and dismissed in onFinish. Parsing is left to JsonCallback, so
 * subclasses only supply onSuccess and onError.
 */
package com.brisario.smartapartment.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.request.base.Request;

/**
 * <p>描述：对于带弹出对话框等待的场景，需要传入Dialog的使用示例</p>
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private ProgressDialog dialog;

    /**
     * The dialog has no title bar and cannot be dismissed by tapping outside it. It needs an
     * Activity context to be built.
     */
    private void initDialog(Activity activity, String dialogMsg) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(dialogMsg);
    }


    public DialogCallback(Activity activity, String dialogMsg) {
        super();
        initDialog(activity, dialogMsg);

    }

    public DialogCallback(Activity activity, Class<T> clazz) {
        super(clazz);
        // This constructor gives the dialog an empty message.
        initDialog(activity, "");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing checks make a repeated onStart or onFinish call harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
