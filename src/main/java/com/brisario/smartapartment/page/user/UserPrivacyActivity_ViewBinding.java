/*
 * Wires UserPrivacyActivity to its layout. The constructor assigns each view found by id to the
 * activity's fields and gives only rl_left a debouncing click listener that calls onAboutClick.
 * unbind nulls those fields, drops that listener, and throws if it is called a second time.
 */
package com.brisario.smartapartment.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
   * Set to null by unbind, so a repeated unbind is caught by the check below.
   */
  public UserPrivacyActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's rlLeft field has been nulled.
   */
  public View rlLeftView;

  @UiThread
  public UserPrivacyActivity_ViewBinding(final UserPrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // rl_left is looked up untyped first so the same view can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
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
    // A missing or wrongly typed user_privacy_wb view makes binding throw here instead of failing
    // later in initWebView.
    target.userPrivacyWb = Utils.findRequiredViewAsType(source, R.id.user_privacy_wb, "field 'userPrivacyWb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPrivacyActivity target = this.target;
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

    // Only rl_left received a listener in the constructor, so it is the only view detached here.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
