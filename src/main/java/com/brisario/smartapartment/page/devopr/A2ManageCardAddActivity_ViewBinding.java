/*
 * Connects A2ManageCardAddActivity to its layout: the constructor looks up each required view by
 * id, casts it into the activity's public fields, and wires rl_left and cardAddBtn to onAboutClick
 * through debouncing click listeners. unbind reverses this by nulling the fields and detaching
 * both listeners, and it must run at most once, since a second call throws.
 */
package com.brisario.smartapartment.page.devopr;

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

public class A2ManageCardAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  public A2ManageCardAddActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  public View rlLeftView;

  public View cardAddBtnView;

  @UiThread
  public A2ManageCardAddActivity_ViewBinding(final A2ManageCardAddActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // The lookup message names both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cardAddBtn, "field 'cardAddBtn' and method 'onAboutClick'");
    target.cardAddBtn = Utils.castView(view, R.id.cardAddBtn, "field 'cardAddBtn'", TextView.class);
    cardAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    A2ManageCardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the null check instead of
    // touching the activity again.
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.cardAddBtn = null;

    // Removing the listeners stops later clicks from reaching the unbound activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    cardAddBtnView.setOnClickListener(null);
    cardAddBtnView = null;
  }
}
