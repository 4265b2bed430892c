/*
 * Connects an inflated layout to P01OprPriActivity's view fields and click handling. The
 * constructor looks up each required view in source by resource id and assigns it to the matching
 * activity field. For nine of them it also installs a debounced listener that forwards the click
 * to target.onAboutClick. Those nine views are kept in this object's own fields so unbind can
 * detach their listeners later. The constructor runs once after the layout exists, and unbind may
 * run at most once after that, leaving every bound activity field null.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.BatteryView;

/**
 * Implements Butter Knife's Unbinder, so the activity can release every view reference it received
 * through a single unbind call on this object.
 */
public class P01OprPriActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null by unbind, and that null is what makes a
   * second unbind call fail.
   */
  public P01OprPriActivity target;

  /**
   * Each of these fields keeps the raw View that carries a listener, separately from the activity
   * field, so unbind can still reach it to clear the listener after the activity fields are
   * nulled.
   */
  public View rlLeftView;
  public View rlEditHeadView;
  public View rlSetHeadView;
  public View devOperateLockopenView;
  public View devOperateMangerPwdView;
  public View devOperateSeePasswordView;
  public View devOperateRecordView;
  public View devOperateOrderLlView;
  public View devOperateAddView;

  /**
   * Runs on the main thread, as the annotation marks, since it touches views and sets listeners.
   * If an id is absent from source, or its view is of the wrong class, Utils throws an
   * IllegalStateException whose message carries the quoted field description. A layout change that
   * drops or retypes one of these ids therefore fails here rather than later as a null field.
   */
  @UiThread
  public P01OprPriActivity_ViewBinding(P01OprPriActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Scratch slot reused for every clickable view. The view is found untyped first so the same
    // instance can be cast for the activity field and also stored for listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops a click that arrives before the previous accepted click's
    // re-enable, posted to the main thread, has run, so a rapid double tap reaches onAboutClick
    // once. It captures the constructor's target parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call this one handler with the clicked view v, so the activity itself
        // has to tell the sources apart.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    rlEditHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    rlSetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devOperatePowerLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_ll, "field 'devOperatePowerLl'", LinearLayout.class);
    target.devOperatePowerView = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_view, "field 'devOperatePowerView'", BatteryView.class);
    target.devOperatePower = Utils.findRequiredViewAsType(source, R.id.dev_operate_power, "field 'devOperatePower'", TextView.class);
    target.devOperateLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_linkstate, "field 'devOperateLinkstate'", TextView.class);
    // These two are bound as plain View with no type check, so any widget class at these ids is
    // accepted.
    target.devOperateLockopenShap = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap, "field 'devOperateLockopenShap'");
    target.devOperateLockopenShap1 = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap1, "field 'devOperateLockopenShap1'");
    target.devOperateLockopenstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_lockopenstate, "field 'devOperateLockopenstate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_lockopen, "field 'devOperateLockopen' and method 'onAboutClick'");
    target.devOperateLockopen = Utils.castView(view, R.id.dev_operate_lockopen, "field 'devOperateLockopen'", FrameLayout.class);
    devOperateLockopenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devOperateLockState = Utils.findRequiredViewAsType(source, R.id.dev_operate_lockState, "field 'devOperateLockState'", TextView.class);
    target.devOperateMidLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_mid_ll, "field 'devOperateMidLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_manger_pwd, "field 'devOperateMangerPwd' and method 'onAboutClick'");
    target.devOperateMangerPwd = Utils.castView(view, R.id.dev_operate_manger_pwd, "field 'devOperateMangerPwd'", LinearLayout.class);
    devOperateMangerPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_operate_see_password, "field 'devOperateSeePassword' and method 'onAboutClick'");
    target.devOperateSeePassword = Utils.castView(view, R.id.dev_operate_see_password, "field 'devOperateSeePassword'", LinearLayout.class);
    devOperateSeePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_operate_record, "field 'devOperateRecord' and method 'onAboutClick'");
    target.devOperateRecord = Utils.castView(view, R.id.dev_operate_record, "field 'devOperateRecord'", LinearLayout.class);
    devOperateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devOperateOrder = Utils.findRequiredViewAsType(source, R.id.dev_operate_order, "field 'devOperateOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_order_ll, "field 'devOperateOrderLl' and method 'onAboutClick'");
    target.devOperateOrderLl = Utils.castView(view, R.id.dev_operate_order_ll, "field 'devOperateOrderLl'", LinearLayout.class);
    devOperateOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devOperateArrow = Utils.findRequiredViewAsType(source, R.id.dev_operate_arrow, "field 'devOperateArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_add, "field 'devOperateAdd' and method 'onAboutClick'");
    target.devOperateAdd = Utils.castView(view, R.id.dev_operate_add, "field 'devOperateAdd'", ImageView.class);
    devOperateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Last lookup. If any lookup above throws, fields assigned before it stay set on the activity
    // and no binding object is returned to unbind them.
    target.devOperateRv = Utils.findRequiredViewAsType(source, R.id.dev_operate_rv, "field 'devOperateRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P01OprPriActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so the guard still trips on a later call even if one of the
    // following lines throws.
    this.target = null;

    // Nulling these 24 fields lets the view hierarchy be collected while the activity object lives
    // on. The list must match the assignments in the constructor, or a dropped view stays
    // referenced.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.devOperatePowerLl = null;
    target.devOperatePowerView = null;
    target.devOperatePower = null;
    target.devOperateLinkstate = null;
    target.devOperateLockopenShap = null;
    target.devOperateLockopenShap1 = null;
    target.devOperateLockopenstate = null;
    target.devOperateLockopen = null;
    target.devOperateLockState = null;
    target.devOperateMidLl = null;
    target.devOperateMangerPwd = null;
    target.devOperateSeePassword = null;
    target.devOperateRecord = null;
    target.devOperateOrder = null;
    target.devOperateOrderLl = null;
    target.devOperateArrow = null;
    target.devOperateAdd = null;
    target.devOperateRv = null;

    // Each listener holds the activity through its captured target, so detaching it breaks that
    // link from views that may outlive the binding. The stored views are non-null here because the
    // constructor either assigned all nine or threw.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlEditHeadView.setOnClickListener(null);
    rlEditHeadView = null;
    rlSetHeadView.setOnClickListener(null);
    rlSetHeadView = null;
    devOperateLockopenView.setOnClickListener(null);
    devOperateLockopenView = null;
    devOperateMangerPwdView.setOnClickListener(null);
    devOperateMangerPwdView = null;
    devOperateSeePasswordView.setOnClickListener(null);
    devOperateSeePasswordView = null;
    devOperateRecordView.setOnClickListener(null);
    devOperateRecordView = null;
    devOperateOrderLlView.setOnClickListener(null);
    devOperateOrderLlView = null;
    devOperateAddView.setOnClickListener(null);
    devOperateAddView = null;
  }
}
