/*
 * Binds P01MangerPasswordActivity's view fields to views found under a layout root and routes
 * clicks on the back area and the delete and add buttons to its onAboutClick. Each clickable view
 * is also kept in a field here so unbind can remove its listener. unbind nulls every bound field
 * of the activity and may run only once.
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

public class P01MangerPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  public P01MangerPasswordActivity target;

  /**
   * These three are kept only so unbind can detach their click listeners.
   */
  public View rlLeftView;
  public View mangerPwdDelView;
  public View mangerPwdAddView;

  /**
   * Each required lookup fails if the layout lacks the id or the view has another type; the
   * description string names the field in that error.
   */
  @UiThread
  public P01MangerPasswordActivity_ViewBinding(final P01MangerPasswordActivity target,
      View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageViewPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores a click that follows another before the reset is posted, so
    // a quick double tap reaches onAboutClick once.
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
    P01MangerPasswordActivity target = this.target;
    // A second call fails here before any field is touched.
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

    // Listeners are removed so the views no longer hold the activity through their click handlers.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    mangerPwdDelView.setOnClickListener(null);
    mangerPwdDelView = null;
    mangerPwdAddView.setOnClickListener(null);
    mangerPwdAddView = null;
  }
}
