/*
 * Connects RegisterActivity's view fields to the views of its layout and routes clicks on five of
 * them to onAboutClick; unbind undoes both. Views that get a listener are also kept in private
 * fields so unbind can detach their listeners later, while the three input fields are only looked
 * up and cast. Binding must run before the activity touches any view field, and unbind can run
 * only once.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.view.CountdownView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View backClickView;
  private View tologinClickView;
  private View getCodeClickView;
  private View registClickView;
  private View ysxyClickView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an ImageView. A layout mismatch therefore shows up at bind time rather than as a
    // null field later.
    view = Utils.findRequiredView(source, R.id.regist_back, "field 'back' and method 'onAboutClick'");
    target.back = Utils.castView(view, R.id.regist_back, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener suppresses repeat clicks delivered in quick succession, so a rapid
    // double tap reaches onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_to_login, "field 'tologinTv' and method 'onAboutClick'");
    target.tologinTv = Utils.castView(view, R.id.regist_to_login, "field 'tologinTv'", TextView.class);
    tologinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The text inputs have no click handler, so findRequiredViewAsType finds and casts them in one
    // step and no view reference is kept here.
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.regist_phone_ed, "field 'phoneEd'", EditText.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.regist_code_ed, "field 'codeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_get_code_tv, "field 'getCodeTv' and method 'onAboutClick'");
    target.getCodeTv = Utils.castView(view, R.id.regist_get_code_tv, "field 'getCodeTv'", CountdownView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.regist_password_ed, "field 'passwordEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registBtn' and method 'onAboutClick'");
    target.registBtn = Utils.castView(view, R.id.register_btn, "field 'registBtn'", Button.class);
    registClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_ysxy, "field 'registerYsxy' and method 'onAboutClick'");
    target.registerYsxy = Utils.castView(view, R.id.register_ysxy, "field 'registerYsxy'", TextView.class);
    ysxyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. The target is copied into a local
    // first, so the field can be nulled before the rest is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tologinTv = null;
    target.phoneEd = null;
    target.codeEd = null;
    target.getCodeTv = null;
    target.passwordEd = null;
    target.registBtn = null;
    target.registerYsxy = null;

    // Each listener is detached so the views no longer hold an anonymous listener that references
    // the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    tologinClickView.setOnClickListener(null);
    tologinClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    registClickView.setOnClickListener(null);
    registClickView = null;
    ysxyClickView.setOnClickListener(null);
    ysxyClickView = null;
  }
}
