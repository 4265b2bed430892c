/*
 * Binds a DevInfoActivity's @BindView fields to the views in its window, and routes taps on the
 * back, save, room-type and floor rows to its onClick. Each lookup is required, so a missing id or
 * a wrong view type fails at bind time. unbind clears those fields and the four listeners, and
 * throws if it is run a second time.
 */
package com.brisario.smartapartment.page;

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

public class DevInfoActivity_ViewBinding implements Unbinder {
  private DevInfoActivity target;

  /**
   * The view fields are kept only so unbind can detach their listeners.
   */
  private View view2131231204;

  private View view2131231205;

  private View view2131230921;

  private View view2131230917;

  @UiThread
  public DevInfoActivity_ViewBinding(DevInfoActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // All four clickable views forward to the single onClick and pass the tapped view, so onClick
    // can choose its action from that view's id.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231204 = view;
    // The debouncing listener ignores a second click in the same frame, so a double tap on save
    // does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoName = Utils.findRequiredViewAsType(source, R.id.devinfo_name, "field 'devinfoName'", EditText.class);
    target.devinfoRoomtypeTv = Utils.findRequiredViewAsType(source, R.id.devinfo_roomtype_tv, "field 'devinfoRoomtypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_roomtype_ll, "field 'devinfoRoomtypeLl' and method 'onClick'");
    target.devinfoRoomtypeLl = Utils.castView(view, R.id.devinfo_roomtype_ll, "field 'devinfoRoomtypeLl'", LinearLayout.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoFloorTv = Utils.findRequiredViewAsType(source, R.id.devinfo_floor_tv, "field 'devinfoFloorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_floor_ll, "field 'devinfoFloorLl' and method 'onClick'");
    target.devinfoFloorLl = Utils.castView(view, R.id.devinfo_floor_ll, "field 'devinfoFloorLl'", LinearLayout.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remark box is only stored; it has no listener.
    target.devinfoRemark = Utils.findRequiredViewAsType(source, R.id.devinfo_remark, "field 'devinfoRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevInfoActivity target = this.target;
    // Guards against a second unbind; the local copy keeps target usable below after the field is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.devinfoName = null;
    target.devinfoRoomtypeTv = null;
    target.devinfoRoomtypeLl = null;
    target.devinfoFloorTv = null;
    target.devinfoFloorLl = null;
    target.devinfoRemark = null;

    // Detaching the listeners drops the views' references to the activity, which they held through
    // target.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
  }
}
