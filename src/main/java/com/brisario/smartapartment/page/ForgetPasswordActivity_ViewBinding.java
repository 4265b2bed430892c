/*
 * Connects a ForgetPasswordActivity to its layout. The constructor looks up each required view by
 * id and casts it into the matching activity field. It gives the back, get-code and confirm views
 * click listeners that forward to onAboutClick, and unbind later clears those fields and
 * listeners.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.view.CountdownView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View forgetBackView;

  private View forgetGetCodeView;

  private View forgetOkView;

  /**
   * Uses the window's decor view as the root to search, so any view in the activity's content can
   * be found.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView puts in its error when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.forget_back, "field 'forgetBack' and method 'onAboutClick'");
    target.forgetBack = Utils.castView(view, R.id.forget_back, "field 'forgetBack'", ImageView.class);
    forgetBackView = view;
    // DebouncingOnClickListener drops clicks that come too soon after an earlier one, then passes
    // the view to onAboutClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.forgetPhoneEd = Utils.findRequiredViewAsType(source, R.id.forget_phone_ed, "field 'forgetPhoneEd'", EditText.class);
    target.forgetVerificationCodeEd = Utils.findRequiredViewAsType(source, R.id.forget_verification_code_ed, "field 'forgetVerificationCodeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_get_code_tv, "field 'forgetGetCodeTv' and method 'onAboutClick'");
    target.forgetGetCodeTv = Utils.castView(view, R.id.forget_get_code_tv, "field 'forgetGetCodeTv'", CountdownView.class);
    forgetGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The layout and the password field are bound without listeners.
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    target.forgetEtPassword = Utils.findRequiredViewAsType(source, R.id.forget_et_password, "field 'forgetEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_ok_btn, "field 'forgetOkBtn' and method 'onAboutClick'");
    target.forgetOkBtn = Utils.castView(view, R.id.forget_ok_btn, "field 'forgetOkBtn'", Button.class);
    forgetOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call throws here because the first call already set target to null.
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
    forgetGetCodeView.setOnClickListener(null);
    forgetGetCodeView = null;
    forgetOkView.setOnClickListener(null);
    forgetOkView = null;
  }
}
