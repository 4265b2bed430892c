/*
 * Connects the views of the operation record screen to DevOperateRecordActivity fields and sends
 * clicks on the back row, the time row and the type row to its onAboutClick. The constructor must
 * run before the activity's inti, because inti uses fields set here. unbind nulls those fields and
 * detaches the three listeners, and may be called only once.
 */
package com.brisario.smartapartment.page;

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

public class DevOperateRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value means the bindings are already gone.
   */
  private DevOperateRecordActivity target;

  /**
   * Raw clickable views kept so unbind can clear their listeners.
   */
  private View rlLeftView;

  private View roomOperateTimeView;

  private View roomOperateTypeView;

  public DevOperateRecordActivity_ViewBinding(DevOperateRecordActivity target) {
    // Looks views up under the window's decor view, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DevOperateRecordActivity_ViewBinding(final DevOperateRecordActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Found untyped, then cast, so the same reference serves both the listener and unbind.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debounced so quick repeated taps reach onAboutClick once; the activity branches on the view
    // id.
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
    // The checkbox is bound apart from its row: clicks go to the row, and the activity checks the
    // box itself in showTimePop.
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
    // Only bound here; the activity sets its layout manager and adapter in setRv.
    target.roomOperateRv = Utils.findRequiredViewAsType(source, R.id.room_operate_rv, "field 'roomOperateRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevOperateRecordActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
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

    // Detaching each listener drops the view's link to the anonymous listener, which holds the
    // activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    roomOperateTimeView.setOnClickListener(null);
    roomOperateTimeView = null;
    roomOperateTypeView.setOnClickListener(null);
    roomOperateTypeView = null;
  }
}
