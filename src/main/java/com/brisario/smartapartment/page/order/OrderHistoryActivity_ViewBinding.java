/*
 * Fills OrderHistoryActivity's public view fields from an inflated layout and routes clicks on the
 * left header area to the activity's onAbouck handler. The constructor looks each view up by
 * resource id through Butter Knife's required-view helpers, which throw if an id is absent or the
 * view is of the wrong class, and writes it straight into the target. The clickable view is also
 * kept in viewRlLeft so that unbind can detach its listener after the target's fields are cleared.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.brisario.smartapartment.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  public OrderHistoryActivity target;

  /**
   * Same instance as target.rlLeft, held separately because unbind nulls the target's field before
   * it removes the listener.
   */
  public View viewRlLeft;

  @UiThread
  public OrderHistoryActivity_ViewBinding(final OrderHistoryActivity target, View source) {
    this.target = target;

    // Holder for a view that needs both a field and a click listener; only rl_left uses it here.
    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // Looked up untyped first so one instance can be cast for the field and also given a listener.
    // The description names both the field and the method, so a lookup error covers either use.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread after a handled click, so a fast double tap reaches onAbouck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the handler can inspect its id.
        target.onAbouck(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    // Plain field bindings with no listener follow. Each description string is used only in the
    // error raised when the id is missing or the view's class does not match.
    target.orderHistoryOrderid = Utils.findRequiredViewAsType(source, R.id.order_history_orderid, "field 'orderHistoryOrderid'", TextView.class);
    target.orderHistoryStarttimeTv = Utils.findRequiredViewAsType(source, R.id.order_history_starttime_tv, "field 'orderHistoryStarttimeTv'", TextView.class);
    target.orderHistoryStarttime = Utils.findRequiredViewAsType(source, R.id.order_history_starttime, "field 'orderHistoryStarttime'", LinearLayout.class);
    target.orderHistoryEndtimeTv = Utils.findRequiredViewAsType(source, R.id.order_history_endtime_tv, "field 'orderHistoryEndtimeTv'", TextView.class);
    target.orderHistoryEndtime = Utils.findRequiredViewAsType(source, R.id.order_history_endtime, "field 'orderHistoryEndtime'", LinearLayout.class);
    target.orderHistoryMoney = Utils.findRequiredViewAsType(source, R.id.order_history_money, "field 'orderHistoryMoney'", TextView.class);
    target.orderHistoryRuzhuTv = Utils.findRequiredViewAsType(source, R.id.order_history_ruzhu_tv, "field 'orderHistoryRuzhuTv'", TextView.class);
    target.orderHistoryRuzhuLl = Utils.findRequiredViewAsType(source, R.id.order_history_ruzhu_ll, "field 'orderHistoryRuzhuLl'", LinearLayout.class);
    target.orderHistoryCanCb = Utils.findRequiredViewAsType(source, R.id.order_history_can_cb, "field 'orderHistoryCanCb'", CheckBox.class);
    target.orderHistoryCanBle = Utils.findRequiredViewAsType(source, R.id.order_history_can_ble, "field 'orderHistoryCanBle'", RelativeLayout.class);
    target.orderHistoryRv = Utils.findRequiredViewAsType(source, R.id.order_history_rv, "field 'orderHistoryRv'", RecyclerView.class);
  }

  /**
   * Clears the bindings in three steps: read target into a local, null the field, then null every
   * view reference in the activity so it stops pointing into the discarded hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // Because this.target is nulled right after the check, a second call always fails here instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.orderHistoryOrderid = null;
    target.orderHistoryStarttimeTv = null;
    target.orderHistoryStarttime = null;
    target.orderHistoryEndtimeTv = null;
    target.orderHistoryEndtime = null;
    target.orderHistoryMoney = null;
    target.orderHistoryRuzhuTv = null;
    target.orderHistoryRuzhuLl = null;
    target.orderHistoryCanCb = null;
    target.orderHistoryCanBle = null;
    target.orderHistoryRv = null;

    // Removing the listener drops the anonymous class's captured reference to target, which would
    // otherwise keep the activity reachable from the view.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
  }
}
