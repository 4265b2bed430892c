/*
 * Binds the views of an InsuallAddActivity layout to the activity's fields and sends clicks on six
 * of them to its single onAboutClick handler. The constructor looks up each view by id under a
 * root view, casts it to the field's type and assigns it. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind reverses this by clearing
 * every assigned field and removing each stored listener, and it may run only once per binding.
 */
package com.brisario.smartapartment.page;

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

public class InsuallAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private InsuallAddActivity target;

  /**
   * Kept only so unbind can detach the click listener from this same view; the other five view
   * fields below serve the same purpose for their own views.
   */
  private View view1061;

  private View view2096;

  private View view357;

  private View view332;

  private View view792;

  private View view783;

  /**
   * Uses the window's decor view as the search root, so ids resolve across the whole window; the
   * content view must already be set, or the required lookups throw.
   */
  public InsuallAddActivity_ViewBinding(InsuallAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is absent or the view has the
   * wrong type, and the quoted text names the field and method in that message. A layout change
   * that drops or retypes one of these views therefore fails here, not later as a null field.
   */
  public InsuallAddActivity_ViewBinding(final InsuallAddActivity target, View source) {
    this.target = target;

    // Scratch variable: each clickable view is found once, then cast for its field and stored for
    // unbind from this same reference.
    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view1061 = view;
    // The debouncing listener ignores further clicks until a runnable posted to the view
    // re-enables it, and that flag is shared by all such listeners, so a quick double tap calls
    // onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, so onAboutClick must tell the six sources apart
        // by id.
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view2096 = view;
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
    view357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devAddLayerTv = Utils.findRequiredViewAsType(source, R.id.dev_add_layer_tv, "field 'devAddLayerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_add_layer_ll, "field 'devAddLayerLl' and method 'onAboutClick'");
    target.devAddLayerLl = Utils.castView(view, R.id.dev_add_layer_ll, "field 'devAddLayerLl'", LinearLayout.class);
    view332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devAddInfoEd = Utils.findRequiredViewAsType(source, R.id.dev_add_info_ed, "field 'devAddInfoEd'", EditText.class);
    target.devAddEdinfoLl = Utils.findRequiredViewAsType(source, R.id.dev_add_edinfo_ll, "field 'devAddEdinfoLl'", LinearLayout.class);
    // The cast to the app's own WaveLoadingView fails at bind time if the layout declares a
    // different type for this id.
    target.devAddConnectingPb = Utils.findRequiredViewAsType(source, R.id.dev_add_connecting_pb, "field 'devAddConnectingPb'", WaveLoadingView.class);
    target.devAddConnectingLl = Utils.findRequiredViewAsType(source, R.id.dev_add_connecting_ll, "field 'devAddConnectingLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.devadd_ble_cancel, "field 'devaddBleCancel' and method 'onAboutClick'");
    target.devaddBleCancel = Utils.castView(view, R.id.devadd_ble_cancel, "field 'devaddBleCancel'", TextView.class);
    view792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.devadd_ble_retry, "field 'devaddBleRetry' and method 'onAboutClick'");
    target.devaddBleRetry = Utils.castView(view, R.id.devadd_ble_retry, "field 'devaddBleRetry'", TextView.class);
    view783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.devAddFailLl = Utils.findRequiredViewAsType(source, R.id.dev_add_fail_ll, "field 'devAddFailLl'", LinearLayout.class);
    target.devaddBleList = Utils.findRequiredViewAsType(source, R.id.devadd_ble_list, "field 'devaddBleList'", LinearLayout.class);
    target.devaddBleRv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_rv, "field 'devaddBleRv'", RecyclerView.class);
    target.devaddBleNodevTv = Utils.findRequiredViewAsType(source, R.id.devadd_ble_nodev_tv, "field 'devaddBleNodevTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared, so a
    // repeated unbind hits the check and throws instead of clearing a released activity.
    InsuallAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views; stopping clicks from
    // reaching the activity is handled separately below.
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
    target.devaddBleRv = null;
    target.devaddBleNodevTv = null;

    // Each anonymous listener holds the activity as its target, so removing it releases that
    // reference from views that may outlive this call.
    view1061.setOnClickListener(null);
    view1061 = null;
    view2096.setOnClickListener(null);
    view2096 = null;
    view357.setOnClickListener(null);
    view357 = null;
    view332.setOnClickListener(null);
    view332 = null;
    view792.setOnClickListener(null);
    view792 = null;
    view783.setOnClickListener(null);
    view783 = null;
  }
}
