/*
 * Butter Knife binding for the activity. It fills the activity's view fields from the layout,
 * sends clicks on the back area, the add icon and the add button to onAboutClick, and undoes all
 * of this in unbind. Each required lookup reports the named field if the id is missing or has the
 * wrong type. The click views are kept in fields so their listeners can be removed later.
 */
package com.brisario.smartapartment.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class TenantChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private TenantChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the click listeners it added.
   */
  private View rlLeftClick;
  private View rlRightClick;
  private View tenantPasswordAddClick;

  public TenantChangePasswordActivity_ViewBinding(TenantChangePasswordActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TenantChangePasswordActivity_ViewBinding(final TenantChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // Looked up once and then cast, because the same view both fills the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClick = view;
    // The debouncing listener ignores further clicks that come in quick succession, so a double
    // tap does not run onAboutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
    target.passwordListRefresh = Utils.findRequiredViewAsType(source, R.id.password_list_refresh, "field 'passwordListRefresh'", SwipeRefreshLayout.class);
    target.passwordListRv = Utils.findRequiredViewAsType(source, R.id.password_list_rv, "field 'passwordListRv'", RecyclerView.class);
    target.passwordAddLl = Utils.findRequiredViewAsType(source, R.id.password_add_ll, "field 'passwordAddLl'", LinearLayout.class);
    target.tenantPasswordTv = Utils.findRequiredViewAsType(source, R.id.tenant_password_tv, "field 'tenantPasswordTv'", EditText.class);
    target.tenantPasswordTime = Utils.findRequiredViewAsType(source, R.id.tenant_password_time, "field 'tenantPasswordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tenant_password_add, "field 'tenantPasswordAdd' and method 'onAboutClick'");
    target.tenantPasswordAdd = Utils.castView(view, R.id.tenant_password_add, "field 'tenantPasswordAdd'", Button.class);
    tenantPasswordAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TenantChangePasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are set to null so the activity no longer refers to the destroyed views.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.passwordListRefresh = null;
    target.passwordListRv = null;
    target.passwordAddLl = null;
    target.tenantPasswordTv = null;
    target.tenantPasswordTime = null;
    target.tenantPasswordAdd = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // click listeners.
    rlLeftClick.setOnClickListener(null);
    rlLeftClick = null;
    rlRightClick.setOnClickListener(null);
    rlRightClick = null;
    tenantPasswordAddClick.setOnClickListener(null);
    tenantPasswordAddClick = null;
  }
}
