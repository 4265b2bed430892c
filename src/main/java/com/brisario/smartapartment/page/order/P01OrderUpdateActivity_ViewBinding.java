/*
 * Connects a P01OrderUpdateActivity to its layout's views by the same scheme: each view is looked
 * up by id in source, cast, and stored in the activity. Eight of these views get a debounced click
 * listener that forwards the clicked view to the activity's single onAboutClick. Unlike the add
 * screen, the right-hand header area rlRight is clickable here. The arrows, the ruzhu row, the
 * list and the SwipeRefreshLayout are bound only as fields. unbind clears the activity's fields
 * and then the eight listeners, and may run only once per binding.
 */
package com.brisario.smartapartment.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class P01OrderUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to reject a second call.
   */
  public P01OrderUpdateActivity target;

  /**
   * The eight views that receive listeners, kept so unbind can detach them without going through
   * the activity's fields.
   */
  public View rlLeftView;
  public View rlRightView;
  public View starttimeView;
  public View endtimeView;
  public View pubSelLLView;
  public View peopleView;
  public View tuizuView;
  public View dongjieView;

  @UiThread
  public P01OrderUpdateActivity_ViewBinding(P01OrderUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    // The same img_head_pic id is cast to plain ImageView here but to ImageViewPlus on the add
    // screen; the cast throws if the view found is not an instance of the class given.
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // rlRight is both a field and a click source on this screen, so rlRightView is one of the
    // listeners unbind has to clear.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.orderOrderNo = Utils.findRequiredViewAsType(source, R.id.order_order_no, "field 'orderOrderNo'", TextView.class);
    target.p01OrderUpdateStarttimeTv = Utils.findRequiredViewAsType(source, R.id.p01_order_update_starttime_tv, "field 'p01OrderUpdateStarttimeTv'", TextView.class);
    // The arrow images are bound as plain fields; only the row views that follow them get a click
    // listener.
    target.p01OrderUpdateStarttimeArrow = Utils.findRequiredViewAsType(source, R.id.p01_order_update_starttime_arrow, "field 'p01OrderUpdateStarttimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.p01_order_update_starttime, "field 'p01OrderUpdateStarttime' and method 'onAboutClick'");
    target.p01OrderUpdateStarttime = Utils.castView(view, R.id.p01_order_update_starttime, "field 'p01OrderUpdateStarttime'", LinearLayout.class);
    starttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01OrderUpdateEndtimeTv = Utils.findRequiredViewAsType(source, R.id.p01_order_update_endtime_tv, "field 'p01OrderUpdateEndtimeTv'", TextView.class);
    target.p01OrderUpdateEndtimeArrow = Utils.findRequiredViewAsType(source, R.id.p01_order_update_endtime_arrow, "field 'p01OrderUpdateEndtimeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.p01_order_update_endtime, "field 'p01OrderUpdateEndtime' and method 'onAboutClick'");
    target.p01OrderUpdateEndtime = Utils.castView(view, R.id.p01_order_update_endtime, "field 'p01OrderUpdateEndtime'", LinearLayout.class);
    endtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.p01OrderUpdateMoney = Utils.findRequiredViewAsType(source, R.id.p01_order_update_money, "field 'p01OrderUpdateMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.p01_order_update_pub_sel_ll, "field 'p01OrderUpdatePubSelLL' and method 'onAboutClick'");
    target.p01OrderUpdatePubSelLL = Utils.castView(view, R.id.p01_order_update_pub_sel_ll, "field 'p01OrderUpdatePubSelLL'", LinearLayout.class);
    pubSelLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The ruzhu text, arrow and row are bound without a listener, so taps on them never reach
    // onAboutClick through this binding.
    target.p01OrderUpdateRuzhuTv = Utils.findRequiredViewAsType(source, R.id.p01_order_update_ruzhu_tv, "field 'p01OrderUpdateRuzhuTv'", TextView.class);
    target.p01OrderUpdateRuzhuArrow = Utils.findRequiredViewAsType(source, R.id.p01_order_update_ruzhu_arrow, "field 'p01OrderUpdateRuzhuArrow'", ImageView.class);
    target.p01OrderUpdateRuzhuLl = Utils.findRequiredViewAsType(source, R.id.p01_order_update_ruzhu_ll, "field 'p01OrderUpdateRuzhuLl'", LinearLayout.class);
    target.p01OrderUpdateRv = Utils.findRequiredViewAsType(source, R.id.p01_order_update_rv, "field 'p01OrderUpdateRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.p01_order_update_people, "field 'p01OrderUpdatePeople' and method 'onAboutClick'");
    target.p01OrderUpdatePeople = Utils.castView(view, R.id.p01_order_update_people, "field 'p01OrderUpdatePeople'", TextView.class);
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The tuizu and dongjie views both call the same onAboutClick; only the passed view v
    // distinguishes them from each other and from the other six sources.
    view = Utils.findRequiredView(source, R.id.p01_order_update_tuizu, "field 'p01OrderUpdateTuizu' and method 'onAboutClick'");
    target.p01OrderUpdateTuizu = Utils.castView(view, R.id.p01_order_update_tuizu, "field 'p01OrderUpdateTuizu'", TextView.class);
    tuizuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p01_order_update_dongjie, "field 'p01OrderUpdateDongjie' and method 'onAboutClick'");
    target.p01OrderUpdateDongjie = Utils.castView(view, R.id.p01_order_update_dongjie, "field 'p01OrderUpdateDongjie'", TextView.class);
    dongjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Bound last and as a field only; this binding sets no refresh listener on it.
    target.p01OrderUpdateRefresh = Utils.findRequiredViewAsType(source, R.id.p01_order_update_refresh, "field 'p01OrderUpdateRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local and null the field first, so any later call hits the null check and throws
    // IllegalStateException.
    P01OrderUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 24 view fields on the activity; any activity code that reads them after unbind
    // sees null.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.orderOrderNo = null;
    target.p01OrderUpdateStarttimeTv = null;
    target.p01OrderUpdateStarttimeArrow = null;
    target.p01OrderUpdateStarttime = null;
    target.p01OrderUpdateEndtimeTv = null;
    target.p01OrderUpdateEndtimeArrow = null;
    target.p01OrderUpdateEndtime = null;
    target.p01OrderUpdateMoney = null;
    target.p01OrderUpdatePubSelLL = null;
    target.p01OrderUpdateRuzhuTv = null;
    target.p01OrderUpdateRuzhuArrow = null;
    target.p01OrderUpdateRuzhuLl = null;
    target.p01OrderUpdateRv = null;
    target.p01OrderUpdatePeople = null;
    target.p01OrderUpdateTuizu = null;
    target.p01OrderUpdateDongjie = null;
    target.p01OrderUpdateRefresh = null;

    // Each listener captured target, so detaching all eight stops clicks on views that outlive the
    // binding from calling onAboutClick on a released activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    starttimeView.setOnClickListener(null);
    starttimeView = null;
    endtimeView.setOnClickListener(null);
    endtimeView = null;
    pubSelLLView.setOnClickListener(null);
    pubSelLLView = null;
    peopleView.setOnClickListener(null);
    peopleView = null;
    tuizuView.setOnClickListener(null);
    tuizuView = null;
    dongjieView.setOnClickListener(null);
    dongjieView = null;
  }
}
