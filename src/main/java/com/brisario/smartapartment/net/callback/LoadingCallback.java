/*
 * Shows a modal progress dialog for the lifetime of one JSON request. The dialog is built once in
 * the constructor with the given message, shown when the request starts and dismissed when it
 * finishes, so each callback instance belongs to a single request.
 */
package com.brisario.smartapartment.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that shows a loading dialog with the given message from the start of the request
 * to its end.
 */
public abstract class LoadingCallback<T> extends JsonCallback<T> {

    private final ProgressDialog dialog;

    public LoadingCallback(Activity activity, String message) {
        super();
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // Both isShowing checks turn a repeated start or finish into a no-op, so the dialog is
        // never shown twice or dismissed while hidden.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
