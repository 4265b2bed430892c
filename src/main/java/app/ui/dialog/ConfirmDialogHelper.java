/*
 * Shows the activity's input dialog for a password, verifies a non-empty entry through the lock
 * service and reports the outcome to a ConfirmListener, whose methods run only once verification
 * answers.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import app.common.presenter.ApiRequests;
import app.common.presenter.PasswordVerifyListener;
import app.common.widget.ToastUtil;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;

public class ConfirmDialogHelper {

    public ApiRequests lockService;
    public BaseActivity activity;

    public interface ConfirmListener {
        void onConfirm();
        void onError(String errorDesc);
    }

    public ConfirmDialogHelper(BaseActivity activity, ApiRequests lockService) {
        this.activity = activity;
        this.lockService = lockService;
    }

    public void showConfirmDialog(String title, String message, String hint, final ConfirmListener listener) {
        // The handler reads the input when the button is clicked, so it gets whatever the user
        // typed last.
        activity.dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roompsd = activity.dialogBuilder.getInputValue();
                // An empty entry shows a toast and sends no request.
                if (TextUtils.isEmpty(roompsd)) {
                    ToastUtil.showShortToast(activity, activity.getString(R.string.input_roompsd));
                    return;
                }
                // Success ignores the response and did and only calls onConfirm; failure passes
                // its description to onError.
                lockService.verifyPassword(activity, new PasswordVerifyListener() {
                    @Override
                    public void onVerified(BaseRespon response, String did) {
                        listener.onConfirm();
                    }

                    @Override
                    public void onVerifyFailed(String errorDesc) {
                        listener.onError(errorDesc);
                    }
                }, roompsd, "");
            }
        });
        // All settings go onto the activity's shared dialogBuilder before the dialog is created
        // and shown.
        activity.dialogBuilder.setTitle(title);
        activity.dialogBuilder.setMessage(message);
        activity.dialogBuilder.setRightButton("确定", -9277229);
        activity.dialogBuilder.setHint(hint);
        activity.dialogBuilder.createInputMessageDialog(activity).show();
    }
}
