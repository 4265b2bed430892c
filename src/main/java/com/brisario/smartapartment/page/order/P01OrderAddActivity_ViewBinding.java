/*
 * Connects a P01OrderAddActivity to the views of its inflated layout. The constructor looks up
 * each view by resource id inside source, casts it to the expected class, and stores it in a field
 * of the activity. Six of these views also get a debounced click listener, and every one of them
 * forwards to the activity's onAboutClick with the clicked view. The binding keeps its own
 * references to those six views so that unbind can detach their listeners, and unbind may run only
 * once per binding.
 */
package com.brisario.smartapartment.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.ImageViewPlus;

/**
 * Set from construction until unbind; a null value marks the binding as already released.
 */
public class P01OrderAddActivity_ViewBinding implements Unbinder {
  public P01OrderAddActivity target;

  /**
   * One reference per view that got a click listener; unbind detaches listeners through these
   * rather than through the activity's fields, which it clears.
   */
  public View rlLeftView;
  public View starttimeView;
  public View endtimeView;
  public View pubSelLLView;
  public View peopleView;
  public View createOrderView;

  @UiThread
  public P01OrderAddActivity_ViewBinding(P01OrderAddActivity target, View source) {
    this.target = target;

    // Clickable views are first fetched untyped into this reused local, so the same object can be
    // cast into the activity's field and also receive the listener.
    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageViewPlus.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops a click that arrives right after another one, before the reset
    // it posts to the UI thread has run, so a quick double tap reaches onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.p01OrderAddStarttimeTv = Utils.findRequiredViewAsType(source, R.id.p01_order_add_starttime_tv, "field 'p01OrderAddStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.p01_order_add_starttime, "field 'p01OrderAddStarttime' and method 'onAboutClick'");
    target.p01OrderAddStarttime = Utils.castView(view, R.id.p01_order_add_starttime, "field 'p01OrderAddStarttime'", LinearLayout.class);
    starttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01OrderAddEndtimeTv = Utils.findRequiredViewAsType(source, R.id.p01_order_add_endtime_tv, "field 'p01OrderAddEndtimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.p01_order_add_endtime, "field 'p01OrderAddEndtime' and method 'onAboutClick'");
    target.p01OrderAddEndtime = Utils.castView(view, R.id.p01_order_add_endtime, "field 'p01OrderAddEndtime'", LinearLayout.class);
    endtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01OrderAddMoney = Utils.findRequiredViewAsType(source, R.id.p01_order_add_money, "field 'p01OrderAddMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.p01_order_add_pub_sel_ll, "field 'p01OrderAddPubSelLL' and method 'onAboutClick'");
    target.p01OrderAddPubSelLL = Utils.castView(view, R.id.p01_order_add_pub_sel_ll, "field 'p01OrderAddPubSelLL'", LinearLayout.class);
    pubSelLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01OrderAddRv = Utils.findRequiredViewAsType(source, R.id.p01_order_add_rv, "field 'p01OrderAddRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.p01_order_add_people, "field 'p01OrderAddPeople' and method 'onAboutClick'");
    target.p01OrderAddPeople = Utils.castView(view, R.id.p01_order_add_people, "field 'p01OrderAddPeople'", TextView.class);
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Creating the order goes through the same onAboutClick as the other five clickable views; the
    // passed view v is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.p01_order_add_create_order, "field 'p01OrderAddCreateOrder' and method 'onAboutClick'");
    target.p01OrderAddCreateOrder = Utils.castView(view, R.id.p01_order_add_create_order, "field 'p01OrderAddCreateOrder'", TextView.class);
    createOrderView = view;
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
    // Read into a local, then null the field before anything else: a second call finds null and
    // throws instead of clearing twice.
    P01OrderAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.p01OrderAddStarttimeTv = null;
    target.p01OrderAddStarttime = null;
    target.p01OrderAddEndtimeTv = null;
    target.p01OrderAddEndtime = null;
    target.p01OrderAddMoney = null;
    target.p01OrderAddPubSelLL = null;
    target.p01OrderAddRv = null;
    target.p01OrderAddPeople = null;
    target.p01OrderAddCreateOrder = null;

    // The anonymous listeners capture target, so removing them stops the views from calling
    // onAboutClick on an activity that has been released.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    starttimeView.setOnClickListener(null);
    starttimeView = null;
    endtimeView.setOnClickListener(null);
    endtimeView = null;
    pubSelLLView.setOnClickListener(null);
    pubSelLLView = null;
    peopleView.setOnClickListener(null);
    peopleView = null;
    createOrderView.setOnClickListener(null);
    createOrderView = null;
  }
}
