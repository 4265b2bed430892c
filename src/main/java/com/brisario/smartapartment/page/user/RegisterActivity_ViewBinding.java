/*
 * Wires a RegisterActivity to its inflated layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the activity. For six of these views it also keeps
 * the raw View here and installs a click listener that forwards to the activity's onAboutClick.
 * unbind reverses this by nulling the activity's fields and detaching each stored listener. The
 * constructor must run on the UI thread once the layout exists, and unbind may run only once per
 * binding.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.CountdownView;

/**
 * Holds the target plus one View per clicked widget; those View fields exist so unbind can detach
 * listeners after the target's own fields have been nulled.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View backView;

  public View tologinTvView;

  public View getCodeTvView;

  public View registBtnView;

  public View registerYsxyView;

  public View registerAgreeFlView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if iv_back is
    // absent from source, and castView throws likewise if the view is not an ImageView, so a
    // layout change fails here at bind time rather than as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onAboutClick'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so a fast
    // double tap reaches onAboutClick once; all six listeners share that one handler, which has to
    // tell the clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tologin_tv, "field 'tologinTv' and method 'onAboutClick'");
    target.tologinTv = Utils.castView(view, R.id.tologin_tv, "field 'tologinTv'", TextView.class);
    tologinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEd'", EditText.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getCodeTv' and method 'onAboutClick'");
    target.getCodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getCodeTv'", CountdownView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_btn, "field 'registBtn' and method 'onAboutClick'");
    target.registBtn = Utils.castView(view, R.id.regist_btn, "field 'registBtn'", Button.class);
    registBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The layout id register_DemoText is bound to the registerYsxy field, so renaming either side
    // means keeping this id and field pairing in step.
    view = Utils.findRequiredView(source, R.id.register_DemoText, "field 'registerYsxy' and method 'onAboutClick'");
    target.registerYsxy = Utils.castView(view, R.id.register_DemoText, "field 'registerYsxy'", TextView.class);
    registerYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agree_fl, "field 'registerAgreeFl' and method 'onAboutClick'");
    target.registerAgreeFl = Utils.castView(view, R.id.register_agree_fl, "field 'registerAgreeFl'", FrameLayout.class);
    registerAgreeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The agreement checkbox gets no listener; of the two, only the register_agree_fl frame is
    // clickable.
    target.registerAgreeCb = Utils.findRequiredViewAsType(source, R.id.register_agree_cb, "field 'registerAgreeCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of nulling the fields twice.
    RegisterActivity target = this.target;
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
    target.registerAgreeFl = null;
    target.registerAgreeCb = null;

    // Listeners are detached through the View fields kept on this binding, because the matching
    // target fields were already nulled above.
    backView.setOnClickListener(null);
    backView = null;
    tologinTvView.setOnClickListener(null);
    tologinTvView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    registBtnView.setOnClickListener(null);
    registBtnView = null;
    registerYsxyView.setOnClickListener(null);
    registerYsxyView = null;
    registerAgreeFlView.setOnClickListener(null);
    registerAgreeFlView = null;
  }
}
