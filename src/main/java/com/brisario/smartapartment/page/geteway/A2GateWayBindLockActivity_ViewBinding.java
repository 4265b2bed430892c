/*
 * Connects A2GateWayBindLockActivity to its layout. The constructor looks up each required view by
 * id in the given source view, casts it to the field's type and stores it on the activity. It
 * wires debounced click listeners on rl_left and tv_right to onAbouck. unbind reverses all of this
 * once, nulling the fields and detaching both listeners; a second call throws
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

public class A2GateWayBindLockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a second unbind finds it null and throws.
   */
  public A2GateWayBindLockActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  public View rlLeftView;

  public View tvRightView;

  @UiThread
  public A2GateWayBindLockActivity_ViewBinding(A2GateWayBindLockActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the error raised when it does not.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debounced clicks on the back area go to onAbouck, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onAbouck'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Clicks on the right-hand text also go to onAbouck, which submits the selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.gatewayBindLl = Utils.findRequiredViewAsType(source, R.id.gateway_bind_ll, "field 'gatewayBindLl'", LinearLayout.class);
    target.gatewayCanbindTv = Utils.findRequiredViewAsType(source, R.id.gateway_canbind_tv, "field 'gatewayCanbindTv'", TextView.class);
    target.gatewayCanbindRv = Utils.findRequiredViewAsType(source, R.id.gateway_canbind_rv, "field 'gatewayCanbindRv'", RecyclerView.class);
    target.gatewayHasbindTv = Utils.findRequiredViewAsType(source, R.id.gateway_hasbind_tv, "field 'gatewayHasbindTv'", TextView.class);
    target.gatewayHasbindRv = Utils.findRequiredViewAsType(source, R.id.gateway_hasbind_rv, "field 'gatewayHasbindRv'", RecyclerView.class);
    target.gatewayNobindTv = Utils.findRequiredViewAsType(source, R.id.gateway_nobind_tv, "field 'gatewayNobindTv'", TextView.class);
    target.gatewayNobindRv = Utils.findRequiredViewAsType(source, R.id.gateway_nobind_rv, "field 'gatewayNobindRv'", RecyclerView.class);
    target.gatewayBindLoadLl = Utils.findRequiredViewAsType(source, R.id.gateway_bind_load_ll, "field 'gatewayBindLoadLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A2GateWayBindLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.gatewayBindLl = null;
    target.gatewayCanbindTv = null;
    target.gatewayCanbindRv = null;
    target.gatewayHasbindTv = null;
    target.gatewayHasbindRv = null;
    target.gatewayNobindTv = null;
    target.gatewayNobindRv = null;
    target.gatewayBindLoadLl = null;

    // Removing the listeners stops these views from calling back into the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
