/*
 * Fills OrderSelDateActivity's header fields and its calendarView from the inflated layout and
 * sends clicks on the left header area to onAboutClick. Lookups throw when an id is missing or of
 * the wrong class. unbind clears every field and the listener, and may run only once.
 */
package com.brisario.smartapartment.page.order;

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

public class OrderSelDateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind so that a repeated call is detected.
   */
  public OrderSelDateActivity target;

  /**
   * Kept apart from target.rlLeft because unbind clears that field before it detaches the
   * listener.
   */
  public View viewRlLeft;

  @UiThread
  public OrderSelDateActivity_ViewBinding(final OrderSelDateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    // Bound as ImageViewPlus, so the layout's img_headPic must be of that class for the lookup to
    // succeed.
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageViewPlus.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // The debouncing listener drops a rapid second tap, so onAboutClick, and with it finish, runs
    // once per handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    // Must resolve to a DayPickerView, since initData calls setController, init and setUnSelData
    // on it.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", DayPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSelDateActivity target = this.target;
    // Nulling this.target right after this check makes any later call fail here.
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

    // Detaching the listener releases the captured activity reference held by the anonymous
    // listener.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
  }
}
