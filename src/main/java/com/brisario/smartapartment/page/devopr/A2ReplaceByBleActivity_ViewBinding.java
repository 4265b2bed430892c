/*
 * Connects an A2ReplaceByBleActivity to its inflated layout. The constructor looks up each view by
 * id in source and stores it in the activity's matching field. Four clickable views also get
 * listeners that forward to onAboutClick, and the binding keeps references to those four. unbind
 * clears the activity's fields and removes those listeners, and it may run only once.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

public class A2ReplaceByBleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public A2ReplaceByBleActivity target;

  /**
   * Kept so unbind can remove the click listeners, which reference the activity.
   */
  public View rlLeftView;
  public View rlRightView;
  public View cancelView;
  public View retryView;

  /**
   * Each required lookup throws when the id is missing from source or the view has the wrong type,
   * so layout and fields must agree.
   */
  @UiThread
  public A2ReplaceByBleActivity_ViewBinding(final A2ReplaceByBleActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left_top, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);

    // The view is fetched once and then cast, because the same instance serves as both the field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.rl_left_top, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left_top, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // A debouncing listener ignores rapid repeat clicks before forwarding them to onAboutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_qr_set, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_qr, "field 'tvRight'", TextView.class);

    // The QR entry goes through the same onAboutClick switch, which picks the action by view id.
    view = Utils.findRequiredView(source, R.id.rl_right_top, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right_top, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });

    target.devReplaceConnectingPb = Utils.findRequiredViewAsType(source, R.id.dev_replace_connecting_pb, "field 'devReplaceConnectingPb'", WaveLoadingView.class);
    target.devReplaceConnectingLl = Utils.findRequiredViewAsType(source, R.id.dev_replace_connecting_ll, "field 'devReplaceConnectingLl'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.devreplace_ble_cancel, "field 'devreplaceBleCancel' and method 'onAboutClick'");
    target.devreplaceBleCancel = Utils.castView(view, R.id.devreplace_ble_cancel, "field 'devreplaceBleCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.devreplace_ble_retry, "field 'devreplaceBleRetry' and method 'onAboutClick'");
    target.devreplaceBleRetry = Utils.castView(view, R.id.devreplace_ble_retry, "field 'devreplaceBleRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });

    target.devReplaceFailLl = Utils.findRequiredViewAsType(source, R.id.dev_replace_fail_ll, "field 'devReplaceFailLl'", LinearLayout.class);
    target.devreplaceBleRv = Utils.findRequiredViewAsType(source, R.id.devreplace_ble_rv, "field 'devreplaceBleRv'", RecyclerView.class);
    target.devreplaceBleRefresh = Utils.findRequiredViewAsType(source, R.id.devreplace_ble_refresh, "field 'devreplaceBleRefresh'", SwipeRefreshLayout.class);
    target.devreplaceBleList = Utils.findRequiredViewAsType(source, R.id.devreplace_ble_list, "field 'devreplaceBleList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A2ReplaceByBleActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call that follows sees the released state.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.devReplaceConnectingPb = null;
    target.devReplaceConnectingLl = null;
    target.devreplaceBleCancel = null;
    target.devreplaceBleRetry = null;
    target.devReplaceFailLl = null;
    target.devreplaceBleRv = null;
    target.devreplaceBleRefresh = null;
    target.devreplaceBleList = null;

    // Removing the listeners breaks the link from the views back to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
