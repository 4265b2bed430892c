/*
 * Wires the views of a layout into fields of an A2InstallOprActivity and routes taps on six of
 * them to that activity's onAboutClick. The constructor looks up each view by resource id inside
 * the given root view, checks its class and stores it on the activity. Each clickable view is also
 * kept in this object's own fields so its listener can be removed later. unbind reverses both
 * steps exactly once: it clears the activity's view fields and detaches every listener.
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

public class A2InstallOprActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  public A2InstallOprActivity target;

  /**
   * Same view as target.rlLeft, kept here because unbind nulls the activity field before it
   * detaches this view's listener. The other view* fields follow this pattern for their own views.
   */
  public View viewRlLeft;

  public View viewRlEditHead;

  public View viewRlSetHead;

  public View viewInatallLockopen;

  public View viewInatallLockCreatePassword;

  public View viewInatallLockHandOver;

  /**
   * Binds every field in one pass. Butter Knife's findRequiredView throws an IllegalStateException
   * carrying the quoted description when an id is absent from source. castView throws likewise
   * when the view has a different class. A layout that drops or retypes one of these views
   * therefore fails here, not later with a null field.
   */
  @UiThread
  public A2InstallOprActivity_ViewBinding(final A2InstallOprActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one untyped result can be cast into the activity field,
    // stored for unbind and given a listener.
    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLeft, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // The debouncing listener drops further clicks on any view until a task posted to the main
    // thread re-enables them, so a fast double tap reaches onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call this same handler with the tapped view, so onAboutClick
        // alone has to tell them apart.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlEditHead, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rlEditHead, "field 'rlEditHead'", RelativeLayout.class);
    viewRlEditHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetHead, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rlSetHead, "field 'rlSetHead'", RelativeLayout.class);
    viewRlSetHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // These two are bound as plain View with no class check, so any view type under these ids is
    // accepted.
    target.inatallLockopenShap = Utils.findRequiredView(source, R.id.inatall_lock_shap, "field 'inatallLockopenShap'");
    target.inatallLockopenShap1 = Utils.findRequiredView(source, R.id.inatall_lock_shap1, "field 'inatallLockopenShap1'");
    target.inatallLockopenState = Utils.findRequiredViewAsType(source, R.id.inatall_lock_openState, "field 'inatallLockopenState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_openRl, "field 'inatallLockopen' and method 'onAboutClick'");
    target.inatallLockopen = Utils.castView(view, R.id.inatall_lock_openRl, "field 'inatallLockopen'", FrameLayout.class);
    viewInatallLockopen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.inatallLockState = Utils.findRequiredViewAsType(source, R.id.inatall_lock_state, "field 'inatallLockState'", TextView.class);
    target.inatallLockPowerLl = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power_ll, "field 'inatallLockPowerLl'", LinearLayout.class);
    target.inatallLockPowerView = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power_view, "field 'inatallLockPowerView'", BatteryView.class);
    target.inatallLockPower = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power, "field 'inatallLockPower'", TextView.class);
    target.inatallLockLinkstate = Utils.findRequiredViewAsType(source, R.id.inatall_lock_linkstate, "field 'inatallLockLinkstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_createPassword, "field 'inatallLockCreatePassword' and method 'onAboutClick'");
    target.inatallLockCreatePassword = Utils.castView(view, R.id.inatall_lock_createPassword, "field 'inatallLockCreatePassword'", TextView.class);
    viewInatallLockCreatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.inatallLockPasswordTv = Utils.findRequiredViewAsType(source, R.id.inatall_lock_password_tv, "field 'inatallLockPasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_handOver, "field 'inatallLockHandOver' and method 'onAboutClick'");
    target.inatallLockHandOver = Utils.castView(view, R.id.inatall_lock_handOver, "field 'inatallLockHandOver'", TextView.class);
    viewInatallLockHandOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
  }

  /**
   * Allowed at most once per binding. Afterwards every bound field on the activity is null, and
   * code still reading those fields sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    A2InstallOprActivity target = this.target;
    // A second call ends here because the first call cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as used even if a later step throws.
    this.target = null;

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

    // Removing a listener drops the view's reference to the anonymous listener, which captures the
    // activity. A view that outlives the activity then no longer keeps it reachable or calls into
    // it.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlEditHead.setOnClickListener(null);
    viewRlEditHead = null;
    viewRlSetHead.setOnClickListener(null);
    viewRlSetHead = null;
    viewInatallLockopen.setOnClickListener(null);
    viewInatallLockopen = null;
    viewInatallLockCreatePassword.setOnClickListener(null);
    viewInatallLockCreatePassword = null;
    viewInatallLockHandOver.setOnClickListener(null);
    viewInatallLockHandOver = null;
  }
}
