/*
 * Connects LoginActivity's @BindView fields and @OnClick handler to the views of its layout,
 * ButterKnife style. The constructor looks up every required view and writes it into the activity.
 * Each clickable view gets a debouncing listener that forwards to onAboutClick, and that view is
 * also kept here. unbind reverses this once: it clears the activity's fields, then removes the
 * listeners from the kept views.
 */
package com.brisario.smartapartment.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public LoginActivity target;

  /**
   * Views that got click listeners are kept here so unbind can detach them even after the
   * activity's fields are nulled.
   */
  public View loginToRegisterView;
  public View loginShowPasswordRlView;
  public View loginForgetPasswordView;
  public View loginBtnView;
  public View loginYsxyView;
  public View loginAgreeFlView;

  /**
   * Every findRequired call throws if its id is missing or has the wrong type; the quoted text
   * names the field and method in that error.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginImg = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'loginImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_toRegister, "field 'loginToRegister' and method 'onAboutClick'");
    target.loginToRegister = Utils.castView(view, R.id.login_toRegister, "field 'loginToRegister'", TextView.class);
    loginToRegisterView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its reset runs, so a quick
    // double tap on the login button sends only one attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.loginEtName = Utils.findRequiredViewAsType(source, R.id.login_et_name, "field 'loginEtName'", EditText.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    target.loginShowPasswordCb = Utils.findRequiredViewAsType(source, R.id.login_showPasswordCb, "field 'loginShowPasswordCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_showPasswordRl, "field 'loginShowPasswordRl' and method 'onAboutClick'");
    target.loginShowPasswordRl = Utils.castView(view, R.id.login_showPasswordRl, "field 'loginShowPasswordRl'", RelativeLayout.class);
    loginShowPasswordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPassword' and method 'onAboutClick'");
    target.loginForgetPassword = Utils.castView(view, R.id.login_forget_password, "field 'loginForgetPassword'", TextView.class);
    loginForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onAboutClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ysxy, "field 'loginYsxy' and method 'onAboutClick'");
    target.loginYsxy = Utils.castView(view, R.id.login_ysxy, "field 'loginYsxy'", TextView.class);
    loginYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agree_fl, "field 'loginAgreeFl' and method 'onAboutClick'");
    target.loginAgreeFl = Utils.castView(view, R.id.login_agree_fl, "field 'loginAgreeFl'", FrameLayout.class);
    loginAgreeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // loginAgreeYsxy and loginEtName get no listener here; the checkbox's state is only read by
    // attemptLogin and changed by onAboutClick.
    target.loginAgreeYsxy = Utils.findRequiredViewAsType(source, R.id.login_agree_ysxy, "field 'loginAgreeYsxy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time fails instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginImg = null;
    target.loginToRegister = null;
    target.loginEtName = null;
    target.loginEtPassword = null;
    target.loginShowPasswordCb = null;
    target.loginShowPasswordRl = null;
    target.loginForgetPassword = null;
    target.loginBtn = null;
    target.loginYsxy = null;
    target.loginAgreeFl = null;
    target.loginAgreeYsxy = null;

    // Listeners are removed through the kept views, because the matching activity fields were set
    // to null just above.
    loginToRegisterView.setOnClickListener(null);
    loginToRegisterView = null;
    loginShowPasswordRlView.setOnClickListener(null);
    loginShowPasswordRlView = null;
    loginForgetPasswordView.setOnClickListener(null);
    loginForgetPasswordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginYsxyView.setOnClickListener(null);
    loginYsxyView = null;
    loginAgreeFlView.setOnClickListener(null);
    loginAgreeFlView = null;
  }
}
