/*
 * Binds the views of WorkerMangerActivity's layout to its public fields and sends clicks on five
 * views to its onAboutClick handler, which tells them apart by id: the left and right header
 * areas, the start and stop time rows and the delete text. The constructor finds each view by
 * resource id under the source view, casts it to the field's type and keeps the five clickable
 * views in its own fields. unbind then clears every activity field that was set and removes those
 * five listeners. It may run only once; a second call throws IllegalStateException.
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

public class WorkerMangerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind clears it first, which is how a repeated unbind is
   * detected.
   */
  public WorkerMangerActivity target;

  /**
   * The clickable views are kept here, apart from the target's typed fields, so unbind can still
   * remove their listeners after it has nulled the target's fields.
   */
  public View rlLeftView;

  public View rlRightView;

  public View startTimeView;

  public View stopTimeView;

  public View delTvView;

  /**
   * Each view must be present in the layout under source, or the lookup throws before the activity
   * is fully bound.
   */
  @UiThread
  public WorkerMangerActivity_ViewBinding(final WorkerMangerActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // findRequiredView throws when the id is not in the layout and puts this description in the
    // message. The view it returns is cast for the typed field and also kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // ButterKnife's debouncing listener ignores a click that comes in before the main thread has
    // finished with an earlier one, so a quick double tap reaches onAboutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.apartmentMangerNameed = Utils.findRequiredViewAsType(source, R.id.apartment_manger_nameed, "field 'apartmentMangerNameed'", EditText.class);
    target.apartmentMangerTips = Utils.findRequiredViewAsType(source, R.id.apartment_manger_tips, "field 'apartmentMangerTips'", EditText.class);
    target.apartmentMangerAccount = Utils.findRequiredViewAsType(source, R.id.apartment_manger_account, "field 'apartmentMangerAccount'", EditText.class);
    // The start and stop rows are bound as LinearLayouts, and their clicks go to onAboutClick,
    // which opens the start handler or the end time picker.
    view = Utils.findRequiredView(source, R.id.apartment_manger_starttime, "field 'apartmentMangerStarttime' and method 'onAboutClick'");
    target.apartmentMangerStarttime = Utils.castView(view, R.id.apartment_manger_starttime, "field 'apartmentMangerStarttime'", LinearLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The two time TextViews are bound without listeners; the activity writes the picked or loaded
    // times into them.
    target.apartmentMangerStarttimeTv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_starttime_tv, "field 'apartmentMangerStarttimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apartment_manger_stop_time, "field 'apartmentMangerStopTime' and method 'onAboutClick'");
    target.apartmentMangerStopTime = Utils.castView(view, R.id.apartment_manger_stop_time, "field 'apartmentMangerStopTime'", LinearLayout.class);
    stopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.apartmentMangerEndttimeTv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_endtime_tv, "field 'apartmentMangerEndttimeTv'", TextView.class);
    target.apartmentMangerPriorityLl = Utils.findRequiredViewAsType(source, R.id.apartment_manger_priority_ll, "field 'apartmentMangerPriorityLl'", LinearLayout.class);
    // The priority container and its RecyclerView are bound in every mode; the activity decides
    // whether to show them or attach an adapter.
    target.apartmentMangerPowerLv = Utils.findRequiredViewAsType(source, R.id.apartment_manger_power_lv, "field 'apartmentMangerPowerLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apartment_manger_del_tv, "field 'apartmentMangerDelTv' and method 'onAboutClick'");
    target.apartmentMangerDelTv = Utils.castView(view, R.id.apartment_manger_del_tv, "field 'apartmentMangerDelTv'", TextView.class);
    delTvView = view;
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
    WorkerMangerActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field set in the constructor is reset to null.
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

    // Each anonymous listener refers to the activity, so the five listeners are removed before the
    // kept views are dropped.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    stopTimeView.setOnClickListener(null);
    stopTimeView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
