/*
 * Binds LoginActivity's eight view fields from its layout and sends clicks on five of them to
 * onAboutClick. The constructor resolves each required id under the root and assigns the typed
 * view. For clickable views it also stores the view and installs a debouncing listener. unbind
 * clears the fields and detaches those listeners, and it throws if called a second time.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove the listener from this view; the four fields below do the same
   * for the other clickable views.
   */
  private View view2057;

  private View view2070;

  private View view305;

  private View view316;

  private View view2046;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the lookup throw IllegalStateException naming
   * the quoted field, so layout changes surface at bind time.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_to_register, "field 'loginToRegister' and method 'onAboutClick'");
    target.loginToRegister = Utils.castView(view, R.id.login_to_register, "field 'loginToRegister'", TextView.class);
    view2057 = view;
    // Repeat taps are ignored until a runnable posted to the view re-enables the listener, so a
    // quick double tap on the login button produces one onAboutClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.loginEtName = Utils.findRequiredViewAsType(source, R.id.login_et_name, "field 'loginEtName'", EditText.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    target.loginShowPasswordCb = Utils.findRequiredViewAsType(source, R.id.login_show_password_cb, "field 'loginShowPasswordCb'", CheckBox.class);
    // Both the row and the checkbox inside it are bound, but only the row gets a listener here,
    // and its click toggles the checkbox in the activity.
    view = Utils.findRequiredView(source, R.id.login_show_password_rl, "field 'loginShowPasswordRl' and method 'onAboutClick'");
    target.loginShowPasswordRl = Utils.castView(view, R.id.login_show_password_rl, "field 'loginShowPasswordRl'", RelativeLayout.class);
    view2070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPassword' and method 'onAboutClick'");
    target.loginForgetPassword = Utils.castView(view, R.id.login_forget_password, "field 'loginForgetPassword'", TextView.class);
    view305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onAboutClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ysxy, "field 'loginYsxy' and method 'onAboutClick'");
    target.loginYsxy = Utils.castView(view, R.id.login_ysxy, "field 'loginYsxy'", TextView.class);
    view2046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The field is nulled before anything is cleared, so this check makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginToRegister = null;
    target.loginEtName = null;
    target.loginEtPassword = null;
    target.loginShowPasswordCb = null;
    target.loginShowPasswordRl = null;
    target.loginForgetPassword = null;
    target.loginBtn = null;
    target.loginYsxy = null;

    // Detaching the listeners releases the reference to the activity that each one holds through
    // the final target parameter.
    view2057.setOnClickListener(null);
    view2057 = null;
    view2070.setOnClickListener(null);
    view2070 = null;
    view305.setOnClickListener(null);
    view305 = null;
    view316.setOnClickListener(null);
    view316 = null;
    view2046.setOnClickListener(null);
    view2046 = null;
  }
}
