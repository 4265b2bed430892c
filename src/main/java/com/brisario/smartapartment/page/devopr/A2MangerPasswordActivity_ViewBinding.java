/*
 * Connects the views of an A2MangerPasswordActivity layout to that activity's twelve bound fields.
 * It gives debounced click listeners to three views, the back area, delete and add, and all three
 * call onAboutClick, which tells them apart by view id. unbind nulls every field, removes the
 * three listeners and throws if called a second time.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.ImageViewPlus;

public class A2MangerPasswordActivity_ViewBinding implements Unbinder {
  public A2MangerPasswordActivity target;

  /**
   * These three references exist only so unbind can remove the listeners set in the constructor.
   */
  public View rlLeftView;

  public View mangerPwdDelView;

  public View mangerPwdAddView;

  @UiThread
  public A2MangerPasswordActivity_ViewBinding(final A2MangerPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    // The layout's view with this id must be an ImageViewPlus, or the typed lookup throws.
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageViewPlus.class);
    // The view is looked up untyped first so the same reference can be cast into the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // A second tap that arrives before the first is handled is dropped, which keeps one button
    // press from starting two lock operations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.mangerPwdTv = Utils.findRequiredViewAsType(source, R.id.manger_pwd_tv, "field 'mangerPwdTv'", EditText.class);
    target.mangerPwdTime = Utils.findRequiredViewAsType(source, R.id.manger_pwd_time, "field 'mangerPwdTime'", TextView.class);
    target.pwdAddLl = Utils.findRequiredViewAsType(source, R.id.pwd_add_ll, "field 'pwdAddLl'", LinearLayout.class);
    // Delete and add share the same handler; the activity switches on the view id.
    view = Utils.findRequiredView(source, R.id.manger_pwd_del, "field 'mangerPwdDel' and method 'onAboutClick'");
    target.mangerPwdDel = Utils.castView(view, R.id.manger_pwd_del, "field 'mangerPwdDel'", Button.class);
    mangerPwdDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.manger_pwd_add, "field 'mangerPwdAdd' and method 'onAboutClick'");
    target.mangerPwdAdd = Utils.castView(view, R.id.manger_pwd_add, "field 'mangerPwdAdd'", Button.class);
    mangerPwdAddView = view;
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
    A2MangerPasswordActivity target = this.target;
    // Throwing here makes a double unbind fail at once instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.mangerPwdTv = null;
    target.mangerPwdTime = null;
    target.pwdAddLl = null;
    target.mangerPwdDel = null;
    target.mangerPwdAdd = null;

    // Without removing these listeners, taps on the old views would still reach the activity after
    // unbind.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    mangerPwdDelView.setOnClickListener(null);
    mangerPwdDelView = null;
    mangerPwdAddView.setOnClickListener(null);
    mangerPwdAddView = null;
  }
}
