/*
 * Connects YezhuMangerActivity's annotated fields to the views in its layout and routes clicks on
 * three of them to onAbouck. The constructor does all lookups against the given source view and is
 * marked for the UI thread. unbind reverses this by nulling the activity's fields and removing the
 * listeners. The three clickable views keep fields of their own because unbind still needs them
 * after the target's references are cleared.
 */
package com.brisario.smartapartment.page.yezhu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class YezhuMangerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  public YezhuMangerActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  public View rlLeftView;

  public View rlRightView;

  public View delTvView;

  @UiThread
  public YezhuMangerActivity_ViewBinding(final YezhuMangerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type. A layout change that drops or retypes one of these views therefore fails at bind time,
    // not later on use.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAbouck'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps on back, save or delete do not stack up calls to onAbouck.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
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
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
    target.yezhuMangerAccount = Utils.findRequiredViewAsType(source, R.id.yezhu_manger_account, "field 'yezhuMangerAccount'", EditText.class);
    target.yezhuMangerNameed = Utils.findRequiredViewAsType(source, R.id.yezhu_manger_nameed, "field 'yezhuMangerNameed'", EditText.class);
    target.yezhuMangerTips = Utils.findRequiredViewAsType(source, R.id.yezhu_manger_tips, "field 'yezhuMangerTips'", EditText.class);
    target.yezhuMangerPowerLv = Utils.findRequiredViewAsType(source, R.id.yezhu_manger_power_lv, "field 'yezhuMangerPowerLv'", RecyclerView.class);
    target.yezhuMangerPriorityLl = Utils.findRequiredViewAsType(source, R.id.yezhu_manger_priority_ll, "field 'yezhuMangerPriorityLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yezhu_manger_del_tv, "field 'yezhuMangerDelTv' and method 'onAbouck'");
    target.yezhuMangerDelTv = Utils.castView(view, R.id.yezhu_manger_del_tv, "field 'yezhuMangerDelTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbouck(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YezhuMangerActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.yezhuMangerAccount = null;
    target.yezhuMangerNameed = null;
    target.yezhuMangerTips = null;
    target.yezhuMangerPowerLv = null;
    target.yezhuMangerPriorityLl = null;
    target.yezhuMangerDelTv = null;

    // Listeners come off the stored views because the target's own references to them were cleared
    // above.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
