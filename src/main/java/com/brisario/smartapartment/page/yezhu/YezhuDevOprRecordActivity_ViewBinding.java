/*
 * Binds the views of YezhuDevOprRecordActivity's layout into that activity's fields and sends
 * clicks on rl_left to its onAboutClick through a debouncing listener. Each lookup throws if its
 * id is missing from source or the view has the wrong type. unbind nulls every bound field,
 * removes the listener through the saved view, and throws IllegalStateException on a second call.
 */
package com.brisario.smartapartment.page.yezhu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class YezhuDevOprRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  public YezhuDevOprRecordActivity target;

  /**
   * Kept separately from target.rlLeft because unbind nulls that field before it removes the
   * listener.
   */
  public View rlLeftView;

  @UiThread
  public YezhuDevOprRecordActivity_ViewBinding(final YezhuDevOprRecordActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_ssdk, "field 'imgHeadPic'", ImageView.class);
    // rl_left is the only view that gets a listener; all the others are bound as fields only.
    View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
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
    target.yezhuOperateRv = Utils.findRequiredViewAsType(source, R.id.yezhu_operate_rv, "field 'yezhuOperateRv'", RecyclerView.class);
    target.yezhuOperateRefresh = Utils.findRequiredViewAsType(source, R.id.yezhu_operate_refresh, "field 'yezhuOperateRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YezhuDevOprRecordActivity target = this.target;
    // A repeated unbind throws instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.yezhuOperateRv = null;
    target.yezhuOperateRefresh = null;

    // Removing the listener, which captures the activity, lets the activity be released once
    // unbinding is done.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
