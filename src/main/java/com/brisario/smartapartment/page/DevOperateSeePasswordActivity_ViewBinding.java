/*
 * Connects DevOperateSeePasswordActivity's fields to views in its layout and routes clicks to its
 * onAboutClick(). The constructor looks up each required view by id with a type check and stores
 * it in the matching field. For the eight clickable views it also keeps a private reference and
 * installs a DebouncingOnClickListener that forwards to onAboutClick(). unbind() undoes all of
 * this: it nulls the activity's fields, removes each listener and drops the kept references. A
 * binding can be unbound once; a second unbind() throws because target is already cleared.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class DevOperateSeePasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind(), which is how a repeated unbind() is
   * detected.
   */
  private DevOperateSeePasswordActivity target;

  /**
   * One kept reference per clickable view, so that unbind() can remove the listeners even after
   * the activity's fields are nulled.
   */
  private View rlLeftView;
  private View roomSeeTimeStatrllView;
  private View roomSeeTimeEndllView;
  private View roomSeeTimeCreateView;
  private View roomOnTimeCreateView;
  private View roomSeeSendWxView;
  private View roomSeeSendMsmView;
  private View roomSeeSendCopyView;

  @UiThread
  public DevOperateSeePasswordActivity_ViewBinding(DevOperateSeePasswordActivity target) {
    // Binds against the activity's decor view, so the lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevOperateSeePasswordActivity_ViewBinding(final DevOperateSeePasswordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, with the quoted field description in its message, if the id is
    // missing or the view is of another type.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // view is reused for each clickable view: it is looked up, cast into the field, stored for
    // unbind(), then given a listener.
    View view;
    // The description names both the field and onAboutClick, so a failed lookup says which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap does not, for example, send two create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.roomSeeRb1 = Utils.findRequiredViewAsType(source, R.id.room_see_rb1, "field 'roomSeeRb1'", RadioButton.class);
    target.roomSeeRb2 = Utils.findRequiredViewAsType(source, R.id.room_see_rb2, "field 'roomSeeRb2'", RadioButton.class);
    target.roomSeeRg = Utils.findRequiredViewAsType(source, R.id.room_see_rg, "field 'roomSeeRg'", RadioGroup.class);
    target.roomSeeTimeStatrtv = Utils.findRequiredViewAsType(source, R.id.room_see_time_statrtv, "field 'roomSeeTimeStatrtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_see_time_statrll, "field 'roomSeeTimeStatrll' and method 'onAboutClick'");
    target.roomSeeTimeStatrll = Utils.castView(view, R.id.room_see_time_statrll, "field 'roomSeeTimeStatrll'", LinearLayout.class);
    roomSeeTimeStatrllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.roomSeeTimeEndtv = Utils.findRequiredViewAsType(source, R.id.room_see_time_endtv, "field 'roomSeeTimeEndtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_see_time_endll, "field 'roomSeeTimeEndll' and method 'onAboutClick'");
    target.roomSeeTimeEndll = Utils.castView(view, R.id.room_see_time_endll, "field 'roomSeeTimeEndll'", LinearLayout.class);
    roomSeeTimeEndllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_see_time_create, "field 'roomSeeTimeCreate' and method 'onAboutClick'");
    target.roomSeeTimeCreate = Utils.castView(view, R.id.room_see_time_create, "field 'roomSeeTimeCreate'", TextView.class);
    roomSeeTimeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.roomSeeTimeLl = Utils.findRequiredViewAsType(source, R.id.room_see_time_ll, "field 'roomSeeTimeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.room_on_time_create, "field 'roomOnTimeCreate' and method 'onAboutClick'");
    target.roomOnTimeCreate = Utils.castView(view, R.id.room_on_time_create, "field 'roomOnTimeCreate'", TextView.class);
    roomOnTimeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.roomOnTimeLl = Utils.findRequiredViewAsType(source, R.id.room_on_time_ll, "field 'roomOnTimeLl'", LinearLayout.class);
    target.roomSeeRv = Utils.findRequiredViewAsType(source, R.id.room_see_rv, "field 'roomSeeRv'", RecyclerView.class);
    // Clicks on room_see_send_wx are forwarded like the others, and onAboutClick() alone decides
    // what they do.
    view = Utils.findRequiredView(source, R.id.room_see_send_wx, "field 'roomSeeSendWx' and method 'onAboutClick'");
    target.roomSeeSendWx = Utils.castView(view, R.id.room_see_send_wx, "field 'roomSeeSendWx'", LinearLayout.class);
    roomSeeSendWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_see_send_msm, "field 'roomSeeSendMsm' and method 'onAboutClick'");
    target.roomSeeSendMsm = Utils.castView(view, R.id.room_see_send_msm, "field 'roomSeeSendMsm'", LinearLayout.class);
    roomSeeSendMsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_see_send_copy, "field 'roomSeeSendCopy' and method 'onAboutClick'");
    target.roomSeeSendCopy = Utils.castView(view, R.id.room_see_send_copy, "field 'roomSeeSendCopy'", LinearLayout.class);
    roomSeeSendCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevOperateSeePasswordActivity target = this.target;
    // target is cleared before anything else, so any later unbind() throws instead of acting on
    // stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the bound views.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.roomSeeRb1 = null;
    target.roomSeeRb2 = null;
    target.roomSeeRg = null;
    target.roomSeeTimeStatrtv = null;
    target.roomSeeTimeStatrll = null;
    target.roomSeeTimeEndtv = null;
    target.roomSeeTimeEndll = null;
    target.roomSeeTimeCreate = null;
    target.roomSeeTimeLl = null;
    target.roomOnTimeCreate = null;
    target.roomOnTimeLl = null;
    target.roomSeeRv = null;
    target.roomSeeSendWx = null;
    target.roomSeeSendMsm = null;
    target.roomSeeSendCopy = null;

    // Each listener captures the activity, so it is taken off the view; otherwise it would keep
    // forwarding clicks to onAboutClick().
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    roomSeeTimeStatrllView.setOnClickListener(null);
    roomSeeTimeStatrllView = null;
    roomSeeTimeEndllView.setOnClickListener(null);
    roomSeeTimeEndllView = null;
    roomSeeTimeCreateView.setOnClickListener(null);
    roomSeeTimeCreateView = null;
    roomOnTimeCreateView.setOnClickListener(null);
    roomOnTimeCreateView = null;
    roomSeeSendWxView.setOnClickListener(null);
    roomSeeSendWxView = null;
    roomSeeSendMsmView.setOnClickListener(null);
    roomSeeSendMsmView = null;
    roomSeeSendCopyView.setOnClickListener(null);
    roomSeeSendCopyView = null;
  }
}
