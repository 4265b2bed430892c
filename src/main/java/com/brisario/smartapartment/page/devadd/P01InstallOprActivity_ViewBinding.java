/*
 * Connects the activity's public view fields to the views in its layout, and sends clicks on six
 * of them to onAboutClick. Those six views are kept in fields so unbind can remove their
 * listeners. The constructor needs a source view whose hierarchy holds every id; unbind clears the
 * fields and listeners and may run only once.
 */
package com.brisario.smartapartment.page.devadd;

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

public class P01InstallOprActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a second unbind throw.
   */
  public P01InstallOprActivity target;

  /**
   * The six clickable views are kept untyped here only so unbind can detach their click listeners.
   */
  public View rlLeftView;

  public View rlEditHeadView;

  public View rlSetHeadView;

  public View lockOpenView;

  public View createPasswordView;

  public View handOverView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source. The
   * quoted description names the field and method in that error message.
   */
  @UiThread
  public P01InstallOprActivity_ViewBinding(final P01InstallOprActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are found once as plain Views for the listener and then cast for the typed
    // field, so a wrong widget type fails with the same description.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener is ButterKnife's: after one click it ignores clicks on all such
    // listeners until the main thread re-enables them. A fast double tap therefore reaches
    // onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    rlEditHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    rlSetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // These two fields are plain Views, so no type check or cast is needed.
    target.inatallLockopenShap = Utils.findRequiredView(source, R.id.inatall_lock_openShap, "field 'inatallLockopenShap'");
    target.inatallLockopenShap1 = Utils.findRequiredView(source, R.id.inatall_lock_openShap1, "field 'inatallLockopenShap1'");
    target.inatallLockopenState = Utils.findRequiredViewAsType(source, R.id.inatall_lock_openState, "field 'inatallLockopenState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_open, "field 'inatallLockopen' and method 'onAboutClick'");
    target.inatallLockopen = Utils.castView(view, R.id.inatall_lock_open, "field 'inatallLockopen'", FrameLayout.class);
    lockOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.inatallLockState = Utils.findRequiredViewAsType(source, R.id.inatall_lock_state, "field 'inatallLockState'", TextView.class);
    target.inatallLockPowerLl = Utils.findRequiredViewAsType(source, R.id.inatall_lock_powerLl, "field 'inatallLockPowerLl'", LinearLayout.class);
    target.inatallLockPowerView = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power_view, "field 'inatallLockPowerView'", BatteryView.class);
    target.inatallLockPower = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power, "field 'inatallLockPower'", TextView.class);
    target.inatallLockLinkstate = Utils.findRequiredViewAsType(source, R.id.inatall_lock_linkstate, "field 'inatallLockLinkstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_createPassword, "field 'inatallLockCreatePassword' and method 'onAboutClick'");
    target.inatallLockCreatePassword = Utils.castView(view, R.id.inatall_lock_createPassword, "field 'inatallLockCreatePassword'", TextView.class);
    createPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.inatallLockPasswordTv = Utils.findRequiredViewAsType(source, R.id.inatall_lock_passwordTv, "field 'inatallLockPasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_handOver, "field 'inatallLockHandOver' and method 'onAboutClick'");
    target.inatallLockHandOver = Utils.castView(view, R.id.inatall_lock_handOver, "field 'inatallLockHandOver'", TextView.class);
    handOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    P01InstallOprActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is nulled, so the activity no longer holds the views.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.inatallLockopenShap = null;
    target.inatallLockopenShap1 = null;
    target.inatallLockopenState = null;
    target.inatallLockopen = null;
    target.inatallLockState = null;
    target.inatallLockPowerLl = null;
    target.inatallLockPowerView = null;
    target.inatallLockPower = null;
    target.inatallLockLinkstate = null;
    target.inatallLockCreatePassword = null;
    target.inatallLockPasswordTv = null;
    target.inatallLockHandOver = null;

    // The listeners are removed from the kept views, which drops their references to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlEditHeadView.setOnClickListener(null);
    rlEditHeadView = null;
    rlSetHeadView.setOnClickListener(null);
    rlSetHeadView = null;
    lockOpenView.setOnClickListener(null);
    lockOpenView = null;
    createPasswordView.setOnClickListener(null);
    createPasswordView = null;
    handOverView.setOnClickListener(null);
    handOverView = null;
  }
}
