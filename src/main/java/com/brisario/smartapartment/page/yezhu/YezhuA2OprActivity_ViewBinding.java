/*
 * Binds the views of YezhuA2OprActivity's layout into that activity's fields and sends clicks on
 * five containers to its onAboutClick. The constructor looks up every view in source by id and
 * casts it, failing at once if any is absent or of the wrong type. The five clickable views are
 * also kept in this object's own fields so that unbind can still reach them after it has nulled
 * the activity's fields. unbind works once: it clears the activity fields, detaches the listeners,
 * and a second call throws IllegalStateException.
 */
package com.brisario.smartapartment.page.yezhu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class YezhuA2OprActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  public YezhuA2OprActivity target;

  /**
   * This field and the four view fields below it hold the views that got click listeners,
   * independent of the activity's fields, because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  public View rlLeftView;

  public View lockOpenView;

  public View openListView;

  public View orderListView;

  public View orderLayoutView;

  @UiThread
  public YezhuA2OprActivity_ViewBinding(final YezhuA2OprActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class; the quoted text names the field in that error.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_ssdk, "field 'imgHeadPic'", ImageView.class);
    // The view is looked up once and used both for the cast and for the listener; its description
    // names the field and the handler method so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main loop re-enables
    // it, so a rapid double tap runs onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlEditHead = Utils.findRequiredViewAsType(source, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    target.rlSetHead = Utils.findRequiredViewAsType(source, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    target.devYezhuOperatePowerView = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_power_view, "field 'devYezhuOperatePowerView'", BatteryView.class);
    target.devYezhuOperatePower = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_power, "field 'devYezhuOperatePower'", TextView.class);
    target.devYezhuOperatePowerLl = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_power_ll, "field 'devYezhuOperatePowerLl'", LinearLayout.class);
    target.devYezhuOperateLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_linkstate, "field 'devYezhuOperateLinkstate'", TextView.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted for these two
    // ids.
    target.devYezhuOperateLockopenShap = Utils.findRequiredView(source, R.id.dev_yezhu_operate_lockopen_shap, "field 'devYezhuOperateLockopenShap'");
    target.devYezhuOperateLockopenShap1 = Utils.findRequiredView(source, R.id.dev_yezhu_operate_lockopen_shap1, "field 'devYezhuOperateLockopenShap1'");
    target.devYezhuOperateOpenstate = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_openstate, "field 'devYezhuOperateOpenstate'", ImageView.class);
    // All five clickable containers share the one onAboutClick handler, which has to tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_lockopen, "field 'devYezhuOperateLockopen' and method 'onAboutClick'");
    target.devYezhuOperateLockopen = Utils.castView(view, R.id.dev_yezhu_operate_lockopen, "field 'devYezhuOperateLockopen'", FrameLayout.class);
    lockOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devYezhuOperateLockState = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_lock_state, "field 'devYezhuOperateLockState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_open_list, "field 'devYezhuOperateOpenList' and method 'onAboutClick'");
    target.devYezhuOperateOpenList = Utils.castView(view, R.id.dev_yezhu_operate_open_list, "field 'devYezhuOperateOpenList'", LinearLayout.class);
    openListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_order_list, "field 'devYezhuOperateOrderList' and method 'onAboutClick'");
    target.devYezhuOperateOrderList = Utils.castView(view, R.id.dev_yezhu_operate_order_list, "field 'devYezhuOperateOrderList'", LinearLayout.class);
    orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devYezhuOperateMidLl = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_mid_ll, "field 'devYezhuOperateMidLl'", LinearLayout.class);
    target.devYezhuOperateArrow = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_arrow, "field 'devYezhuOperateArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_yezhu_operate_order_ll, "field 'devYezhuOperateOrderLl' and method 'onAboutClick'");
    target.devYezhuOperateOrderLl = Utils.castView(view, R.id.dev_yezhu_operate_order_ll, "field 'devYezhuOperateOrderLl'", LinearLayout.class);
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // No listener is attached to the list or the order container; the activity fills and handles
    // them itself.
    target.devYezhuOperateRv = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_rv, "field 'devYezhuOperateRv'", RecyclerView.class);
    target.devYezhuOperateOrder = Utils.findRequiredViewAsType(source, R.id.dev_yezhu_operate_order, "field 'devYezhuOperateOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YezhuA2OprActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding counts as spent even if a later step fails.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.devYezhuOperatePowerView = null;
    target.devYezhuOperatePower = null;
    target.devYezhuOperatePowerLl = null;
    target.devYezhuOperateLinkstate = null;
    target.devYezhuOperateLockopenShap = null;
    target.devYezhuOperateLockopenShap1 = null;
    target.devYezhuOperateOpenstate = null;
    target.devYezhuOperateLockopen = null;
    target.devYezhuOperateLockState = null;
    target.devYezhuOperateOpenList = null;
    target.devYezhuOperateOrderList = null;
    target.devYezhuOperateMidLl = null;
    target.devYezhuOperateArrow = null;
    target.devYezhuOperateOrderLl = null;
    target.devYezhuOperateRv = null;
    target.devYezhuOperateOrder = null;

    // Listeners are removed through the saved views because the activity fields were nulled above;
    // each anonymous listener captures target, so dropping it releases the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    lockOpenView.setOnClickListener(null);
    lockOpenView = null;
    openListView.setOnClickListener(null);
    openListView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
