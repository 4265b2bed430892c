/*
 * Binds ReportFormActivity's header and form views from its layout and wires a click listener only
 * on rl_left, which forwards to onAboutClick. unbind nulls every bound field and detaches that one
 * listener. All other views are looked up and cast without any reference being kept here.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class ReportFormActivity_ViewBinding implements Unbinder {
  private ReportFormActivity target;

  private View rlLeftClickView;

  @UiThread
  public ReportFormActivity_ViewBinding(ReportFormActivity target) {
    // Resolves views against the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFormActivity_ViewBinding(final ReportFormActivity target, View source) {
    this.target = target;

    View view;
    // viewStatus keeps the plain View type, so no cast is done for it.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    // Only this view is remembered, because it is the only one whose listener unbind has to clear.
    rlLeftClickView = view;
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
    // The checkboxes and the two LinearLayouts are bound like every other field; a missing id or a
    // wrong type throws here rather than leaving a null field.
    target.reportFormCb1 = Utils.findRequiredViewAsType(source, R.id.report_form_cb1, "field 'reportFormCb1'", CheckBox.class);
    target.reportFormGysel = Utils.findRequiredViewAsType(source, R.id.report_form_gysel, "field 'reportFormGysel'", LinearLayout.class);
    target.reportFormCb2 = Utils.findRequiredViewAsType(source, R.id.report_form_cb2, "field 'reportFormCb2'", CheckBox.class);
    target.reportFormFjsel = Utils.findRequiredViewAsType(source, R.id.report_form_fjsel, "field 'reportFormFjsel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFormActivity target = this.target;
    // Calling unbind twice throws. The target is nulled before the fields, so the binding drops
    // its activity reference first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.reportFormCb1 = null;
    target.reportFormGysel = null;
    target.reportFormCb2 = null;
    target.reportFormFjsel = null;

    rlLeftClickView.setOnClickListener(null);
    rlLeftClickView = null;
  }
}
