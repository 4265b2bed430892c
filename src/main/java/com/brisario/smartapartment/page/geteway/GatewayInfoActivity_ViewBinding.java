/*
 * Binds the activity's views by id into its public fields, checking each one's type, and routes
 * clicks on the five containers for back, save, floor, block and delete to onAbouck. The
 * constructor must run on the UI thread with the inflated root as source. References to the
 * clickable views are kept so unbind can detach their listeners; unbind then nulls every bound
 * field and can run only once.
 */
package com.brisario.smartapartment.page.geteway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.brisario.smartapartment.view.MyEditText;

public class GatewayInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  public GatewayInfoActivity target;

  /**
   * Kept only so unbind can clear the click listeners, since the activity fields are nulled first.
   */
  public View rlLeftView;
  public View rlRightView;
  public View floorLayoutView;
  public View blockLayoutView;
  public View deleteView;

  @UiThread
  public GatewayInfoActivity_ViewBinding(final GatewayInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not an ImageView; the quoted text
    // names the field in that error.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Clickable views are found as plain Views, kept for unbind, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap on save submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAbouck'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    target.gatewayInfoName = Utils.findRequiredViewAsType(source, R.id.gateway_info_name, "field 'gatewayInfoName'", EditText.class);
    target.gatewayInfoRoomNameArrow = Utils.findRequiredViewAsType(source, R.id.gateway_info_room_name_arrow, "field 'gatewayInfoRoomNameArrow'", ImageView.class);
    target.gatewayInfoFloorTv = Utils.findRequiredViewAsType(source, R.id.gateway_info_floor_tv, "field 'gatewayInfoFloorTv'", EditText.class);
    target.gatewayInfoRoomFloorArrow = Utils.findRequiredViewAsType(source, R.id.gateway_info_room_floor_arrow, "field 'gatewayInfoRoomFloorArrow'", ImageView.class);
    // The floor container gets a listener like the others, even though onAbouck does nothing for
    // this id.
    view = Utils.findRequiredView(source, R.id.gateway_info_floor_ll, "field 'gatewayInfoFloorLl' and method 'onAbouck'");
    target.gatewayInfoFloorLl = Utils.castView(view, R.id.gateway_info_floor_ll, "field 'gatewayInfoFloorLl'", LinearLayout.class);
    floorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    // The block field is bound as MyEditText, so the layout must use that class at this id.
    target.gatewayInfoLoudongEd = Utils.findRequiredViewAsType(source, R.id.gateway_info_loudong_ed, "field 'gatewayInfoLoudongEd'", MyEditText.class);
    target.gatewayInfoRoomBlockArrow = Utils.findRequiredViewAsType(source, R.id.gateway_info_room_block_arrow, "field 'gatewayInfoRoomBlockArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gateway_info_loudong_ll, "field 'gatewayInfoLoudongLl' and method 'onAbouck'");
    target.gatewayInfoLoudongLl = Utils.castView(view, R.id.gateway_info_loudong_ll, "field 'gatewayInfoLoudongLl'", LinearLayout.class);
    blockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
    target.gatewayInfoMacTv = Utils.findRequiredViewAsType(source, R.id.gateway_info_mac_tv, "field 'gatewayInfoMacTv'", TextView.class);
    target.gatewayInfoMacLl = Utils.findRequiredViewAsType(source, R.id.gateway_info_mac_ll, "field 'gatewayInfoMacLl'", LinearLayout.class);
    target.gatewayInfoRemark = Utils.findRequiredViewAsType(source, R.id.gateway_info_remark, "field 'gatewayInfoRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gateway_info_del_tv, "field 'gatewayInfoDelTv' and method 'onAbouck'");
    target.gatewayInfoDelTv = Utils.castView(view, R.id.gateway_info_del_tv, "field 'gatewayInfoDelTv'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbouck(v);
      }
    });
  }

  /**
   * Must be called at most once; subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    GatewayInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree; any code reading these fields
    // after unbind gets null.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.gatewayInfoName = null;
    target.gatewayInfoRoomNameArrow = null;
    target.gatewayInfoFloorTv = null;
    target.gatewayInfoRoomFloorArrow = null;
    target.gatewayInfoFloorLl = null;
    target.gatewayInfoLoudongEd = null;
    target.gatewayInfoRoomBlockArrow = null;
    target.gatewayInfoLoudongLl = null;
    target.gatewayInfoMacTv = null;
    target.gatewayInfoMacLl = null;
    target.gatewayInfoRemark = null;
    target.gatewayInfoDelTv = null;

    // Removing the listeners drops the anonymous classes that hold target, then the local
    // references are cleared as well.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    floorLayoutView.setOnClickListener(null);
    floorLayoutView = null;
    blockLayoutView.setOnClickListener(null);
    blockLayoutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
