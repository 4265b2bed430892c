/*
 * Subclasses pass their settings up and add their wheels to the wheels row, while the base builds
 * the dialog and wires cancel, outside tap and submit. On submit it calls the subclass's onSubmit
 * before closing, so the subclass reads its wheels while they are still shown.
 */
package app.common.core.widget.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;

/**
 * The picker sheet: a full-screen dialog window holding a dimmed outside area and the content
 * (cancel / title / submit bar above the wheels). Without dialog mode the content sits at the
 * bottom at full width; in dialog mode it is centred.
 */
public abstract class BasePickerView {
    public final Context context;
    public final Dialog dialog;
    public final LinearLayout contentContainer;
    public final LinearLayout wheels;
    public final TextView titleView;
    public final Button submitButton;

    public BasePickerView(Context context, String submitText, String cancelText, String title,
                          boolean outSideCancelable, boolean cancelable, boolean dialogMode) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.picker_view, null);
        contentContainer = root.findViewById(R.id.picker_content);
        wheels = root.findViewById(R.id.picker_wheels);
        titleView = root.findViewById(R.id.picker_title);
        submitButton = root.findViewById(R.id.picker_submit);
        Button cancelButton = root.findViewById(R.id.picker_cancel);
        // An empty or null text keeps the label from the layout.
        if (!TextUtils.isEmpty(submitText)) submitButton.setText(submitText);
        if (!TextUtils.isEmpty(cancelText)) cancelButton.setText(cancelText);
        titleView.setText(title);
        if (dialogMode) {
            // The cast requires picker_content to sit directly in a FrameLayout in picker_view;
            // any other parent throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            params.gravity = Gravity.CENTER;
            // A twelfth of the screen width on each side, so on a 1080-pixel-wide screen the
            // content is 900 pixels wide.
            int margin = context.getResources().getDisplayMetrics().widthPixels / 12;
            params.leftMargin = margin;
            params.rightMargin = margin;
        }

        dialog = new Dialog(context, R.style.picker_dialog);
        dialog.setContentView(root);
        // Controls the back key only; outside taps are handled by the root listener below.
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A full-screen window lets the root, and with it the dimmed area, cover everything
            // and receive taps outside the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (outSideCancelable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs first, while the dialog and its wheels still exist.
                onSubmit(v);
                dismiss();
            }
        });
    }

    /**
     * Hands the selection to the listener.
     */
    public abstract void onSubmit(View v);

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The content inside the window's FrameLayout: callers set FrameLayout.LayoutParams on it.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
