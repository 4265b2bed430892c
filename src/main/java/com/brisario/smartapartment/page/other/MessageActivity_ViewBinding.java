/*
 * Connects MessageActivity's annotated fields to the views of its layout, including the four SMS
 * figure text views, and routes taps on rl_left to onAbouck. Every id is looked up in source, and
 * each lookup is required, so a layout lacking any of them fails at binding time. unbind nulls
 * each field, detaches the listener and throws if it is called again.
 */
package com.brisario.smartapartment.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this to null; a null value marks the binding as already released.
   */
  public MessageActivity target;

  /**
   * Kept only so unbind can detach the listener from rl_left.
   */
  public View leftClickView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // One lookup serves both the rlLeft field and the click wiring, which is why the description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    leftClickView = view;
    // Debounced, so taps arriving in quick succession reach onAbouck only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAbouck(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    // These four text views are the ones showSetmeal writes; a missing id or wrong view type
    // throws here, naming the field.
    target.messageMf = Utils.findRequiredViewAsType(source, R.id.message_mf, "field 'messageMf'", TextView.class);
    target.messageTotal = Utils.findRequiredViewAsType(source, R.id.message_total, "field 'messageTotal'", TextView.class);
    target.messageUse = Utils.findRequiredViewAsType(source, R.id.message_use, "field 'messageUse'", TextView.class);
    target.messageHas = Utils.findRequiredViewAsType(source, R.id.message_has, "field 'messageHas'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail later on the already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.messageMf = null;
    target.messageTotal = null;
    target.messageUse = null;
    target.messageHas = null;

    // Removing the listener drops the anonymous class's reference to the activity through target.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
