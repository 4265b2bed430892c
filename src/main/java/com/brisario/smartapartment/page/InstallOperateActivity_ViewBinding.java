/*
 * Connects the views of InstallOperateActivity's layout to its fields and sends taps on six of
 * them to the activity's onAboutClick. The six are the left bar, the two head bars, the lock-open
 * frame, and the create-password and hand-over texts. The constructor looks up every view once and
 * fails if a required id is missing or has the wrong type. It also keeps its own references to the
 * six clickable views. unbind may run only once after binding: it clears the activity's view
 * fields and detaches every listener, so the views no longer reach the activity.
 */
package com.brisario.smartapartment.page;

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
import com.brisario.smartapartment.page.view.BatteryView;

public class InstallOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in. unbind sets this to null, which is also how a second
   * unbind call is detected.
   */
  private InstallOperateActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view object that received
   * it.
   */
  private View viewRlLeft;
  private View viewRlEditHead;
  private View viewRlSetHead;
  private View viewInatallLockopen;
  private View viewInatallLockCreatePassword;
  private View viewInatallLockHandOver;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view; otherwise the ids are not found and the lookups throw.
   */
  public InstallOperateActivity_ViewBinding(InstallOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings passed to each lookup only appear in the exception message when a view
   * is missing or has the wrong type.
   */
  public InstallOperateActivity_ViewBinding(final InstallOperateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are first fetched as a plain View and then cast, so one object both fills
    // the typed field and receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // handled, so a fast double tap calls onAboutClick once. p0 is the tapped view, which lets
    // onAboutClick tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    viewRlEditHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    viewRlSetHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // Stored as a plain View with no type check, unlike the lookups around it.
    target.inatallLockopenShap = Utils.findRequiredView(source, R.id.inatall_lockopen_shap, "field 'inatallLockopenShap'");
    target.inatallLockopenState = Utils.findRequiredViewAsType(source, R.id.inatall_lockopen_state, "field 'inatallLockopenState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lockopen, "field 'inatallLockopen' and method 'onAboutClick'");
    target.inatallLockopen = Utils.castView(view, R.id.inatall_lockopen, "field 'inatallLockopen'", FrameLayout.class);
    viewInatallLockopen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.inatallLockState = Utils.findRequiredViewAsType(source, R.id.inatall_lock_state, "field 'inatallLockState'", TextView.class);
    target.inatallLockPowerLl = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power_ll, "field 'inatallLockPowerLl'", LinearLayout.class);
    target.inatallLockPowerView = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power_view, "field 'inatallLockPowerView'", BatteryView.class);
    target.inatallLockPower = Utils.findRequiredViewAsType(source, R.id.inatall_lock_power, "field 'inatallLockPower'", TextView.class);
    target.inatallLockLinkstate = Utils.findRequiredViewAsType(source, R.id.inatall_lock_linkstate, "field 'inatallLockLinkstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_create_password, "field 'inatallLockCreatePassword' and method 'onAboutClick'");
    target.inatallLockCreatePassword = Utils.castView(view, R.id.inatall_lock_create_password, "field 'inatallLockCreatePassword'", TextView.class);
    viewInatallLockCreatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.inatallLockPasswordTv = Utils.findRequiredViewAsType(source, R.id.inatall_lock_password_tv, "field 'inatallLockPasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inatall_lock_hand_over, "field 'inatallLockHandOver' and method 'onAboutClick'");
    target.inatallLockHandOver = Utils.castView(view, R.id.inatall_lock_hand_over, "field 'inatallLockHandOver'", TextView.class);
    viewInatallLockHandOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor set. After it runs, all view fields on the activity are
   * null.
   */
  @Override
  public void unbind() {
    InstallOperateActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.inatallLockopenShap = null;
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

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // the views no longer keep it reachable.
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
