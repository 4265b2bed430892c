/*
 * Binds ApartmentInfoActivity's header views and three EditTexts by resource id. Clicks on the
 * left and right header areas go to its onAboutClick, which closes the screen or saves. unbind
 * clears the fields and detaches both listeners. It assigns package-private fields directly, so
 * the activity must stay in this package and keep those members non-private.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class ApartmentInfoActivity_ViewBinding implements Unbinder {
  private ApartmentInfoActivity target;

  private View rlLeftViewRef;
  private View rlRightViewRef;

  @UiThread
  public ApartmentInfoActivity_ViewBinding(ApartmentInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApartmentInfoActivity_ViewBinding(final ApartmentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftViewRef = view;
    // Both listeners capture the activity through the final parameter and keep it reachable until
    // unbind removes them. The debouncing base class drops repeated fast clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The three inputs must be EditTexts in the layout. inti writes their text and updateAptm
    // reads it, so a missing or differently typed view fails here rather than later in those
    // methods.
    target.aptmInfoName = Utils.findRequiredViewAsType(source, R.id.aptm_info_name, "field 'aptmInfoName'", EditText.class);
    target.aptmInfoAddress = Utils.findRequiredViewAsType(source, R.id.aptm_info_address, "field 'aptmInfoAddress'", EditText.class);
    target.aptmInfoPhone = Utils.findRequiredViewAsType(source, R.id.aptm_info_phone, "field 'aptmInfoPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApartmentInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the ViewRefs that the
    // first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.aptmInfoName = null;
    target.aptmInfoAddress = null;
    target.aptmInfoPhone = null;

    // The ViewRefs are kept because the activity's rlLeft and rlRight were nulled above, yet both
    // listeners still have to be detached.
    rlLeftViewRef.setOnClickListener(null);
    rlLeftViewRef = null;
    rlRightViewRef.setOnClickListener(null);
    rlRightViewRef = null;
  }
}
