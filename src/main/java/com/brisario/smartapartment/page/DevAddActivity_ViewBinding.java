/*
 * Wires a DevAddActivity to its views. The constructor looks up each view by resource id and
 * stores it in the matching activity field. Six clickable views also get a listener that forwards
 * the tap to the activity's onAboutClick. unbind reverses this by clearing the activity's fields
 * and detaching those listeners, and it can run only once per binding. The one-argument
 * constructor searches the window's decor view, so the activity's content must be set before it is
 * called.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.brisario.smartapartment.page.view.WaveLoadingView;

/**
 * Holds the activity and its clickable views so that unbind can undo exactly what the constructor
 * set up.
 */
public class DevAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check in unbind uses that null to detect a second call.
   */
  private DevAddActivity target;

  /**
   * The view fields are kept only so unbind can remove their listeners; each one matches one
   * setOnClickListener call in the constructor.
   */
  private View view2131231204;

  private View view2131231205;

  private View view2131230894;

  private View view2131230891;

  private View view2131230911;

  private View view2131230915;

  @UiThread
  public DevAddActivity_ViewBinding(DevAddActivity target) {
    // Uses the decor view as the search root, so any view in the window can be found, not only
    // views in the content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevAddActivity_ViewBinding(final DevAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type; the quoted text names the field in that error message.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are first found untyped so that the same View object can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231204 = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled in the same frame, so a fast double tap does not run onAboutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // This follows the same pattern as the left view: both header views share onAboutClick, so the
    // passed view is the only way to tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devAddNameEd = Utils.findRequiredViewAsType(source, R.id.dev_add_name_ed, "field 'devAddNameEd'", EditText.class);
    target.devAddTypeTv = Utils.findRequiredViewAsType(source, R.id.dev_add_type_tv, "field 'devAddTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_add_type_ll, "field 'devAddTypeLl' and method 'onAboutClick'");
    target.devAddTypeLl = Utils.castView(view, R.id.dev_add_type_ll, "field 'devAddTypeLl'", LinearLayout.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devAddLayerTv = Utils.findRequiredViewAsType(source, R.id.dev_add_layer_tv, "field 'devAddLayerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_add_layer_ll, "field 'devAddLayerLl' and method 'onAboutClick'");
    target.devAddLayerLl = Utils.castView(view, R.id.dev_add_layer_ll, "field 'devAddLayerLl'", LinearLayout.class);
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devAddInfoEd = Utils.findRequiredViewAsType(source, R.id.dev_add_info_ed, "field 'devAddInfoEd'", EditText.class);
    target.devAddEdinfoLl = Utils.findRequiredViewAsType(source, R.id.dev_add_edinfo_ll, "field 'devAddEdinfoLl'", LinearLayout.class);
    // The view in the layout must be a WaveLoadingView, not just any view, or the cast fails when
    // binding.
    target.devAddConnectingPb = Utils.findRequiredViewAsType(source, R.id.dev_add_connecting_pb, "field 'devAddConnectingPb'", WaveLoadingView.class);
    target.devAddConnectingLl = Utils.findRequiredViewAsType(source, R.id.dev_add_connecting_ll, "field 'devAddConnectingLl'", LinearLayout.class);
    // The cancel and retry buttons also route to onAboutClick, like the header and row views
    // above.
    view = Utils.findRequiredView(source, R.id.devadd_ble_cancel, "field 'devaddBleCancel' and method 'onAboutClick'");
    target.devaddBleCancel = Utils.castView(view, R.id.devadd_ble_cancel, "field 'devaddBleCancel'", TextView.class);
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.devadd_ble_retry, "field 'devaddBleRetry' and method 'onAboutClick'");
    target.devaddBleRetry = Utils.castView(view, R.id.devadd_ble_retry, "field 'devaddBleRetry'", TextView.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The remaining fields are stored only; they have no listener and so need no view field here.
    target.devAddFailLl = Utils.findRequiredViewAsType(source, R.id.dev_add_fail_ll, "field 'devAddFailLl'", LinearLayout.class);
    target.devaddBleList = Utils.findRequiredViewAsType(source, R.id.devadd_ble_list, "field 'devaddBleList'", LinearLayout.class);
    target.devaddBleRefresh = Utils.findRequiredViewAsType(source, R.id.devadd_ble_refresh, "field 'devaddBleRefresh'", SwipeRefreshLayout.class);
    target.devaddBleRv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_rv, "field 'devaddBleRv'", RecyclerView.class);
    target.devaddBleNodevTv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_nodev_tv, "field 'devaddBleNodevTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevAddActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is copied into a local first so the
    // fields can still be cleared after this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets these views be collected while the activity still exists,
    // and any later use fails at once with a NullPointerException.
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
    target.devAddLayerTv = null;
    target.devAddLayerLl = null;
    target.devAddInfoEd = null;
    target.devAddEdinfoLl = null;
    target.devAddConnectingPb = null;
    target.devAddConnectingLl = null;
    target.devaddBleCancel = null;
    target.devaddBleRetry = null;
    target.devAddFailLl = null;
    target.devaddBleList = null;
    target.devaddBleRefresh = null;
    target.devaddBleRv = null;
    target.devaddBleNodevTv = null;

    // Each listener reaches the activity through target, so removing the listeners drops the
    // views' references to the activity.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
  }
}
