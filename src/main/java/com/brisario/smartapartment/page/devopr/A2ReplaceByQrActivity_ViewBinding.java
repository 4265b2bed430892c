/*
 * Binds the activity's view fields from its inflated layout and sends four clickable containers to
 * onAboutClick. The constructor looks up each required view by id and casts it, so a missing view
 * or a wrong type fails at once. Each click passes through a DebouncingOnClickListener before
 * reaching the activity. The clickable views are kept in fields so that unbind, after nulling the
 * activity's view fields, can detach their listeners.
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

public class A2ReplaceByQrActivity_ViewBinding implements Unbinder {
  public A2ReplaceByQrActivity target;

  public View rlLeftView;

  public View rlRightView;

  public View bleCancelView;

  public View bleRetryView;

  /**
   * Must run on the UI thread. The shared local view holds each clickable view between its lookup,
   * its cast into the activity field and its listener setup.
   */
  @UiThread
  public A2ReplaceByQrActivity_ViewBinding(final A2ReplaceByQrActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing wrapper sits between the view and onAboutClick, so repeated taps in quick
    // succession reach the activity once.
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
    target.devReplaceConnectingPb = Utils.findRequiredViewAsType(source, R.id.dev_replace_connecting_pb, "field 'devReplaceConnectingPb'", WaveLoadingView.class);
    target.devReplaceConnectingLl = Utils.findRequiredViewAsType(source, R.id.dev_replace_connecting_ll, "field 'devReplaceConnectingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.devreplace_ble_cancel, "field 'devreplaceBleCancel' and method 'onAboutClick'");
    target.devreplaceBleCancel = Utils.castView(view, R.id.devreplace_ble_cancel, "field 'devreplaceBleCancel'", TextView.class);
    bleCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.devreplace_ble_retry, "field 'devreplaceBleRetry' and method 'onAboutClick'");
    target.devreplaceBleRetry = Utils.castView(view, R.id.devreplace_ble_retry, "field 'devreplaceBleRetry'", TextView.class);
    bleRetryView = view;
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
    A2ReplaceByQrActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The listeners hold the activity through their target reference, so removing them releases it
    // along with the nulled view fields.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    bleCancelView.setOnClickListener(null);
    bleCancelView = null;
    bleRetryView.setOnClickListener(null);
    bleRetryView = null;
  }
}
