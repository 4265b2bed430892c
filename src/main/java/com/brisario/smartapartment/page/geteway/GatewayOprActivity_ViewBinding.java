/*
 * Connects GatewayOprActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each view id in the source view, casts it to the field's type and stores it in
 * the activity's public field. The four clickable views also get a debouncing listener that
 * forwards to onAbouck, and they are kept in this object's own fields. unbind reverses this once:
 * it clears the activity fields and those four listeners, and a second call throws
 * IllegalStateException.
 */
package com.brisario.smartapartment.page.geteway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class GatewayOprActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  public GatewayOprActivity target;

  /**
   * Kept only so that unbind can remove the listener set on rl_left; the next three fields do the
   * same for rl_edit_head, rl_set_head and gateway_add.
   */
  public View view2131231635;

  public View view2131231633;

  public View view2131231638;

  public View view2131231101;

  @UiThread
  public GatewayOprActivity_ViewBinding(final GatewayOprActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing, the lookup fails with an error naming the quoted field, so the layout
    // must contain every bound id.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231635 = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a quick double tap reaches onAbouck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlEditHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_edit_head_img, "field 'rlEditHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAbouck'");
    target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    view2131231633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.rlSetHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_set_head_img, "field 'rlSetHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAbouck'");
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    view2131231638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.gatewayLockopen = Utils.findRequiredViewAsType(source, R.id.gateway_lockopen, "field 'gatewayLockopen'", ImageView.class);
    target.gatewayArrow = Utils.findRequiredViewAsType(source, R.id.gateway_arrow, "field 'gatewayArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gateway_add, "field 'gatewayAdd' and method 'onAbouck'");
    target.gatewayAdd = Utils.castView(view, R.id.gateway_add, "field 'gatewayAdd'", ImageView.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.gatewayLockLl = Utils.findRequiredViewAsType(source, R.id.gateway_lock_ll, "field 'gatewayLockLl'", LinearLayout.class);
    target.gatewayRv = Utils.findRequiredViewAsType(source, R.id.gateway_rv, "field 'gatewayRv'", RecyclerView.class);
    target.gatewayLock = Utils.findRequiredViewAsType(source, R.id.gateway_lock, "field 'gatewayLock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayOprActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHeadImg = null;
    target.rlEditHead = null;
    target.rlSetHeadImg = null;
    target.rlSetHead = null;
    target.gatewayLockopen = null;
    target.gatewayArrow = null;
    target.gatewayAdd = null;
    target.gatewayLockLl = null;
    target.gatewayRv = null;
    target.gatewayLock = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the unbound activity.
    view2131231635.setOnClickListener(null);
    view2131231635 = null;
    view2131231633.setOnClickListener(null);
    view2131231633 = null;
    view2131231638.setOnClickListener(null);
    view2131231638 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
  }
}
