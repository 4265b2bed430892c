/*
 * Finds TenantCardActivity's views by id under a root view and assigns them to the activity's
 * fields. It sends clicks on rlLeft, rlRight and cardAddBtn to onAboutClick, which switches on
 * exactly those three ids. Every lookup is required, so the layout must contain all eleven ids.
 * unbind clears the fields and the three listeners, and throws if it is called twice.
 */
package com.brisario.smartapartment.page;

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

public class TenantCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the bindings as cleared.
   */
  private TenantCardActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View rlLeftView;

  private View rlRightView;

  private View cardAddBtnView;

  public TenantCardActivity_ViewBinding(TenantCardActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public TenantCardActivity_ViewBinding(final TenantCardActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    // Debounced like the other listeners, so a quick double tap on the right button opens the add
    // panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.cardListRefresh = Utils.findRequiredViewAsType(source, R.id.card_list_refresh, "field 'cardListRefresh'", SwipeRefreshLayout.class);
    target.cardListRv = Utils.findRequiredViewAsType(source, R.id.card_list_rv, "field 'cardListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.card_add_btn, "field 'cardAddBtn' and method 'onAboutClick'");
    // cardAddBtn is cast to TextView, and a click on it reaches addCard through onAboutClick.
    target.cardAddBtn = Utils.castView(view, R.id.card_add_btn, "field 'cardAddBtn'", TextView.class);
    cardAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.cardAddLl = Utils.findRequiredViewAsType(source, R.id.card_add_ll, "field 'cardAddLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TenantCardActivity target = this.target;
    // A second call finds target already null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.cardListRefresh = null;
    target.cardListRv = null;
    target.cardAddBtn = null;
    target.cardAddLl = null;

    // Removing the listeners stops the kept views from calling onAboutClick on an activity that no
    // longer uses them.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    cardAddBtnView.setOnClickListener(null);
    cardAddBtnView = null;
  }
}
