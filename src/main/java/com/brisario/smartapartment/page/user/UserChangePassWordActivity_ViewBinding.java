/*
 * Binds the thirteen annotated fields of UserChangePassWordActivity to views in the inflated
 * layout, and routes clicks on the rl_left view and the confirm button to the activity's
 * onAboutClick. The constructor resolves each id with a required lookup, which throws
 * IllegalStateException naming the field if a view is missing or of the wrong type. unbind nulls
 * every field, detaches both listeners and may be called only once.
 */
package com.brisario.smartapartment.page.user;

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

/**
 * Keeps the two clicked views apart from the target so their listeners can still be removed after
 * the target's fields are cleared.
 */
public class UserChangePassWordActivity_ViewBinding implements Unbinder {
  public UserChangePassWordActivity target;

  public View rlLeftView;

  public View userEdpwOkbtnView;

  @UiThread
  public UserChangePassWordActivity_ViewBinding(final UserChangePassWordActivity target,
      View source) {
    this.target = target;

    View view;
    // img_left itself gets no listener; of the header views, only rl_left is clickable.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back or confirm
    // reaches onAboutClick once rather than submitting the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.userEdpwAccount = Utils.findRequiredViewAsType(source, R.id.user_edpw_account, "field 'userEdpwAccount'", TextView.class);
    target.userEdpwOldPassword = Utils.findRequiredViewAsType(source, R.id.user_edpw_old_password, "field 'userEdpwOldPassword'", EditText.class);
    target.userEdpwNewPassword = Utils.findRequiredViewAsType(source, R.id.user_edpw_new_password, "field 'userEdpwNewPassword'", EditText.class);
    target.userEdpwNewPasswordCf = Utils.findRequiredViewAsType(source, R.id.user_edpw_new_password_cf, "field 'userEdpwNewPasswordCf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_edpw_okbtn, "field 'userEdpwOkbtn' and method 'onAboutClick'");
    target.userEdpwOkbtn = Utils.castView(view, R.id.user_edpw_okbtn, "field 'userEdpwOkbtn'", Button.class);
    userEdpwOkbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.userEdpwTips = Utils.findRequiredViewAsType(source, R.id.user_edpw_tips, "field 'userEdpwTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChangePassWordActivity target = this.target;
    // Nulling this.target before the fields turns a repeated unbind into an IllegalStateException
    // instead of a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listener removal uses the stored View references because target.rlLeft and
    // target.userEdpwOkbtn are already null at this point.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    userEdpwOkbtnView.setOnClickListener(null);
    userEdpwOkbtnView = null;
  }
}
