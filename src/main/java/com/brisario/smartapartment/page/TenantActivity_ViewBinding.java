/*
 * Looks up TenantActivity's views by resource id under a root view, stores them in the activity's
 * fields, and routes clicks on six of them to the activity's onAboutClick. The constructor does
 * all the binding at once, and every lookup is required, so it fails if any id is missing from the
 * layout. unbind reverses this by clearing the activity's fields and the six click listeners, and
 * it may be called only once.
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
import com.brisario.smartapartment.view.BatteryView;

public class TenantActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the bindings as cleared.
   */
  private TenantActivity target;

  /**
   * This field and the five after it keep each view that got a click listener, so unbind can
   * remove that listener later.
   */
  private View rlLeftView;

  private View tenantLockopenView;

  private View tenantLockPasswordView;

  private View tenantLockCardView;

  private View tenantLockZiwenView;

  private View tenantLockRecordView;

  public TenantActivity_ViewBinding(TenantActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public TenantActivity_ViewBinding(final TenantActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // One required lookup serves both the rlLeft field and the click handler. castView then checks
    // that the view is a RelativeLayout and fails with the field description if it is not.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap calls onAboutClick only once. All six listeners call the same method,
    // which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlEditHead = Utils.findRequiredViewAsType(source, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    target.rlSetHead = Utils.findRequiredViewAsType(source, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    // Kept as a plain View, so no type check is made.
    target.tenantLockBg = Utils.findRequiredView(source, R.id.tenant_lock_bg, "field 'tenantLockBg'");
    target.tenantLockImg = Utils.findRequiredViewAsType(source, R.id.tenant_lock_img, "field 'tenantLockImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tenant_lockopen, "field 'tenantLockopen' and method 'onAboutClick'");
    target.tenantLockopen = Utils.castView(view, R.id.tenant_lockopen, "field 'tenantLockopen'", FrameLayout.class);
    tenantLockopenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tenantLockState = Utils.findRequiredViewAsType(source, R.id.tenant_lock_state, "field 'tenantLockState'", TextView.class);
    target.tenantLockPowerLl = Utils.findRequiredViewAsType(source, R.id.tenant_lock_power_ll, "field 'tenantLockPowerLl'", LinearLayout.class);
    // The field name differs from the id: tenant_lock_power_view is bound to devOperatePowerView
    // and cast to BatteryView.
    target.devOperatePowerView = Utils.findRequiredViewAsType(source, R.id.tenant_lock_power_view, "field 'devOperatePowerView'", BatteryView.class);
    target.tenantLockPower = Utils.findRequiredViewAsType(source, R.id.tenant_lock_power, "field 'tenantLockPower'", TextView.class);
    target.tenantLockLinkstate = Utils.findRequiredViewAsType(source, R.id.tenant_lock_linkstate, "field 'tenantLockLinkstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_lock_password, "field 'tenantLockPassword' and method 'onAboutClick'");
    target.tenantLockPassword = Utils.castView(view, R.id.tenant_lock_password, "field 'tenantLockPassword'", LinearLayout.class);
    tenantLockPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_lock_card, "field 'tenantLockCard' and method 'onAboutClick'");
    target.tenantLockCard = Utils.castView(view, R.id.tenant_lock_card, "field 'tenantLockCard'", LinearLayout.class);
    tenantLockCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_lock_ziwen, "field 'tenantLockZiwen' and method 'onAboutClick'");
    target.tenantLockZiwen = Utils.castView(view, R.id.tenant_lock_ziwen, "field 'tenantLockZiwen'", LinearLayout.class);
    tenantLockZiwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_lock_record, "field 'tenantLockRecord' and method 'onAboutClick'");
    target.tenantLockRecord = Utils.castView(view, R.id.tenant_lock_record, "field 'tenantLockRecord'", LinearLayout.class);
    tenantLockRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TenantActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views of this layout.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.tenantLockBg = null;
    target.tenantLockImg = null;
    target.tenantLockopen = null;
    target.tenantLockState = null;
    target.tenantLockPowerLl = null;
    target.devOperatePowerView = null;
    target.tenantLockPower = null;
    target.tenantLockLinkstate = null;
    target.tenantLockPassword = null;
    target.tenantLockCard = null;
    target.tenantLockZiwen = null;
    target.tenantLockRecord = null;

    // Listeners are removed before the saved views are dropped, so the views no longer hold the
    // anonymous listeners that refer to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tenantLockopenView.setOnClickListener(null);
    tenantLockopenView = null;
    tenantLockPasswordView.setOnClickListener(null);
    tenantLockPasswordView = null;
    tenantLockCardView.setOnClickListener(null);
    tenantLockCardView = null;
    tenantLockZiwenView.setOnClickListener(null);
    tenantLockZiwenView = null;
    tenantLockRecordView.setOnClickListener(null);
    tenantLockRecordView = null;
  }
}
