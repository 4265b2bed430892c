/*
 * Binds each view field of ApartmentMangerActivity to the view with the matching id inside a
 * source view. It also sends clicks on the five clickable views (rl_left, rl_right, both time rows
 * and the delete text) to onAboutClick. The constructor does every lookup and listener hookup at
 * once. It keeps the five clickable views in their own fields so unbind can later remove their
 * listeners and clear every reference it set.
 */
package com.brisario.smartapartment.page;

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

public class ApartmentMangerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and that null is what blocks a
   * second unbind.
   */
  private ApartmentMangerActivity target;

  /**
   * view2131231204, view2131231205, view2131230778, view2131230780 and view2131230773 hold the
   * clickable views only so unbind can detach their listeners.
   */
  private View view2131231204;

  private View view2131231205;

  private View view2131230778;

  private View view2131230780;

  private View view2131230773;

  /**
   * Uses the activity window's decor view as the lookup root, so ids anywhere in the content view
   * are found.
   */
  @UiThread
  public ApartmentMangerActivity_ViewBinding(ApartmentMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing or the view has the wrong type, and the
   * message names the field. Binding therefore fails at once rather than leaving a null field.
   */
  @UiThread
  public ApartmentMangerActivity_ViewBinding(final ApartmentMangerActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are found first as plain Views, kept, and then cast, because the same view
    // also takes a listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231204 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled. It passes the clicked view on, and onAboutClick switches on that view's id.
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
    view2131231205 = view;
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
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.apartmentMangerStarttimeTv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_starttime_tv, "field 'apartmentMangerStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apartment_manger_stop_time, "field 'apartmentMangerStopTime' and method 'onAboutClick'");
    target.apartmentMangerStopTime = Utils.castView(view, R.id.apartment_manger_stop_time, "field 'apartmentMangerStopTime'", LinearLayout.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.apartmentMangerEndttimeTv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_endttime_tv, "field 'apartmentMangerEndttimeTv'", TextView.class);
    target.apartmentMangerPriorityLl = Utils.findRequiredViewAsType(source, R.id.apartment_manger_priority_ll, "field 'apartmentMangerPriorityLl'", LinearLayout.class);
    target.apartmentMangerPowerLv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_power_lv, "field 'apartmentMangerPowerLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apartment_manger_del_tv, "field 'apartmentMangerDelTv' and method 'onAboutClick'");
    target.apartmentMangerDelTv = Utils.castView(view, R.id.apartment_manger_del_tv, "field 'apartmentMangerDelTv'", TextView.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call throws IllegalStateException. target is cleared first, then
   * every field set on the activity, and last the click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApartmentMangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity, and then the stored view is released.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
