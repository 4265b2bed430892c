/*
 * Connects an order-editing activity to its inflated layout. The constructor finds each required
 * view in source by id, assigns it to the matching field of target and gives nine tappable views a
 * debouncing listener that calls target.onAboutClick. Those nine views are also kept in this
 * object's fields, and unbind uses them to detach the listeners after clearing the target's
 * fields. The views come in groups: a row, its text and an arrow image, with only the row
 * clickable. unbind is valid once per construction.
 */
package com.brisario.smartapartment.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

/**
 * Besides target, keeps one View per clickable id. Without these, unbind could not reach the views
 * once the target's fields are nulled.
 */
public class A2OrderUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as already unbound.
   */
  public A2OrderUpdateActivity target;

  public View viewRlLeft;

  public View viewRlRight;

  public View viewOrderUpdateStarttime;

  public View viewOrderUpdateEndtime;

  public View viewOrderUpdateRuzhuLl;

  public View viewOrderUpdateCanBle;

  public View viewOrderUpdatePeople;

  public View viewOrderUpdateTuizu;

  public View viewOrderUpdateCreateDongjie;

  /**
   * Must be called on the main thread with a source that contains every id below. A missing id
   * makes findRequiredView throw, naming the field in the message. A view of another class makes
   * castView throw, so layout, field types and these lookups must stay in step.
   */
  @UiThread
  public A2OrderUpdateActivity_ViewBinding(final A2OrderUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are fetched as plain View first, so one instance serves as the stored
    // reference, the listener host and the cast field value.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Unlike on the order-add screen, rlRight is clickable here, so the handler also receives
    // rl_right.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    viewRlRight = view;
    // The debouncing listener ignores a second click until the first has finished its main-looper
    // cycle, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views share this one handler. onAboutClick must therefore branch on
        // v.getId(), and each new clickable view needs a branch there plus a remove-and-null pair
        // in unbind.
        target.onAboutClick(v);
      }
    });
    target.orderOrderNo = Utils.findRequiredViewAsType(source, R.id.order_order_no, "field 'orderOrderNo'", TextView.class);
    target.orderUpdateStarttimeTv = Utils.findRequiredViewAsType(source, R.id.order_update_starttime_tv, "field 'orderUpdateStarttimeTv'", TextView.class);
    // Arrow images are bound as plain fields with no listener; taps on them reach only the
    // enclosing row bound two lines later.
    target.orderUpdateStarttimeArrow = Utils.findRequiredViewAsType(source, R.id.order_update_starttime_arrow, "field 'orderUpdateStarttimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_update_starttime, "field 'orderUpdateStarttime' and method 'onAboutClick'");
    target.orderUpdateStarttime = Utils.castView(view, R.id.order_update_starttime, "field 'orderUpdateStarttime'", LinearLayout.class);
    viewOrderUpdateStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.orderUpdateEndtimeTv = Utils.findRequiredViewAsType(source, R.id.order_update_endtime_tv, "field 'orderUpdateEndtimeTv'", TextView.class);
    target.orderUpdateEndtimeArrow = Utils.findRequiredViewAsType(source, R.id.order_update_endtime_arrow, "field 'orderUpdateEndtimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_update_endtime, "field 'orderUpdateEndtime' and method 'onAboutClick'");
    target.orderUpdateEndtime = Utils.castView(view, R.id.order_update_endtime, "field 'orderUpdateEndtime'", LinearLayout.class);
    viewOrderUpdateEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The money field is bound without any listener, so edits are not observed by this class.
    target.orderUpdateMoney = Utils.findRequiredViewAsType(source, R.id.order_update_money, "field 'orderUpdateMoney'", EditText.class);
    target.orderUpdateRuzhuTv = Utils.findRequiredViewAsType(source, R.id.order_update_ruzhu_tv, "field 'orderUpdateRuzhuTv'", TextView.class);
    target.orderUpdateRuzhuArrow = Utils.findRequiredViewAsType(source, R.id.order_update_ruzhu_arrow, "field 'orderUpdateRuzhuArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_update_ruzhu_ll, "field 'orderUpdateRuzhuLl' and method 'onAboutClick'");
    target.orderUpdateRuzhuLl = Utils.castView(view, R.id.order_update_ruzhu_ll, "field 'orderUpdateRuzhuLl'", LinearLayout.class);
    viewOrderUpdateRuzhuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The checkbox has no listener of its own; only the surrounding order_update_can_ble row is
    // clickable.
    target.orderUpdateCanCb = Utils.findRequiredViewAsType(source, R.id.order_update_can_cb, "field 'orderUpdateCanCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_update_can_ble, "field 'orderUpdateCanBle' and method 'onAboutClick'");
    target.orderUpdateCanBle = Utils.castView(view, R.id.order_update_can_ble, "field 'orderUpdateCanBle'", RelativeLayout.class);
    viewOrderUpdateCanBle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.orderUpdateRv = Utils.findRequiredViewAsType(source, R.id.order_update_rv, "field 'orderUpdateRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_update_people, "field 'orderUpdatePeople' and method 'onAboutClick'");
    target.orderUpdatePeople = Utils.castView(view, R.id.order_update_people, "field 'orderUpdatePeople'", TextView.class);
    viewOrderUpdatePeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_update_tuizu, "field 'orderUpdateTuizu' and method 'onAboutClick'");
    target.orderUpdateTuizu = Utils.castView(view, R.id.order_update_tuizu, "field 'orderUpdateTuizu'", TextView.class);
    viewOrderUpdateTuizu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The last of the nine clickable views. Each lookup is independent, so the binding order does
    // not change behaviour.
    view = Utils.findRequiredView(source, R.id.order_update_create_dongjie, "field 'orderUpdateCreateDongjie' and method 'onAboutClick'");
    target.orderUpdateCreateDongjie = Utils.castView(view, R.id.order_update_create_dongjie, "field 'orderUpdateCreateDongjie'", TextView.class);
    viewOrderUpdateCreateDongjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The refresh layout is only located; no refresh listener is attached here, and unbind only
    // nulls its field.
    target.orderUpdateRefresh = Utils.findRequiredViewAsType(source, R.id.order_update_refresh, "field 'orderUpdateRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A2OrderUpdateActivity target = this.target;
    // Repeated unbind calls stop here instead of reaching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-five target fields are nulled. A field added to the constructor but not here
    // would keep its view reachable after unbind.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.orderOrderNo = null;
    target.orderUpdateStarttimeTv = null;
    target.orderUpdateStarttimeArrow = null;
    target.orderUpdateStarttime = null;
    target.orderUpdateEndtimeTv = null;
    target.orderUpdateEndtimeArrow = null;
    target.orderUpdateEndtime = null;
    target.orderUpdateMoney = null;
    target.orderUpdateRuzhuTv = null;
    target.orderUpdateRuzhuArrow = null;
    target.orderUpdateRuzhuLl = null;
    target.orderUpdateCanCb = null;
    target.orderUpdateCanBle = null;
    target.orderUpdateRv = null;
    target.orderUpdatePeople = null;
    target.orderUpdateTuizu = null;
    target.orderUpdateCreateDongjie = null;
    target.orderUpdateRefresh = null;

    // Nine remove-and-null pairs, one per listener the constructor set. A stored reference missing
    // from the constructor would be null here and fail at setOnClickListener.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewOrderUpdateStarttime.setOnClickListener(null);
    viewOrderUpdateStarttime = null;
    viewOrderUpdateEndtime.setOnClickListener(null);
    viewOrderUpdateEndtime = null;
    viewOrderUpdateRuzhuLl.setOnClickListener(null);
    viewOrderUpdateRuzhuLl = null;
    viewOrderUpdateCanBle.setOnClickListener(null);
    viewOrderUpdateCanBle = null;
    viewOrderUpdatePeople.setOnClickListener(null);
    viewOrderUpdatePeople = null;
    viewOrderUpdateTuizu.setOnClickListener(null);
    viewOrderUpdateTuizu = null;
    viewOrderUpdateCreateDongjie.setOnClickListener(null);
    viewOrderUpdateCreateDongjie = null;
  }
}
