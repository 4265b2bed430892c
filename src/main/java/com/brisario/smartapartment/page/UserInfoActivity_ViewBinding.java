/*
 * Connects UserInfoActivity's annotated fields and click handler to views in its layout, and later
 * disconnects them. The constructor finds each required view by id under the source view, casts it
 * to the field's type and assigns it to the target. Three clickable views get a debouncing
 * listener that forwards the tap to onAboutClick. unbind clears every field and listener and drops
 * the target, so it can run only once.
 */
package com.brisario.smartapartment.page;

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

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private UserInfoActivity target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View rlLeftClick;

  private View tvRightClick;

  private View userChangePasswordClick;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this throw; the quoted text names the field
    // in that error.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Lookup and cast are separate steps so the same view can be stored both as a field and as a
    // listener holder.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClick = view;
    // The debouncing listener stops quick repeated taps from each calling onAboutClick; the tapped
    // view is passed on so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onAboutClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.userHear = Utils.findRequiredViewAsType(source, R.id.user_hear, "field 'userHear'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_change_password, "field 'userChangePassword' and method 'onAboutClick'");
    target.userChangePassword = Utils.castView(view, R.id.user_change_password, "field 'userChangePassword'", LinearLayout.class);
    userChangePasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of failing later on null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the bindings are
    // cleared.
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

    // Removing each listener drops the anonymous listener that captures target, so the views stop
    // pointing back to the activity.
    rlLeftClick.setOnClickListener(null);
    rlLeftClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    userChangePasswordClick.setOnClickListener(null);
    userChangePasswordClick = null;
  }
}
