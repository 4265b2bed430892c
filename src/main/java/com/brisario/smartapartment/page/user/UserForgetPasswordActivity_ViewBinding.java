/*
 * Binds the seven annotated fields of UserForgetPasswordActivity to views in the inflated layout.
 * Clicks on the back icon, the code countdown view and the confirm button go to onAboutClick,
 * whose switch tells them apart by id. Each lookup is required, so a missing view, or one of
 * another type, throws IllegalStateException during construction. unbind clears the fields and
 * listeners and throws if called a second time.
 */
package com.brisario.smartapartment.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.CountdownView;

/**
 * The three View fields keep the clicked views so unbind can still detach their listeners after
 * nulling the target's fields.
 */
public class UserForgetPasswordActivity_ViewBinding implements Unbinder {
  public UserForgetPasswordActivity target;

  public View forgetBackView;

  public View forgetGetCodeTvView;

  public View forgetOkBtnView;

  @UiThread
  public UserForgetPasswordActivity_ViewBinding(final UserForgetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forget_back, "field 'forgetBack' and method 'onAboutClick'");
    target.forgetBack = Utils.castView(view, R.id.forget_back, "field 'forgetBack'", ImageView.class);
    forgetBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.forgetPhoneEd = Utils.findRequiredViewAsType(source, R.id.forget_phone_ed, "field 'forgetPhoneEd'", EditText.class);
    target.forgetVerificationCodeEd = Utils.findRequiredViewAsType(source, R.id.forget_verification_code_ed, "field 'forgetVerificationCodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_get_code_tv, "field 'forgetGetCodeTv' and method 'onAboutClick'");
    // The code button is cast to CountdownView, so the layout must use that class for
    // forget_get_code_tv or construction fails.
    target.forgetGetCodeTv = Utils.castView(view, R.id.forget_get_code_tv, "field 'forgetGetCodeTv'", CountdownView.class);
    forgetGetCodeTvView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap starts the countdown and sends a
    // code request once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The verification-code container is bound only as a field and gets no listener.
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    target.forgetEtPassword = Utils.findRequiredViewAsType(source, R.id.forget_et_password, "field 'forgetEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_ok_btn, "field 'forgetOkBtn' and method 'onAboutClick'");
    target.forgetOkBtn = Utils.castView(view, R.id.forget_ok_btn, "field 'forgetOkBtn'", Button.class);
    forgetOkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserForgetPasswordActivity target = this.target;
    // Reading and nulling target first makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetBack = null;
    target.forgetPhoneEd = null;
    target.forgetVerificationCodeEd = null;
    target.forgetGetCodeTv = null;
    target.llVerificationCode = null;
    target.forgetEtPassword = null;
    target.forgetOkBtn = null;

    forgetBackView.setOnClickListener(null);
    forgetBackView = null;
    forgetGetCodeTvView.setOnClickListener(null);
    forgetGetCodeTvView = null;
    forgetOkBtnView.setOnClickListener(null);
    forgetOkBtnView = null;
  }
}
