/*
 * Binds WorkerAddActivity's views with ButterKnife. The constructor looks up each view by id in
 * source, assigns it to the matching target field, and attaches debounced click listeners that
 * forward to target.onAboutClick. unbind reverses this once: it nulls the fields and detaches the
 * listeners, and a second call throws.
 */
package com.brisario.smartapartment.page.aptmmodle;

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

public class WorkerAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  public WorkerAddActivity target;

  /**
   * These five fields keep references to the views that were given click listeners, so unbind can
   * detach them later. The view fields on target are nulled separately.
   */
  public View view2131231635;

  public View view2131231636;

  public View view2131230793;

  public View view2131230795;

  public View view2131230788;

  @UiThread
  public WorkerAddActivity_ViewBinding(final WorkerAddActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231635 = view;
    // DebouncingOnClickListener ignores clicks that follow a previous one before clicks are
    // re-enabled on the main thread, so a double tap on confirm reaches onAboutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131231636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });

    target.apartmentMangerNameed = Utils.findRequiredViewAsType(source, R.id.apartment_manger_nameed, "field 'apartmentMangerNameed'", EditText.class);
    target.apartmentMangerTips = Utils.findRequiredViewAsType(source, R.id.apartment_manger_tips, "field 'apartmentMangerTips'", EditText.class);
    target.apartmentMangerAccount = Utils.findRequiredViewAsType(source, R.id.apartment_manger_account, "field 'apartmentMangerAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apartment_manger_starttime, "field 'apartmentMangerStarttime' and method 'onAboutClick'");
    target.apartmentMangerStarttime = Utils.castView(view, R.id.apartment_manger_starttime, "field 'apartmentMangerStarttime'", LinearLayout.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });

    target.apartmentMangerStarttimeTv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_starttime_tv, "field 'apartmentMangerStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apartment_manger_stop_time, "field 'apartmentMangerStopTime' and method 'onAboutClick'");
    target.apartmentMangerStopTime = Utils.castView(view, R.id.apartment_manger_stop_time, "field 'apartmentMangerStopTime'", LinearLayout.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });

    target.apartmentMangerEndttimeTv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_endttime_tv, "field 'apartmentMangerEndttimeTv'", TextView.class);
    target.apartmentMangerPriorityLl = Utils.findRequiredViewAsType(source, R.id.apartment_manger_priority_ll, "field 'apartmentMangerPriorityLl'", LinearLayout.class);
    target.apartmentMangerPowerLv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_power_lv, "field 'apartmentMangerPowerLv'", RecyclerView.class);
    // This view also forwards to onAboutClick, where its id reaches the default case.
    view = Utils.findRequiredView(source, R.id.apartment_manger_del_tv, "field 'apartmentMangerDelTv' and method 'onAboutClick'");
    target.apartmentMangerDelTv = Utils.castView(view, R.id.apartment_manger_del_tv, "field 'apartmentMangerDelTv'", TextView.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerAddActivity target = this.target;
    // The target is nulled right after this check, which makes a repeated unbind fail here instead
    // of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view so the activity holds no views after unbinding.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.apartmentMangerNameed = null;
    target.apartmentMangerTips = null;
    target.apartmentMangerAccount = null;
    target.apartmentMangerStarttime = null;
    target.apartmentMangerStarttimeTv = null;
    target.apartmentMangerStopTime = null;
    target.apartmentMangerEndttimeTv = null;
    target.apartmentMangerPriorityLl = null;
    target.apartmentMangerPowerLv = null;
    target.apartmentMangerDelTv = null;

    // Each listener's closure captures target, so detaching it lets the activity be collected even
    // if a view outlives the binding.
    view2131231635.setOnClickListener(null);
    view2131231635 = null;
    view2131231636.setOnClickListener(null);
    view2131231636 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
