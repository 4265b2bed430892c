/*
 * Links UserPrivacyActivity's annotated fields to its layout views and wires the back area's tap
 * to onAboutClick; unbind undoes this. Only rl_left gets a listener, so it is the only view kept
 * for later cleanup.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class UserPrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a repeated call.
   */
  private UserPrivacyActivity target;

  /**
   * Kept so unbind can remove the listener after the target's fields are cleared.
   */
  private View rlLeftClick;

  public UserPrivacyActivity_ViewBinding(UserPrivacyActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserPrivacyActivity_ViewBinding(final UserPrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClick = view;
    // Quick repeated taps are debounced before they reach onAboutClick, which switches on the
    // tapped view's id.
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
    // The WebView is required; if it is missing from the layout, binding throws here instead of
    // failing later in setWebView.
    target.userPrivacyWb = Utils.findRequiredViewAsType(source, R.id.user_privacy_wb, "field 'userPrivacyWb'", WebView.class);
  }

  @Override
  public void unbind() {
    UserPrivacyActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.userPrivacyWb = null;

    // Removing the listener drops its captured reference to the activity.
    rlLeftClick.setOnClickListener(null);
    rlLeftClick = null;
  }
}
