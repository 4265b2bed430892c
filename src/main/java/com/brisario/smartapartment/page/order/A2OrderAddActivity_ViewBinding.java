/*
 * Connects an order-creation activity to its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the matching field of target. It also wires seven
 * tappable views to target.onAboutClick through debouncing click listeners. Those views are kept
 * in this object's own fields so that unbind can reach them later. unbind runs once after the
 * constructor: it clears the target's view fields, then detaches each listener.
 */
package com.brisario.smartapartment.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Holds the activity plus one reference per clickable view. These references exist only so unbind
 * can reach the views after the target's fields have been nulled.
 */
public class A2OrderAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the marker that the bindings
   * are gone.
   */
  public A2OrderAddActivity target;

  public View viewRlLeft;

  public View viewOrderAddStarttime;

  public View viewOrderAddEndtime;

  public View viewOrderAddCansendPwd;

  public View viewOrderAddCanBle;

  public View viewOrderAddPeople;

  public View viewOrderAddCreateOrder;

  /**
   * Runs on the main thread once source holds every id below. A missing id makes findRequiredView
   * throw, with the quoted description in the message. A view of the wrong class makes castView
   * throw, so layout and field types must change together.
   */
  @UiThread
  public A2OrderAddActivity_ViewBinding(final A2OrderAddActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Each clickable view is first found untyped so the same View instance can be stored for
    // unbind, given the listener and cast for the activity field.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // The debouncing listener ignores a further click until the current one has finished its
    // main-looper cycle, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views call this one handler, so onAboutClick must branch on
        // v.getId(). Adding a clickable view means a new branch there and a matching
        // remove-and-null pair in unbind.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // rlRight is only bound here and gets no listener on this screen.
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.orderAddStarttimeTv = Utils.findRequiredViewAsType(source, R.id.order_add_starttime_tv, "field 'orderAddStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_add_starttime, "field 'orderAddStarttime' and method 'onAboutClick'");
    target.orderAddStarttime = Utils.castView(view, R.id.order_add_starttime, "field 'orderAddStarttime'", LinearLayout.class);
    viewOrderAddStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.orderAddEndtimeTv = Utils.findRequiredViewAsType(source, R.id.order_add_endtime_tv, "field 'orderAddEndtimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_add_endtime, "field 'orderAddEndtime' and method 'onAboutClick'");
    target.orderAddEndtime = Utils.castView(view, R.id.order_add_endtime, "field 'orderAddEndtime'", LinearLayout.class);
    viewOrderAddEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.orderAddMoney = Utils.findRequiredViewAsType(source, R.id.order_add_money, "field 'orderAddMoney'", EditText.class);
    // The checkbox gets no listener of its own; only the enclosing row bound next receives a click
    // callback.
    target.orderAddCansendPwdCb = Utils.findRequiredViewAsType(source, R.id.order_add_cansend_pwd_cb, "field 'orderAddCansendPwdCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_add_cansend_pwd, "field 'orderAddCansendPwd' and method 'onAboutClick'");
    target.orderAddCansendPwd = Utils.castView(view, R.id.order_add_cansend_pwd, "field 'orderAddCansendPwd'", RelativeLayout.class);
    viewOrderAddCansendPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.orderAddCanCb = Utils.findRequiredViewAsType(source, R.id.order_add_can_cb, "field 'orderAddCanCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_add_can_ble, "field 'orderAddCanBle' and method 'onAboutClick'");
    target.orderAddCanBle = Utils.castView(view, R.id.order_add_can_ble, "field 'orderAddCanBle'", RelativeLayout.class);
    viewOrderAddCanBle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The RecyclerView is only located; its layout manager and adapter are not set here.
    target.orderAddRv = Utils.findRequiredViewAsType(source, R.id.order_add_rv, "field 'orderAddRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_add_people, "field 'orderAddPeople' and method 'onAboutClick'");
    target.orderAddPeople = Utils.castView(view, R.id.order_add_people, "field 'orderAddPeople'", TextView.class);
    viewOrderAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_add_create_order, "field 'orderAddCreateOrder' and method 'onAboutClick'");
    target.orderAddCreateOrder = Utils.castView(view, R.id.order_add_create_order, "field 'orderAddCreateOrder'", TextView.class);
    viewOrderAddCreateOrder = view;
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
    A2OrderAddActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.orderAddStarttimeTv = null;
    target.orderAddStarttime = null;
    target.orderAddEndtimeTv = null;
    target.orderAddEndtime = null;
    target.orderAddMoney = null;
    target.orderAddCansendPwdCb = null;
    target.orderAddCansendPwd = null;
    target.orderAddCanCb = null;
    target.orderAddCanBle = null;
    target.orderAddRv = null;
    target.orderAddPeople = null;
    target.orderAddCreateOrder = null;

    // Listeners are removed through this object's stored references because the target's fields
    // were nulled above. Each pair drops the anonymous listener, which holds target.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewOrderAddStarttime.setOnClickListener(null);
    viewOrderAddStarttime = null;
    viewOrderAddEndtime.setOnClickListener(null);
    viewOrderAddEndtime = null;
    viewOrderAddCansendPwd.setOnClickListener(null);
    viewOrderAddCansendPwd = null;
    viewOrderAddCanBle.setOnClickListener(null);
    viewOrderAddCanBle = null;
    viewOrderAddPeople.setOnClickListener(null);
    viewOrderAddPeople = null;
    viewOrderAddCreateOrder.setOnClickListener(null);
    viewOrderAddCreateOrder = null;
  }
}
