/*
 * Connects OrderUpdateActivity's annotated fields to views in its layout and routes taps on nine
 * of those views to its onAboutClick method. The constructor finds each view by id, casts it to
 * the field's type and, for clickable views, keeps the view in a field of its own and attaches a
 * click listener. unbind reverses this by clearing the activity's fields and detaching those
 * listeners, and may run only once per binding.
 */
package com.brisario.smartapartment.page;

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

public class OrderUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderUpdateActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener even after the activity's
   * fields have been cleared.
   */
  private View rlLeftClickView;

  private View rlRightClickView;

  private View starttimeClickView;

  private View endtimeClickView;

  private View cansendPwdClickView;

  private View canBleClickView;

  private View peopleClickView;

  private View tuizuClickView;

  private View dongjieClickView;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * hierarchy.
   */
  @UiThread
  public OrderUpdateActivity_ViewBinding(OrderUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequired helpers fail when an id is not found or the view has the wrong
   * type; the quoted text names the field and method for that error.
   */
  @UiThread
  public OrderUpdateActivity_ViewBinding(final OrderUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // The view is looked up once and then used both for the field and as the click source, so both
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClickView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before passing the
    // tapped view on, and onAboutClick then chooses its action from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.orderUpdateStarttimeTv = Utils.findRequiredViewAsType(source, R.id.order_update_starttime_tv, "field 'orderUpdateStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_update_starttime, "field 'orderUpdateStarttime' and method 'onAboutClick'");
    target.orderUpdateStarttime = Utils.castView(view, R.id.order_update_starttime, "field 'orderUpdateStarttime'", LinearLayout.class);
    starttimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.orderUpdateEndtimeTv = Utils.findRequiredViewAsType(source, R.id.order_update_endtime_tv, "field 'orderUpdateEndtimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_update_endtime, "field 'orderUpdateEndtime' and method 'onAboutClick'");
    target.orderUpdateEndtime = Utils.castView(view, R.id.order_update_endtime, "field 'orderUpdateEndtime'", LinearLayout.class);
    endtimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    // Views with no click handling are only looked up and assigned, and get no listener field.
    target.orderUpdateMoney = Utils.findRequiredViewAsType(source, R.id.order_update_money, "field 'orderUpdateMoney'", EditText.class);
    target.orderUpdateCansendPwdCb = Utils.findRequiredViewAsType(source, R.id.order_update_cansend_pwd_cb, "field 'orderUpdateCansendPwdCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_update_cansend_pwd, "field 'orderUpdateCansendPwd' and method 'onAboutClick'");
    target.orderUpdateCansendPwd = Utils.castView(view, R.id.order_update_cansend_pwd, "field 'orderUpdateCansendPwd'", RelativeLayout.class);
    cansendPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.orderUpdateCanCb = Utils.findRequiredViewAsType(source, R.id.order_update_can_cb, "field 'orderUpdateCanCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_update_can_ble, "field 'orderUpdateCanBle' and method 'onAboutClick'");
    target.orderUpdateCanBle = Utils.castView(view, R.id.order_update_can_ble, "field 'orderUpdateCanBle'", RelativeLayout.class);
    canBleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    // The tenant list view gets no listener here; its row edits are handled through the adapter
    // listener set up in setRv.
    target.orderUpdateRv = Utils.findRequiredViewAsType(source, R.id.order_update_rv, "field 'orderUpdateRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_update_people, "field 'orderUpdatePeople' and method 'onAboutClick'");
    target.orderUpdatePeople = Utils.castView(view, R.id.order_update_people, "field 'orderUpdatePeople'", TextView.class);
    peopleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_update_tuizu, "field 'orderUpdateTuizu' and method 'onAboutClick'");
    target.orderUpdateTuizu = Utils.castView(view, R.id.order_update_tuizu, "field 'orderUpdateTuizu'", TextView.class);
    tuizuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    // The field is named orderUpdateCreateDongjie while the id is order_update_dongjie;
    // onAboutClick matches on the id.
    view = Utils.findRequiredView(source, R.id.order_update_dongjie, "field 'orderUpdateCreateDongjie' and method 'onAboutClick'");
    target.orderUpdateCreateDongjie = Utils.castView(view, R.id.order_update_dongjie, "field 'orderUpdateCreateDongjie'", TextView.class);
    dongjieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
  }

  /**
   * Takes the target first and nulls it right away, so the check above catches a repeated call
   * before any field is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views it was bound to.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.orderUpdateStarttimeTv = null;
    target.orderUpdateStarttime = null;
    target.orderUpdateEndtimeTv = null;
    target.orderUpdateEndtime = null;
    target.orderUpdateMoney = null;
    target.orderUpdateCansendPwdCb = null;
    target.orderUpdateCansendPwd = null;
    target.orderUpdateCanCb = null;
    target.orderUpdateCanBle = null;
    target.orderUpdateRv = null;
    target.orderUpdatePeople = null;
    target.orderUpdateTuizu = null;
    target.orderUpdateCreateDongjie = null;

    // Removing the listeners matters because each anonymous listener holds the target, and a
    // listener left attached would keep the activity reachable from the view.
    rlLeftClickView.setOnClickListener(null);
    rlLeftClickView = null;
    rlRightClickView.setOnClickListener(null);
    rlRightClickView = null;
    starttimeClickView.setOnClickListener(null);
    starttimeClickView = null;
    endtimeClickView.setOnClickListener(null);
    endtimeClickView = null;
    cansendPwdClickView.setOnClickListener(null);
    cansendPwdClickView = null;
    canBleClickView.setOnClickListener(null);
    canBleClickView = null;
    peopleClickView.setOnClickListener(null);
    peopleClickView = null;
    tuizuClickView.setOnClickListener(null);
    tuizuClickView = null;
    dongjieClickView.setOnClickListener(null);
    dongjieClickView = null;
  }
}
