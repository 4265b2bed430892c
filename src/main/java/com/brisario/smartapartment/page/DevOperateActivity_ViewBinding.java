/*
 * Connects the views of the device operation screen to fields of a DevOperateActivity and sends
 * clicks on eight of them to its onAboutClick method, using ButterKnife helpers. The constructor
 * looks up each view under a root view and casts it to the field's type. For each clickable view
 * it also keeps the raw view in a field of this class and attaches a debouncing listener. unbind
 * reverses this: it nulls the activity's view fields, then removes and forgets the eight
 * listeners. The object can be unbound only once, because the first unbind clears the target
 * reference that later calls check.
 */
package com.brisario.smartapartment.page;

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
import com.brisario.smartapartment.page.view.BatteryView;

public class DevOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private DevOperateActivity target;

  /**
   * Each of these eight fields holds a clickable view found in the constructor, kept only so
   * unbind can remove its click listener.
   */
  private View rlLeftView;

  private View rlEditHeadView;

  private View rlSetHeadView;

  private View devOperateLockopenView;

  private View devOperateSeePasswordView;

  private View devOperateRecordView;

  private View devOperateOrderLlView;

  private View devOperateAddView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's inflated content.
   */
  public DevOperateActivity_ViewBinding(DevOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevOperateActivity_ViewBinding(final DevOperateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a layout change that drops an id fails here at bind
    // time rather than later.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are found untyped first and cast afterwards, so the same View reference can
    // be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onAboutClick once; every clickable view shares that one handler, which tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    rlEditHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    rlSetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devOperatePowerLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_ll, "field 'devOperatePowerLl'", LinearLayout.class);
    target.devOperatePowerView = Utils.findRequiredViewAsType(source, R.id.dev_operate_power_view, "field 'devOperatePowerView'", BatteryView.class);
    target.devOperatePower = Utils.findRequiredViewAsType(source, R.id.dev_operate_power, "field 'devOperatePower'", TextView.class);
    target.devOperateLinkstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_linkstate, "field 'devOperateLinkstate'", TextView.class);
    // Bound as a plain View with no cast, so any widget type in the layout is accepted for this
    // id.
    target.devOperateLockopenShap = Utils.findRequiredView(source, R.id.dev_operate_lockopen_shap, "field 'devOperateLockopenShap'");
    // Field and id names differ here: the field is filled from dev_operate_openstate.
    target.devOperateLockopenstate = Utils.findRequiredViewAsType(source, R.id.dev_operate_openstate, "field 'devOperateLockopenstate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_lockopen, "field 'devOperateLockopen' and method 'onAboutClick'");
    target.devOperateLockopen = Utils.castView(view, R.id.dev_operate_lockopen, "field 'devOperateLockopen'", FrameLayout.class);
    devOperateLockopenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devOperateMidLl = Utils.findRequiredViewAsType(source, R.id.dev_operate_mid_ll, "field 'devOperateMidLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_see_password, "field 'devOperateSeePassword' and method 'onAboutClick'");
    target.devOperateSeePassword = Utils.castView(view, R.id.dev_operate_see_password, "field 'devOperateSeePassword'", LinearLayout.class);
    devOperateSeePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_operate_record, "field 'devOperateRecord' and method 'onAboutClick'");
    target.devOperateRecord = Utils.castView(view, R.id.dev_operate_record, "field 'devOperateRecord'", LinearLayout.class);
    devOperateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // devOperateOrder is only looked up; the click handler sits on devOperateOrderLl on the next
    // lines.
    target.devOperateOrder = Utils.findRequiredViewAsType(source, R.id.dev_operate_order, "field 'devOperateOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_order_ll, "field 'devOperateOrderLl' and method 'onAboutClick'");
    target.devOperateOrderLl = Utils.castView(view, R.id.dev_operate_order_ll, "field 'devOperateOrderLl'", LinearLayout.class);
    devOperateOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devOperateArrow = Utils.findRequiredViewAsType(source, R.id.dev_operate_arrow, "field 'devOperateArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_operate_add, "field 'devOperateAdd' and method 'onAboutClick'");
    target.devOperateAdd = Utils.castView(view, R.id.dev_operate_add, "field 'devOperateAdd'", ImageView.class);
    devOperateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The list is only bound here; no layout manager or adapter is set on it in this class.
    target.devOperateRv = Utils.findRequiredViewAsType(source, R.id.dev_operate_rv, "field 'devOperateRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevOperateActivity target = this.target;
    // After the first unbind target is null, so a repeated call fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so code that runs after
    // unbinding cannot reach stale views through them.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.devOperatePowerLl = null;
    target.devOperatePowerView = null;
    target.devOperatePower = null;
    target.devOperateLinkstate = null;
    target.devOperateLockopenShap = null;
    target.devOperateLockopenstate = null;
    target.devOperateLockopen = null;
    target.devOperateMidLl = null;
    target.devOperateSeePassword = null;
    target.devOperateRecord = null;
    target.devOperateOrder = null;
    target.devOperateOrderLl = null;
    target.devOperateArrow = null;
    target.devOperateAdd = null;
    target.devOperateRv = null;

    // Each anonymous listener holds the target activity, so removing it from its view breaks that
    // link; the stored view reference is then cleared as well.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlEditHeadView.setOnClickListener(null);
    rlEditHeadView = null;
    rlSetHeadView.setOnClickListener(null);
    rlSetHeadView = null;
    devOperateLockopenView.setOnClickListener(null);
    devOperateLockopenView = null;
    devOperateSeePasswordView.setOnClickListener(null);
    devOperateSeePasswordView = null;
    devOperateRecordView.setOnClickListener(null);
    devOperateRecordView = null;
    devOperateOrderLlView.setOnClickListener(null);
    devOperateOrderLlView = null;
    devOperateAddView.setOnClickListener(null);
    devOperateAddView = null;
  }
}
