/*
 * Connects ExportDataSelDateActivity's annotated fields to the views of its layout and routes taps
 * on the left header area to onAboutClick. The constructor looks up each id in source and assigns
 * the view to the activity. unbind later clears those fields and the listener, and it may run only
 * once per binding.
 */
package com.brisario.smartapartment.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.lvcalendar.DayPickerView;

public class ExportDataSelDateActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  public ExportDataSelDateActivity target;

  /**
   * Kept so unbind can remove the click listener set on rl_left.
   */
  public View leftClickView;

  @UiThread
  public ExportDataSelDateActivity_ViewBinding(final ExportDataSelDateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageViewPlus.class);
    // rl_left is found once and used both as a field and as the click source, so the description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    leftClickView = view;
    // The debouncing listener drops taps that follow too closely, so a quick double tap does not
    // call onAboutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", DayPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportDataSelDateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.calendarView = null;

    // Detaching the listener drops the anonymous class's hold on the activity through target.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
