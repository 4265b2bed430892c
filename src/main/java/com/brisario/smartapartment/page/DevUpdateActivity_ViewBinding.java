/*
 * Binds DevUpdateActivity's seven header fields to their views and routes taps on rl_left to
 * onAboutClick(). The constructor looks up each view by id with a type check. It keeps rl_left in
 * rlLeftView so that unbind() can later take its listener off. unbind() clears target first, so a
 * second call throws, and then nulls every field and the listener.
 */
package com.brisario.smartapartment.page;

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

public class DevUpdateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind() has run.
   */
  private DevUpdateActivity target;

  private View rlLeftView;

  @UiThread
  public DevUpdateActivity_ViewBinding(DevUpdateActivity target) {
    // Binds against the activity's decor view, so the lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevUpdateActivity_ViewBinding(final DevUpdateActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the quoted field description in
    // the message.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores a quick repeat tap, so finish() is reached through a single
    // click.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DevUpdateActivity target = this.target;
    // A repeated unbind() throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;

    // The listener captures the activity, so it is removed along with the view reference.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
