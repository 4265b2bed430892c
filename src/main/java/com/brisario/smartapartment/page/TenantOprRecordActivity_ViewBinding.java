/*
 * Connects TenantOprRecordActivity's annotated fields to the views of its layout and routes clicks
 * on the back area, the time bar and the type bar to onAboutClick. The constructor looks up each
 * id in the source view and fails at once if a required view is missing or has the wrong type. It
 * also keeps the three clickable views so that unbind can detach their listeners. unbind may run
 * once: it clears every bound field and listener, and a second call throws.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class TenantOprRecordActivity_ViewBinding implements Unbinder {
  private TenantOprRecordActivity target;

  private View rlLeftView;

  private View roomOperateTimeView;

  private View roomOperateTypeView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found.
   */
  @UiThread
  public TenantOprRecordActivity_ViewBinding(TenantOprRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenantOprRecordActivity_ViewBinding(final TenantOprRecordActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Found as a plain view first because the same view is both stored in a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on the back area
    // cannot call finish twice.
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
    target.cbOperateTime = Utils.findRequiredViewAsType(source, R.id.cb_operate_time, "field 'cbOperateTime'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.room_operate_time, "field 'roomOperateTime' and method 'onAboutClick'");
    target.roomOperateTime = Utils.castView(view, R.id.room_operate_time, "field 'roomOperateTime'", LinearLayout.class);
    roomOperateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.cbOperateType = Utils.findRequiredViewAsType(source, R.id.cb_operate_type, "field 'cbOperateType'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.room_operate_type, "field 'roomOperateType' and method 'onAboutClick'");
    target.roomOperateType = Utils.castView(view, R.id.room_operate_type, "field 'roomOperateType'", LinearLayout.class);
    roomOperateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.roomOperateRv = Utils.findRequiredViewAsType(source, R.id.room_operate_rv, "field 'roomOperateRv'", RecyclerView.class);
  }

  /**
   * Fields are nulled so the activity no longer refers to its views after the bindings are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TenantOprRecordActivity target = this.target;
    // Clearing target first makes any later call fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.cbOperateTime = null;
    target.roomOperateTime = null;
    target.cbOperateType = null;
    target.roomOperateType = null;
    target.roomOperateRv = null;

    // Removing the listeners stops the views from keeping the anonymous click handlers, which
    // refer to target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    roomOperateTimeView.setOnClickListener(null);
    roomOperateTimeView = null;
    roomOperateTypeView.setOnClickListener(null);
    roomOperateTypeView = null;
  }
}
