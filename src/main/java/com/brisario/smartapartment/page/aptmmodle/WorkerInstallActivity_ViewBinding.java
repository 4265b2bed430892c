/*
 * Binds the views of WorkerInstallActivity's layout to its public fields and sends clicks on the
 * left header area, the right header area and the delete text to its onAboutClick handler. The
 * constructor finds each view by resource id under the source view, casts it to the field's type
 * and keeps the three clickable views in its own fields. unbind then clears every activity field
 * that was set and removes those three listeners. Binding and unbinding each run once, in that
 * order, and a second unbind throws IllegalStateException.
 */
package com.brisario.smartapartment.page.aptmmodle;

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

public class WorkerInstallActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null first, which is how a repeated unbind
   * is detected.
   */
  public WorkerInstallActivity target;

  /**
   * The clickable views are kept here, apart from the target's typed fields, so unbind can still
   * reach them to remove listeners after it has nulled the target's fields.
   */
  public View rlLeftView;

  public View rlRightView;

  public View delTvView;

  @UiThread
  public WorkerInstallActivity_ViewBinding(final WorkerInstallActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
    // findRequiredView throws when the id is not in the layout and puts this description in the
    // message. The same view object is then cast for the typed field and also kept for removing
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // All three listeners pass the clicked view to the same handler, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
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
      public void doClick(View v) {
        target.onAboutClick(v);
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
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerInstallActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Each anonymous listener refers to the activity, so removing them means the views no longer
    // lead back to it.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
