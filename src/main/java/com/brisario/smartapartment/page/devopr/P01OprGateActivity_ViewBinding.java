/*
 * Binds P01OprGateActivity's header, battery, link state, lock-open and menu views from a layout
 * root and sends clicks on nine views to its onAboutClick. Two of those, the tip and link question
 * views, have no field in the activity and are held only here as firstUnboundClickView and
 * secondUnboundClickView. unbind nulls the activity's bound fields, detaches all nine listeners
 * and can run only once.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class P01OprGateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  public P01OprGateActivity target;

  /**
   * One field per clicked view, kept only so unbind can detach its listener.
   */
  public View rlLeftView;
  public View rlEditHeadView;
  public View rlSetHeadView;
  public View devOperateLockopenView;
  public View devOperateMangerPwdView;
  public View devOperateSeePasswordView;
  public View devOperateRecordView;
  public View firstUnboundClickView;
  public View secondUnboundClickView;

  @UiThread
  public P01OprGateActivity_ViewBinding(final P01OprGateActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // The power row, battery view and label come from remote_control_power and
    // dev_operate_power_lable ids, whose names differ from the fields they fill.
    target.devOperatePowerLl = Utils.findRequiredViewAsType(source, R.id.remote_control_power, "field 'devOperatePowerLl'", LinearLayout.class);
    target.devOperatePowerView = Utils.findRequiredViewAsType(source, R.id.remote_control_power_state, "field 'devOperatePowerView'", BatteryView.class);
    target.devOperatePower = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_lable, "field 'devOperatePower'", TextView.class);
    target.devOperateLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_linkstate, "field 'devOperateLinkstate'", TextView.class);
    // Bound with findRequiredView and no class check, so any view type with this id is accepted.
    target.devOperateLockopenShap = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap, "field 'devOperateLockopenShap'");
    target.devOperateLockopenShap1 = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap1, "field 'devOperateLockopenShap1'");
    target.devOperateLockopenstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_lockopen_state, "field 'devOperateLockopenstate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_lockopen, "field 'devOperateLockopen' and method 'onAboutClick'");
    target.devOperateLockopen = Utils.castView(view, R.id.dev_operate_lockopen, "field 'devOperateLockopen'", FrameLayout.class);
    devOperateLockopenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devOperateLockState = Utils.findRequiredViewAsType(source, R.id.dev_operate_lock_state, "field 'devOperateLockState'", TextView.class);
    // devOperateMidLl is taken from dev_operate_mang_ll, and the clickable devOperateMangerPwd
    // below from dev_operate_manger; the layout id is what decides which view is bound.
    target.devOperateMidLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_mang_ll, "field 'devOperateMidLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_manger, "field 'devOperateMangerPwd' and method 'onAboutClick'");
    target.devOperateMangerPwd = Utils.castView(view, R.id.dev_operate_manger, "field 'devOperateMangerPwd'", LinearLayout.class);
    devOperateMangerPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // devOperateSeePassword is bound from the ll_fk id.
    view = Utils.findRequiredView(source, R.id.ll_fk, "field 'devOperateSeePassword' and method 'onAboutClick'");
    target.devOperateSeePassword = Utils.castView(view, R.id.ll_fk, "field 'devOperateSeePassword'", LinearLayout.class);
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
    // Click-only binding: the view is found but not stored in the activity, so only this class can
    // later reach it.
    view = Utils.findRequiredView(source, R.id.dev_operate_tip_question, "method 'onAboutClick'");
    firstUnboundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_operate_link_question, "method 'onAboutClick'");
    secondUnboundClickView = view;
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
    P01OprGateActivity target = this.target;
    // A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are nulled here; the two click-only views are handled with the
    // listeners below.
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

    // All nine listeners are detached, including those of the two click-only views that the
    // activity has no field for.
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
    firstUnboundClickView.setOnClickListener(null);
    firstUnboundClickView = null;
    secondUnboundClickView.setOnClickListener(null);
    secondUnboundClickView = null;
  }
}
