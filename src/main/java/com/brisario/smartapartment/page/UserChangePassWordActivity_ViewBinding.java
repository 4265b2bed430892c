/*
 * Binds UserChangePassWordActivity's views by id, connects the back area and the OK button to
 * onAboutClick, and reverses this in unbind. The one-argument constructor searches the activity's
 * decor view, so the layout must already be set. If a required view is missing or has the wrong
 * type, Utils throws during binding, and the quoted field description appears in the message. Only
 * the two clicked views are kept, so unbind can remove their listeners, and unbind may run only
 * once.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class UserChangePassWordActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a null value means the bindings are already cleared.
     */
    private UserChangePassWordActivity target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View rlLeftClickView;
    private View okBtnClickView;

    @UiThread
    public UserChangePassWordActivity_ViewBinding(UserChangePassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserChangePassWordActivity_ViewBinding(final UserChangePassWordActivity target, View source) {
        this.target = target;

        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        View view;
        // Looked up as a View first so the same object can be cast into rlLeft and also given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftClickView = view;
        // The debouncing listener ignores a repeat click that arrives before the earlier one is
        // handled, so a burst of taps runs onAboutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // rl_right gets no listener here because onAboutClick lists only rl_left and the OK
        // button.
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.userEdpwAccount = Utils.findRequiredViewAsType(source, R.id.user_edpw_account, "field 'userEdpwAccount'", TextView.class);
        target.userEdpwOldPassword = Utils.findRequiredViewAsType(source, R.id.user_edpw_old_password, "field 'userEdpwOldPassword'", EditText.class);
        target.userEdpwNewPassword = Utils.findRequiredViewAsType(source, R.id.user_edpw_new_password, "field 'userEdpwNewPassword'", EditText.class);
        target.userEdpwNewPasswordCf = Utils.findRequiredViewAsType(source, R.id.user_edpw_new_password_cf, "field 'userEdpwNewPasswordCf'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_edpw_okbtn, "field 'userEdpwOkbtn' and method 'onAboutClick'");
        target.userEdpwOkbtn = Utils.castView(view, R.id.user_edpw_okbtn, "field 'userEdpwOkbtn'", Button.class);
        okBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        target.userEdpwTips = Utils.findRequiredViewAsType(source, R.id.user_edpw_tips, "field 'userEdpwTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserChangePassWordActivity target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the views together with the target reference.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.userEdpwAccount = null;
        target.userEdpwOldPassword = null;
        target.userEdpwNewPassword = null;
        target.userEdpwNewPasswordCf = null;
        target.userEdpwOkbtn = null;
        target.userEdpwTips = null;

        // Detaching the listeners removes their reference to the target activity.
        rlLeftClickView.setOnClickListener(null);
        rlLeftClickView = null;
        okBtnClickView.setOnClickListener(null);
        okBtnClickView = null;
    }
}
