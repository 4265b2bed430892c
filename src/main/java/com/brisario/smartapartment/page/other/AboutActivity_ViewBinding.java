/*
 * Connects AboutActivity's annotated fields to the views in its layout and sends clicks on five of
 * them to onAbouck. The constructor looks up each view by id and fails with the quoted field
 * description if a view is missing or has the wrong type. It also keeps the clickable views so
 * that unbind can later remove their listeners and null every field. unbind may be called only
 * once.
 */
package com.brisario.smartapartment.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  public AboutActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the exact view it was set on.
   */
  public View rlLeftView;
  public View aboutIconView;
  public View aboutCheckUpdateView;
  public View aboutUserFwView;
  public View aboutYsXyView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // Where a view is both a field and a click target, findRequiredView and castView let one
    // lookup serve both. The description names the field and the method, so a lookup error points
    // to both.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // check update sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.about_icon, "field 'aboutIcon' and method 'onAbouck'");
    target.aboutIcon = Utils.castView(view, R.id.about_icon, "field 'aboutIcon'", ImageView.class);
    aboutIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'appVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_check_update, "field 'aboutCheckUpdate' and method 'onAbouck'");
    target.aboutCheckUpdate = Utils.castView(view, R.id.about_check_update, "field 'aboutCheckUpdate'", LinearLayout.class);
    aboutCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_fw, "field 'aboutUserFw' and method 'onAbouck'");
    target.aboutUserFw = Utils.castView(view, R.id.about_user_fw, "field 'aboutUserFw'", LinearLayout.class);
    aboutUserFwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ys_xy, "field 'aboutYsXy' and method 'onAbouck'");
    target.aboutYsXy = Utils.castView(view, R.id.about_ys_xy, "field 'aboutYsXy'", LinearLayout.class);
    aboutYsXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because every reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any repeated call.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.aboutIcon = null;
    target.appVersionTv = null;
    target.aboutCheckUpdate = null;
    target.aboutUserFw = null;
    target.aboutYsXy = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through their callbacks.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    aboutIconView.setOnClickListener(null);
    aboutIconView = null;
    aboutCheckUpdateView.setOnClickListener(null);
    aboutCheckUpdateView = null;
    aboutUserFwView.setOnClickListener(null);
    aboutUserFwView = null;
    aboutYsXyView.setOnClickListener(null);
    aboutYsXyView = null;
  }
}
