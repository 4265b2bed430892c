/*
 * Ties the layout of P01OprPublicActivity to its fields and clicks. The constructor resolves each
 * required view in source by id, stores it in the activity, and for eleven views installs a
 * debounced listener that forwards to target.onAboutClick. Those eleven views are also kept on
 * this object so their listeners can be removed. The layout holds two parallel sections, order and
 * bind, and each has an arrow image, an add button, a clickable row, a RecyclerView and a
 * container layout. Construct once on the main thread, then call unbind at most once.
 */
package com.brisario.smartapartment.page.devopr;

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

/**
 * Returned as a Butter Knife Unbinder, so the activity can release all 32 bound fields and all 11
 * listeners with a single call.
 */
public class P01OprPublicActivity_ViewBinding implements Unbinder {
  /**
   * Activity owning the bound fields. It becomes null on unbind, and the guard there relies on
   * that null.
   */
  public P01OprPublicActivity target;

  /**
   * The eleven *View fields below hold exactly the views that got a listener, so unbind can still
   * detach them after the activity's own references are gone.
   */
  public View rlLeftView;
  public View rlEditHeadView;
  public View rlSetHeadView;
  public View p01PubLockopenView;
  public View p01PubSeePasswordView;
  public View p01PubMangerPwdView;
  public View p01PubRecordView;
  public View p01PubOrderAddView;
  public View p01PubOrderLlView;
  public View p01PubBindAddView;
  public View p01PubBindLlView;

  /**
   * A missing id or a view of the wrong class makes Utils throw an IllegalStateException naming
   * the quoted field. An edit to the layout that removes or changes the type of any of these ids
   * therefore surfaces here, at bind time.
   */
  @UiThread
  public P01OprPublicActivity_ViewBinding(P01OprPublicActivity target, View source) {
    this.target = target;

    // Bound as an untyped View, so the layout may use any widget class at this id.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // Reused holder for each clickable view. It is found untyped so one instance serves both the
    // cast field assignment and the stored listener reference.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debounced: a tap arriving before the previous accepted tap's re-enable, posted to the main
    // thread, has run is ignored. The anonymous class captures the target parameter, which keeps
    // the activity reachable until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this file routes to onAboutClick with the clicked view, so the
        // activity distinguishes the source from v itself.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The image inside rl_edit_head is bound separately from its clickable row, so the activity
    // can change the icon without touching the click target.
    target.rlEditHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_editHead_img, "field 'rlEditHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rl_edit_head, "field 'rlEditHead'", RelativeLayout.class);
    rlEditHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.rlSetHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_setHead_img, "field 'rlSetHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_head, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rl_set_head, "field 'rlSetHead'", RelativeLayout.class);
    rlSetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Battery widget, power text and their container are three distinct ids, and all three must
    // exist in the layout.
    target.p01PubPowerView = Utils.findRequiredViewAsType(source, R.id.p01_pub_powerView, "field 'p01PubPowerView'", BatteryView.class);
    target.p01PubPower = Utils.findRequiredViewAsType(source, R.id.p01_pub_power, "field 'p01PubPower'", TextView.class);
    target.p01PubPowerLl = Utils.findRequiredViewAsType(source, R.id.p01_pub_powerLl, "field 'p01PubPowerLl'", LinearLayout.class);
    target.p01PubLinkstate = Utils.findRequiredViewAsType(source, R.id.p01_pub_linkstate, "field 'p01PubLinkstate'", TextView.class);
    // Like viewStatus, these two are plain Views with no class check.
    target.p01PubLockopenShap = Utils.findRequiredView(source, R.id.p01_pub_lockopen_shap, "field 'p01PubLockopenShap'");
    target.p01PubLockopenShap1 = Utils.findRequiredView(source, R.id.p01_pub_lockopen_shap1, "field 'p01PubLockopenShap1'");
    target.p01PubOpenstate = Utils.findRequiredViewAsType(source, R.id.p01_pub_openstate, "field 'p01PubOpenstate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.p01_pub_lockopen, "field 'p01PubLockopen' and method 'onAboutClick'");
    target.p01PubLockopen = Utils.castView(view, R.id.p01_pub_lockopen, "field 'p01PubLockopen'", FrameLayout.class);
    p01PubLockopenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01PubLockState = Utils.findRequiredViewAsType(source, R.id.p01_pub_lockState, "field 'p01PubLockState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.p01_pub_seePassword, "field 'p01PubSeePassword' and method 'onAboutClick'");
    target.p01PubSeePassword = Utils.castView(view, R.id.p01_pub_seePassword, "field 'p01PubSeePassword'", LinearLayout.class);
    p01PubSeePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p01_pub_mangerPwd, "field 'p01PubMangerPwd' and method 'onAboutClick'");
    target.p01PubMangerPwd = Utils.castView(view, R.id.p01_pub_mangerPwd, "field 'p01PubMangerPwd'", LinearLayout.class);
    p01PubMangerPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p01_pub_record, "field 'p01PubRecord' and method 'onAboutClick'");
    target.p01PubRecord = Utils.castView(view, R.id.p01_pub_record, "field 'p01PubRecord'", LinearLayout.class);
    p01PubRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01PubMidLl = Utils.findRequiredViewAsType(source, R.id.p01_pub_midLl, "field 'p01PubMidLl'", LinearLayout.class);
    target.p01PubOrderArrow = Utils.findRequiredViewAsType(source, R.id.p01_pub_orderArrow, "field 'p01PubOrderArrow'", ImageView.class);
    // Order section: the add image and the row container below it both get listeners, so either
    // one leads to onAboutClick.
    view = Utils.findRequiredView(source, R.id.p01_pub_orderAdd, "field 'p01PubOrderAdd' and method 'onAboutClick'");
    target.p01PubOrderAdd = Utils.castView(view, R.id.p01_pub_orderAdd, "field 'p01PubOrderAdd'", ImageView.class);
    p01PubOrderAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p01_pub_orderLl, "field 'p01PubOrderLl' and method 'onAboutClick'");
    target.p01PubOrderLl = Utils.castView(view, R.id.p01_pub_orderLl, "field 'p01PubOrderLl'", LinearLayout.class);
    p01PubOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01PubOrderRv = Utils.findRequiredViewAsType(source, R.id.p01_pub_orderRv, "field 'p01PubOrderRv'", RecyclerView.class);
    target.p01PubOrder = Utils.findRequiredViewAsType(source, R.id.p01_pub_order, "field 'p01PubOrder'", LinearLayout.class);
    target.p01PubBindArrow = Utils.findRequiredViewAsType(source, R.id.p01_pub_bindArrow, "field 'p01PubBindArrow'", ImageView.class);
    // Bind section, laid out in the same pattern as the order section above: an arrow, an add
    // button, a clickable row, a list and an outer container.
    view = Utils.findRequiredView(source, R.id.p01_pub_bindAdd, "field 'p01PubBindAdd' and method 'onAboutClick'");
    target.p01PubBindAdd = Utils.castView(view, R.id.p01_pub_bindAdd, "field 'p01PubBindAdd'", ImageView.class);
    p01PubBindAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p01_pub_bindLl, "field 'p01PubBindLl' and method 'onAboutClick'");
    target.p01PubBindLl = Utils.castView(view, R.id.p01_pub_bindLl, "field 'p01PubBindLl'", LinearLayout.class);
    p01PubBindLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01PubBindRv = Utils.findRequiredViewAsType(source, R.id.p01_pub_bindRv, "field 'p01PubBindRv'", RecyclerView.class);
    // Final lookup. If any earlier lookup threw, the fields already assigned remain set on the
    // activity with no binding object to clear them.
    target.p01PubBind = Utils.findRequiredViewAsType(source, R.id.p01_pub_bind, "field 'p01PubBind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    P01OprPublicActivity target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the resets, so the guard holds even if a later line throws partway through.
    this.target = null;

    // Clears all 32 activity fields set in the constructor. Adding a binding there without a reset
    // here would keep that view referenced after unbind.
    target.viewStatus = null;
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHeadImg = null;
    target.rlEditHead = null;
    target.rlSetHeadImg = null;
    target.rlSetHead = null;
    target.p01PubPowerView = null;
    target.p01PubPower = null;
    target.p01PubPowerLl = null;
    target.p01PubLinkstate = null;
    target.p01PubLockopenShap = null;
    target.p01PubLockopenShap1 = null;
    target.p01PubOpenstate = null;
    target.p01PubLockopen = null;
    target.p01PubLockState = null;
    target.p01PubSeePassword = null;
    target.p01PubMangerPwd = null;
    target.p01PubRecord = null;
    target.p01PubMidLl = null;
    target.p01PubOrderArrow = null;
    target.p01PubOrderAdd = null;
    target.p01PubOrderLl = null;
    target.p01PubOrderRv = null;
    target.p01PubOrder = null;
    target.p01PubBindArrow = null;
    target.p01PubBindAdd = null;
    target.p01PubBindLl = null;
    target.p01PubBindRv = null;
    target.p01PubBind = null;

    // The listeners still reference the activity through the captured target, so each is detached
    // before its stored view is dropped. None of the eleven stored views can be null here, since
    // the constructor assigned them all or threw.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlEditHeadView.setOnClickListener(null);
    rlEditHeadView = null;
    rlSetHeadView.setOnClickListener(null);
    rlSetHeadView = null;
    p01PubLockopenView.setOnClickListener(null);
    p01PubLockopenView = null;
    p01PubSeePasswordView.setOnClickListener(null);
    p01PubSeePasswordView = null;
    p01PubMangerPwdView.setOnClickListener(null);
    p01PubMangerPwdView = null;
    p01PubRecordView.setOnClickListener(null);
    p01PubRecordView = null;
    p01PubOrderAddView.setOnClickListener(null);
    p01PubOrderAddView = null;
    p01PubOrderLlView.setOnClickListener(null);
    p01PubOrderLlView = null;
    p01PubBindAddView.setOnClickListener(null);
    p01PubBindAddView = null;
    p01PubBindLlView.setOnClickListener(null);
    p01PubBindLlView = null;
  }
}
