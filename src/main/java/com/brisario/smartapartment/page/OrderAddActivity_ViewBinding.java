/*
 * Binds OrderAddActivity's annotated fields to the views under a given root, points seven
 * clickable views at its onAboutClick, and undoes all of this in unbind. The constructor finds
 * each view by id, casts it to the field's type, and keeps each clickable view in its own field so
 * the listener can be removed later. unbind can succeed only once: it clears the target reference
 * first, then nulls every bound field on the activity, then detaches each stored listener.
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

public class OrderAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private OrderAddActivity target;

  /**
   * Holds the rl_left view so unbind can remove its click listener; the next six fields do the
   * same for the other clickable views.
   */
  private View view2131231204;

  private View view2131231147;

  private View view2131231142;

  private View view2131231139;

  private View view2131231137;

  private View view2131231145;

  private View view2131231141;

  /**
   * Searches from the activity window's decor view, so each id may sit anywhere in the activity's
   * view tree.
   */
  @UiThread
  public OrderAddActivity_ViewBinding(OrderAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAddActivity_ViewBinding(final OrderAddActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // A clickable view is found once, cast into its field, stored for unbind, and then given a
    // listener; the same four steps repeat for each clickable view below.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231204 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset it posts on the first
    // click has run, so a fast double tap reaches onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.orderAddStarttimeTv = Utils.findRequiredViewAsType(source, R.id.order_add_starttime_tv, "field 'orderAddStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_add_starttime, "field 'orderAddStarttime' and method 'onAboutClick'");
    target.orderAddStarttime = Utils.castView(view, R.id.order_add_starttime, "field 'orderAddStarttime'", LinearLayout.class);
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.orderAddEndtimeTv = Utils.findRequiredViewAsType(source, R.id.order_add_endtime_tv, "field 'orderAddEndtimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_add_endtime, "field 'orderAddEndtime' and method 'onAboutClick'");
    target.orderAddEndtime = Utils.castView(view, R.id.order_add_endtime, "field 'orderAddEndtime'", LinearLayout.class);
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.orderAddMoney = Utils.findRequiredViewAsType(source, R.id.order_add_money, "field 'orderAddMoney'", EditText.class);
    target.orderAddCansendPwdCb = Utils.findRequiredViewAsType(source, R.id.order_add_cansend_pwd_cb, "field 'orderAddCansendPwdCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_add_cansend_pwd, "field 'orderAddCansendPwd' and method 'onAboutClick'");
    target.orderAddCansendPwd = Utils.castView(view, R.id.order_add_cansend_pwd, "field 'orderAddCansendPwd'", RelativeLayout.class);
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.orderAddCanCb = Utils.findRequiredViewAsType(source, R.id.order_add_can_cb, "field 'orderAddCanCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.order_add_can_ble, "field 'orderAddCanBle' and method 'onAboutClick'");
    target.orderAddCanBle = Utils.castView(view, R.id.order_add_can_ble, "field 'orderAddCanBle'", RelativeLayout.class);
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.orderAddRv = Utils.findRequiredViewAsType(source, R.id.order_add_rv, "field 'orderAddRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_add_people, "field 'orderAddPeople' and method 'onAboutClick'");
    target.orderAddPeople = Utils.castView(view, R.id.order_add_people, "field 'orderAddPeople'", TextView.class);
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_add_create_order, "field 'orderAddCreateOrder' and method 'onAboutClick'");
    target.orderAddCreateOrder = Utils.castView(view, R.id.order_add_create_order, "field 'orderAddCreateOrder'", TextView.class);
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. target is cleared before anything else, so a
   * repeated call stops at the check instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references; code that runs later and touches these
    // fields gets null.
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

    // Listeners are removed through the stored views because the activity's fields are already
    // null; each stored reference is dropped right after its listener.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
