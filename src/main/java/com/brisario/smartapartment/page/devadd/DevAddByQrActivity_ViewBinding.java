/*
 * Binds the activity's view fields to the layout and wires its four clickable views to
 * `onAboutClick`. The constructor looks up each id in `source` and assigns the matching field; a
 * required view that is missing or of the wrong type makes the lookup throw. Each clickable view
 * is also stored here, so `unbind` can remove its listener. `unbind` clears every bound field and
 * listener and may run only once.
 */
package com.brisario.smartapartment.page.devadd;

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
import com.brisario.smartapartment.view.WaveLoadingView;

public class DevAddByQrActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after `unbind`, which is how a second call is detected.
   */
  public DevAddByQrActivity target;

  /**
   * Kept only so `unbind` can detach the listeners set in the constructor.
   */
  public View rlLeftClickView;
  public View rlRightClickView;
  public View devaddBleCancelClickView;
  public View devaddBleRetryClickView;

  @UiThread
  public DevAddByQrActivity_ViewBinding(final DevAddByQrActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Views that are both a field and a click target are fetched as plain views first, so the same
    // view can be cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClickView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // `onAboutClick`, where its id picks the action.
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
    rlRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.devAddConnectingPb = Utils.findRequiredViewAsType(source, R.id.dev_add_connecting_pb, "field 'devAddConnectingPb'", WaveLoadingView.class);
    target.devAddConnectingLl = Utils.findRequiredViewAsType(source, R.id.dev_add_connecting_ll, "field 'devAddConnectingLl'", LinearLayout.class);
    target.devaddBleFailTv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_fail_tv, "field 'devaddBleFailTv'", TextView.class);
    target.devaddBleFailTvTips = Utils.findRequiredViewAsType(source, R.id.devadd_ble_fail_tv_tips, "field 'devaddBleFailTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devadd_ble_cancel, "field 'devaddBleCancel' and method 'onAboutClick'");
    target.devaddBleCancel = Utils.castView(view, R.id.devadd_ble_cancel, "field 'devaddBleCancel'", TextView.class);
    devaddBleCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.devadd_ble_retry, "field 'devaddBleRetry' and method 'onAboutClick'");
    target.devaddBleRetry = Utils.castView(view, R.id.devadd_ble_retry, "field 'devaddBleRetry'", TextView.class);
    devaddBleRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.devAddFailLl = Utils.findRequiredViewAsType(source, R.id.dev_add_fail_ll, "field 'devAddFailLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevAddByQrActivity target = this.target;
    // A second `unbind` throws, because `target` was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.devAddConnectingPb = null;
    target.devAddConnectingLl = null;
    target.devaddBleFailTv = null;
    target.devaddBleFailTvTips = null;
    target.devaddBleCancel = null;
    target.devaddBleRetry = null;
    target.devAddFailLl = null;

    // Removing the listeners drops their references to the activity, and nulling the views
    // releases the layout.
    rlLeftClickView.setOnClickListener(null);
    rlLeftClickView = null;
    rlRightClickView.setOnClickListener(null);
    rlRightClickView = null;
    devaddBleCancelClickView.setOnClickListener(null);
    devaddBleCancelClickView = null;
    devaddBleRetryClickView.setOnClickListener(null);
    devaddBleRetryClickView = null;
  }
}
