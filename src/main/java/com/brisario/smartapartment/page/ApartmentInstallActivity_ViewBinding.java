/*
 * Connects ApartmentInstallActivity's view fields to views found by id under a root view, and
 * sends clicks on the back area, save area and delete text to onAboutClick. Each lookup is
 * required, so a missing id or a view of the wrong type fails at construction. The three clickable
 * views are kept so unbind can detach their listeners. unbind clears fields and listeners once; a
 * second call throws IllegalStateException.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class ApartmentInstallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat unbind is detected.
   */
  private ApartmentInstallActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View rlLeftView;

  private View rlRightView;

  private View delTvView;

  public ApartmentInstallActivity_ViewBinding(ApartmentInstallActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApartmentInstallActivity_ViewBinding(final ApartmentInstallActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // findRequiredView followed by castView keeps the plain View reference, so the listener can be
    // attached and the view stored for unbind.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debounced, so a fast double tap does not open two dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.apartmentInstallName = Utils.findRequiredViewAsType(source, R.id.apartment_install_name, "field 'apartmentInstallName'", EditText.class);
    target.apartmentInstallAccount = Utils.findRequiredViewAsType(source, R.id.apartment_install_account, "field 'apartmentInstallAccount'", EditText.class);
    target.apartmentInstallRemark = Utils.findRequiredViewAsType(source, R.id.apartment_install_remark, "field 'apartmentInstallRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apartment_install_del_tv, "field 'apartmentInstallDelTv' and method 'onAboutClick'");
    target.apartmentInstallDelTv = Utils.castView(view, R.id.apartment_install_del_tv, "field 'apartmentInstallDelTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApartmentInstallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call hits the exception above.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.apartmentInstallName = null;
    target.apartmentInstallAccount = null;
    target.apartmentInstallRemark = null;
    target.apartmentInstallDelTv = null;

    // Removing the listeners drops their captured reference to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
