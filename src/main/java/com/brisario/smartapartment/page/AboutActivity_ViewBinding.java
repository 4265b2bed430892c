/*
 * Connects AboutActivity's view fields to views found under a root view and routes taps on four of
 * them to onAboutClick, then undoes both on unbind. Each required lookup fails with an exception
 * if the id is absent or the view has another type, and the quoted field description goes into
 * that message. The clickable views are also kept in this object's own fields, so unbind can still
 * remove their listeners after the activity's fields are nulled. A binding can be cleared only
 * once.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private AboutActivity target;

  /**
   * Held here, apart from the target's fields, so unbind can reach these views again to drop their
   * listeners.
   */
  private View rlLeftClickable;
  private View aboutCheckUpdateClickable;
  private View aboutUserFwClickable;
  private View aboutYsXyClickable;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // A plain lookup followed by castView is used because this one view is both stored in a field
    // and given a listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClickable = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too close together, so a quick
    // double tap does not call onAboutClick twice, for example starting two update requests.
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
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_check_update, "field 'aboutCheckUpdate' and method 'onAboutClick'");
    target.aboutCheckUpdate = Utils.castView(view, R.id.about_check_update, "field 'aboutCheckUpdate'", LinearLayout.class);
    aboutCheckUpdateClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_fw, "field 'aboutUserFw' and method 'onAboutClick'");
    target.aboutUserFw = Utils.castView(view, R.id.about_user_fw, "field 'aboutUserFw'", LinearLayout.class);
    aboutUserFwClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ys_xy, "field 'aboutYsXy' and method 'onAboutClick'");
    target.aboutYsXy = Utils.castView(view, R.id.about_ys_xy, "field 'aboutYsXy'", LinearLayout.class);
    aboutYsXyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.appVersion = null;
    target.aboutCheckUpdate = null;
    target.aboutUserFw = null;
    target.aboutYsXy = null;

    // Removing the listeners stops these views from keeping references to the activity through the
    // anonymous click handlers.
    rlLeftClickable.setOnClickListener(null);
    rlLeftClickable = null;
    aboutCheckUpdateClickable.setOnClickListener(null);
    aboutCheckUpdateClickable = null;
    aboutUserFwClickable.setOnClickListener(null);
    aboutUserFwClickable = null;
    aboutYsXyClickable.setOnClickListener(null);
    aboutYsXyClickable = null;
  }
}
