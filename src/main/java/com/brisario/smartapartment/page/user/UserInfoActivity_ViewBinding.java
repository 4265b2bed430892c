/*
 * Wires UserInfoActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and gives four clickable views a debouncing listener that forwards to
 * onAboutClick. unbind reverses this by nulling the activity's fields and removing the listeners,
 * and it may run only once.
 */
package com.brisario.smartapartment.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.brisario.smartapartment.view.ImageViewPlus;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public UserInfoActivity target;

  /**
   * The clickable views are also kept here so unbind can detach their listeners after the
   * activity's fields are nulled; user_head_layout has no activity field, so avatarView is its
   * only reference.
   */
  public View rlLeftView;

  public View tvRightView;

  public View userChangePasswordView;

  public View avatarView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, so a
    // layout lacking one of these ids fails at binding time rather than at first use.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first, so a quick double tap reaches onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onAboutClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.userHear = Utils.findRequiredViewAsType(source, R.id.user_hear, "field 'userHear'", ImageViewPlus.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_change_password, "field 'userChangePassword' and method 'onAboutClick'");
    target.userChangePassword = Utils.castView(view, R.id.user_change_password, "field 'userChangePassword'", LinearLayout.class);
    userChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Only the listener is needed here; the message names just the method because no field is
    // bound to this id.
    view = Utils.findRequiredView(source, R.id.user_head_layout, "method 'onAboutClick'");
    avatarView = view;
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
    UserInfoActivity target = this.target;
    // A second unbind fails here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.userHear = null;
    target.userName = null;
    target.userAccount = null;
    target.userChangePassword = null;

    // The stored view references are still set at this point, so the listeners can be removed even
    // though the activity's fields were nulled above.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    userChangePasswordView.setOnClickListener(null);
    userChangePasswordView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
