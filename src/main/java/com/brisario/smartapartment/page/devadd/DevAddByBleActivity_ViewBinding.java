/*
 * Wires the views of a layout into fields of a DevAddByBleActivity and sends taps on eight of them
 * to that activity's onAboutClick. The constructor looks up each view by resource id inside the
 * given root view, checks its class against the field's type and stores it on the activity. Each
 * clickable view is also kept in this object's own fields. unbind uses those fields to detach the
 * listeners after clearing every activity field, and it may run only once. The remaining views,
 * such as the text fields, loading view, failure texts and the refresh layout with its list, are
 * only bound and get no listener here.
 */
package com.brisario.smartapartment.page.devadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.MyEditText;
import com.brisario.smartapartment.view.WaveLoadingView;

public class DevAddByBleActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind nulls it, and a second unbind call detects that and
   * throws.
   */
  public DevAddByBleActivity target;

  /**
   * Copies of the clickable views, one per listener, so unbind can still reach each view after the
   * matching activity field is set to null.
   */
  public View viewRlLeft;

  public View viewRlRight;

  public View viewDevAddTypeLl;

  public View viewDevAddLayerLl;

  public View viewDevAddToScand;

  public View viewDevAddLoudongLl;

  public View viewDevaddBleCancel;

  public View viewDevaddBleRetry;

  /**
   * Binds every field in one pass. A missing id makes findRequiredView throw an
   * IllegalStateException with the quoted description. A view of the wrong class makes castView or
   * findRequiredViewAsType throw the same way. Each such failure stops the constructor partway,
   * leaving the activity only partly bound.
   */
  @UiThread
  public DevAddByBleActivity_ViewBinding(final DevAddByBleActivity target, View source) {
    this.target = target;

    // Holds each clickable view untyped long enough to cast it into the activity field, store it
    // for unbind and attach its listener.
    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headpic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // Butter Knife's debouncing listener ignores further clicks on any view until a task posted to
    // the main thread re-enables them. Rapid taps across the title bar and the form buttons are
    // therefore handled one at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same onAboutClick with the tapped view, so that
        // method alone must tell the eight sources apart.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devAddNameEd = Utils.findRequiredViewAsType(source, R.id.edinfo_name, "field 'devAddNameEd'", EditText.class);
    // The field is named like a text view, but the lookup requires the project's MyEditText class.
    // Replacing that view in the layout with a plain TextView would throw here.
    target.devAddTypeTv = Utils.findRequiredViewAsType(source, R.id.edinfo_type, "field 'devAddTypeTv'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.devinfo_type_ll, "field 'devAddTypeLl' and method 'onAboutClick'");
    target.devAddTypeLl = Utils.castView(view, R.id.devinfo_type_ll, "field 'devAddTypeLl'", LinearLayout.class);
    viewDevAddTypeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Each editable field and its surrounding row are bound separately. Only the row gets a click
    // listener, so taps on the row reach onAboutClick, while the field itself is just stored.
    target.devAddLayerEd = Utils.findRequiredViewAsType(source, R.id.edinfo_layer, "field 'devAddLayerEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edaddinfo_layer_ll, "field 'devAddLayerLl' and method 'onAboutClick'");
    target.devAddLayerLl = Utils.castView(view, R.id.edaddinfo_layer_ll, "field 'devAddLayerLl'", LinearLayout.class);
    viewDevAddLayerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devAddInfoEd = Utils.findRequiredViewAsType(source, R.id.edinfo_info, "field 'devAddInfoEd'", EditText.class);
    // Bound only as a container field; unlike the layer and type rows it gets no listener.
    target.devAddEdinfoLl = Utils.findRequiredViewAsType(source, R.id.devadd_ed_info_layer, "field 'devAddEdinfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ctoscan, "field 'devAddToScand' and method 'onAboutClick'");
    target.devAddToScand = Utils.castView(view, R.id.tv_ctoscan, "field 'devAddToScand'", TextView.class);
    viewDevAddToScand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.devAddLoudongEd = Utils.findRequiredViewAsType(source, R.id.edinfo_loudong, "field 'devAddLoudongEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edaddinfo_loudong_ll, "field 'devAddLoudongLl' and method 'onAboutClick'");
    target.devAddLoudongLl = Utils.castView(view, R.id.edaddinfo_loudong_ll, "field 'devAddLoudongLl'", LinearLayout.class);
    viewDevAddLoudongLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The custom WaveLoadingView class is checked here, so the layout must use that exact type or
    // a subclass under this id.
    target.devAddConnectingPb = Utils.findRequiredViewAsType(source, R.id.devadd_wavepb, "field 'devAddConnectingPb'", WaveLoadingView.class);
    target.devAddConnectingLl = Utils.findRequiredViewAsType(source, R.id.devadd_connecting_layer, "field 'devAddConnectingLl'", LinearLayout.class);
    target.devaddBleFailTv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_fail_tv, "field 'devaddBleFailTv'", TextView.class);
    target.devaddBleFailTvTips = Utils.findRequiredViewAsType(source, R.id.devadd_ble_fail_tv_tips, "field 'devaddBleFailTvTips'", TextView.class);
    // Cancel and retry are wired like the other clickable views, both to the shared handler. They
    // are two of the eight views whose listeners unbind must remove.
    view = Utils.findRequiredView(source, R.id.devadd_ble_cancel, "field 'devaddBleCancel' and method 'onAboutClick'");
    target.devaddBleCancel = Utils.castView(view, R.id.devadd_ble_cancel, "field 'devaddBleCancel'", TextView.class);
    viewDevaddBleCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.devadd_ble_retry, "field 'devaddBleRetry' and method 'onAboutClick'");
    target.devaddBleRetry = Utils.castView(view, R.id.devadd_ble_retry, "field 'devaddBleRetry'", TextView.class);
    viewDevaddBleRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // These last five views are lookups only. The refresh layout and the list inside it are stored
    // for the activity to set up, and nothing here attaches a listener to them.
    target.devAddFailLl = Utils.findRequiredViewAsType(source, R.id.devadd_fail_layer, "field 'devAddFailLl'", LinearLayout.class);
    target.devaddBleList = Utils.findRequiredViewAsType(source, R.id.devadd_ble_list, "field 'devaddBleList'", FrameLayout.class);
    target.devaddBleRefresh = Utils.findRequiredViewAsType(source, R.id.devadd_ble_refresh, "field 'devaddBleRefresh'", SwipeRefreshLayout.class);
    target.devaddBleRv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_rv, "field 'devaddBleRv'", RecyclerView.class);
    target.devaddBleNodevTv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_nodev_tv, "field 'devaddBleNodevTv'", TextView.class);
  }

  /**
   * Must be called no more than once. Afterwards every bound field on the activity is null, so
   * activity code that runs later must not use them.
   */
  @Override
  @CallSuper
  public void unbind() {
    DevAddByBleActivity target = this.target;
    // A repeated call ends here, because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so even if a later step throws, the binding is already marked as cleared.
    this.target = null;

    // Clearing these lets the views be collected once the activity is done with them, even if the
    // activity object itself stays reachable.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.devAddNameEd = null;
    target.devAddTypeTv = null;
    target.devAddTypeLl = null;
    target.devAddLayerEd = null;
    target.devAddLayerLl = null;
    target.devAddInfoEd = null;
    target.devAddEdinfoLl = null;
    target.devAddToScand = null;
    target.devAddLoudongEd = null;
    target.devAddLoudongLl = null;
    target.devAddConnectingPb = null;
    target.devAddConnectingLl = null;
    target.devaddBleFailTv = null;
    target.devaddBleFailTvTips = null;
    target.devaddBleCancel = null;
    target.devaddBleRetry = null;
    target.devAddFailLl = null;
    target.devaddBleList = null;
    target.devaddBleRefresh = null;
    target.devaddBleRv = null;
    target.devaddBleNodevTv = null;

    // Each view's listener is removed before the stored copy is nulled. The anonymous listeners
    // capture the activity, and a view that stays alive would otherwise keep the activity
    // reachable and could call onAboutClick on it.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewDevAddTypeLl.setOnClickListener(null);
    viewDevAddTypeLl = null;
    viewDevAddLayerLl.setOnClickListener(null);
    viewDevAddLayerLl = null;
    viewDevAddToScand.setOnClickListener(null);
    viewDevAddToScand = null;
    viewDevAddLoudongLl.setOnClickListener(null);
    viewDevAddLoudongLl = null;
    viewDevaddBleCancel.setOnClickListener(null);
    viewDevaddBleCancel = null;
    viewDevaddBleRetry.setOnClickListener(null);
    viewDevaddBleRetry = null;
  }
}
