/*
 * Wires ApartmentDetailActivity to its layout. The constructor looks up each required view by
 * resource id, stores it in the matching field of the activity, and attaches click listeners that
 * all forward to the activity's single onAboutClick(View) handler. unbind later reverses both
 * steps. The layout has a header bar, a swipe-refresh container, and five repeated sections, each
 * with a clickable row, an arrow, a head ImageView, a name TextView, an add button and a
 * RecyclerView, plus a delete label. The activity's fields and onAboutClick are assigned and
 * called directly from here, so they must stay non-private and the activity must stay in this
 * package.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Implements Unbinder so the owner can keep this object and call unbind once the views are no
 * longer needed.
 */
public class ApartmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind; unbind treats null here as a sign
   * that it was already called.
   */
  private ApartmentDetailActivity target;

  /**
   * Each of these keeps a view that received a click listener. unbind nulls the activity's fields
   * first, so it needs these references to detach all 14 listeners afterwards.
   */
  private View rlLeftViewRef;
  private View rlRightViewRef;
  private View gmLlViewRef;
  private View gmImgAddViewRef;
  private View qtLlViewRef;
  private View qtImgAddViewRef;
  private View bjLlViewRef;
  private View bjImgAddViewRef;
  private View glkLlViewRef;
  private View glkImgAddViewRef;
  private View glkUpdateViewRef;
  private View wpLlViewRef;
  private View wpImgAddViewRef;
  private View delTvViewRef;

  @UiThread
  public ApartmentDetailActivity_ViewBinding(ApartmentDetailActivity target) {
    // Searches from the window's decor view, so any view in the window can be found. The content
    // view must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root for callers that bind against some view other than the decor view.
   * Lookups run in layout order, and the first missing or wrongly typed view aborts the rest with
   * an exception whose message comes from the description string.
   */
  @UiThread
  public ApartmentDetailActivity_ViewBinding(final ApartmentDetailActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so the same instance is cast
    // into the field, kept in a ViewRef and given the listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; a view with this id that is
    // not an ImageView makes construction fail.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    // The description names both the field and onAboutClick, so an error message shows which
    // binding is broken.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftViewRef = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps the
    // activity reachable until unbind removes it from the view. DebouncingOnClickListener drops
    // further clicks on any debounced view until a re-enable task posted to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click source passes the clicked view along, so onAboutClick can tell the fourteen
        // sources apart only through view.getId().
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // Bound as a plain View without a cast, so any view type with this id is accepted.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    // The cast checks against the support-library SwipeRefreshLayout, so the layout must use that
    // exact class under this id.
    target.aptmDetailRefresh = Utils.findRequiredViewAsType(source, R.id.aptm_detail_refresh, "field 'aptmDetailRefresh'", SwipeRefreshLayout.class);
    // This is the first of five sections with the same structure: a clickable LinearLayout row,
    // arrow, head, name, clickable add button and RecyclerView. The sections differ only in their
    // id prefix and field names.
    view = Utils.findRequiredView(source, R.id.aptm_detail_gm_ll, "field 'aptmDetailGmLl' and method 'onAboutClick'");
    target.aptmDetailGmLl = Utils.castView(view, R.id.aptm_detail_gm_ll, "field 'aptmDetailGmLl'", LinearLayout.class);
    gmLlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailGmImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_img_arrow, "field 'aptmDetailGmImgArrow'", ImageView.class);
    target.aptmDetailGmImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_img_head, "field 'aptmDetailGmImgHead'", ImageView.class);
    target.aptmDetailGmImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_img_name, "field 'aptmDetailGmImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_gm_img_add, "field 'aptmDetailGmImgAdd' and method 'onAboutClick'");
    target.aptmDetailGmImgAdd = Utils.castView(view, R.id.aptm_detail_gm_img_add, "field 'aptmDetailGmImgAdd'", ImageView.class);
    gmImgAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // Lookup is driven by the id R.id.aptm_detail_gm_rv, not by the field name, so gmRv can break
    // its siblings' aptmDetail naming without effect on binding.
    target.gmRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_rv, "field 'gmRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_qt_ll, "field 'aptmDetailQtLl' and method 'onAboutClick'");
    target.aptmDetailQtLl = Utils.castView(view, R.id.aptm_detail_qt_ll, "field 'aptmDetailQtLl'", LinearLayout.class);
    qtLlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailQtImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_img_arrow, "field 'aptmDetailQtImgArrow'", ImageView.class);
    target.aptmDetailQtImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_img_head, "field 'aptmDetailQtImgHead'", ImageView.class);
    target.aptmDetailQtImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_img_name, "field 'aptmDetailQtImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_qt_img_add, "field 'aptmDetailQtImgAdd' and method 'onAboutClick'");
    target.aptmDetailQtImgAdd = Utils.castView(view, R.id.aptm_detail_qt_img_add, "field 'aptmDetailQtImgAdd'", ImageView.class);
    qtImgAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailQtRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_rv, "field 'aptmDetailQtRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_bj_ll, "field 'aptmDetailBjLl' and method 'onAboutClick'");
    target.aptmDetailBjLl = Utils.castView(view, R.id.aptm_detail_bj_ll, "field 'aptmDetailBjLl'", LinearLayout.class);
    bjLlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailBjImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_img_arrow, "field 'aptmDetailBjImgArrow'", ImageView.class);
    target.aptmDetailBjImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_img_head, "field 'aptmDetailBjImgHead'", ImageView.class);
    target.aptmDetailBjImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_img_name, "field 'aptmDetailBjImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_bj_img_add, "field 'aptmDetailBjImgAdd' and method 'onAboutClick'");
    target.aptmDetailBjImgAdd = Utils.castView(view, R.id.aptm_detail_bj_img_add, "field 'aptmDetailBjImgAdd'", ImageView.class);
    bjImgAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailBjRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_rv, "field 'aptmDetailBjRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_glk_ll, "field 'aptmDetailGlkLl' and method 'onAboutClick'");
    target.aptmDetailGlkLl = Utils.castView(view, R.id.aptm_detail_glk_ll, "field 'aptmDetailGlkLl'", LinearLayout.class);
    glkLlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailGlkImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_img_arrow, "field 'aptmDetailGlkImgArrow'", ImageView.class);
    target.aptmDetailGlkImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_img_head, "field 'aptmDetailGlkImgHead'", ImageView.class);
    target.aptmDetailGlkImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_img_name, "field 'aptmDetailGlkImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_glk_img_add, "field 'aptmDetailGlkImgAdd' and method 'onAboutClick'");
    target.aptmDetailGlkImgAdd = Utils.castView(view, R.id.aptm_detail_glk_img_add, "field 'aptmDetailGlkImgAdd'", ImageView.class);
    glkImgAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // Only the glk section has this extra clickable TextView. Its clicks reach the same
    // onAboutClick and are told apart only by id.
    view = Utils.findRequiredView(source, R.id.aptm_detail_glk_update, "field 'aptmDetailGlkUpdate' and method 'onAboutClick'");
    target.aptmDetailGlkUpdate = Utils.castView(view, R.id.aptm_detail_glk_update, "field 'aptmDetailGlkUpdate'", TextView.class);
    glkUpdateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailGlkRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_rv, "field 'aptmDetailGlkRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_wp_ll, "field 'aptmDetailWpLl' and method 'onAboutClick'");
    target.aptmDetailWpLl = Utils.castView(view, R.id.aptm_detail_wp_ll, "field 'aptmDetailWpLl'", LinearLayout.class);
    wpLlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailWpImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_img_arrow, "field 'aptmDetailWpImgArrow'", ImageView.class);
    target.aptmDetailWpImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_img_head, "field 'aptmDetailWpImgHead'", ImageView.class);
    target.aptmDetailWpImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_img_name, "field 'aptmDetailWpImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_wp_img_add, "field 'aptmDetailWpImgAdd' and method 'onAboutClick'");
    target.aptmDetailWpImgAdd = Utils.castView(view, R.id.aptm_detail_wp_img_add, "field 'aptmDetailWpImgAdd'", ImageView.class);
    wpImgAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.aptmDetailWpRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_rv, "field 'aptmDetailWpRv'", RecyclerView.class);
    // The delete label is the last binding. Because the constructor stops at the first failure, a
    // missing view earlier leaves this field and the fields after it unset on the activity.
    view = Utils.findRequiredView(source, R.id.apartment_detail_del_tv, "field 'apartmentDetailDelTv' and method 'onAboutClick'");
    target.apartmentDetailDelTv = Utils.castView(view, R.id.apartment_detail_del_tv, "field 'apartmentDetailDelTv'", TextView.class);
    delTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApartmentDetailActivity target = this.target;
    // A second call finds target already null and throws here. Without this check it would
    // dereference the ViewRefs that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is read into a local first, so it can be nulled at the start while the rest of the
    // method still reaches the activity.
    this.target = null;

    // After this point the activity's view fields are null. Any activity code that runs after
    // unbind and touches them will hit a NullPointerException.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.viewStatus = null;
    target.aptmDetailRefresh = null;
    target.aptmDetailGmLl = null;
    target.aptmDetailGmImgArrow = null;
    target.aptmDetailGmImgHead = null;
    target.aptmDetailGmImgName = null;
    target.aptmDetailGmImgAdd = null;
    target.gmRv = null;
    target.aptmDetailQtLl = null;
    target.aptmDetailQtImgArrow = null;
    target.aptmDetailQtImgHead = null;
    target.aptmDetailQtImgName = null;
    target.aptmDetailQtImgAdd = null;
    target.aptmDetailQtRv = null;
    target.aptmDetailBjLl = null;
    target.aptmDetailBjImgArrow = null;
    target.aptmDetailBjImgHead = null;
    target.aptmDetailBjImgName = null;
    target.aptmDetailBjImgAdd = null;
    target.aptmDetailBjRv = null;
    target.aptmDetailGlkLl = null;
    target.aptmDetailGlkImgArrow = null;
    target.aptmDetailGlkImgHead = null;
    target.aptmDetailGlkImgName = null;
    target.aptmDetailGlkImgAdd = null;
    target.aptmDetailGlkUpdate = null;
    target.aptmDetailGlkRv = null;
    target.aptmDetailWpLl = null;
    target.aptmDetailWpImgArrow = null;
    target.aptmDetailWpImgHead = null;
    target.aptmDetailWpImgName = null;
    target.aptmDetailWpImgAdd = null;
    target.aptmDetailWpRv = null;
    target.apartmentDetailDelTv = null;

    // Removing each listener drops the anonymous listener, and with it the captured activity
    // reference, from the view. The ViewRef is then nulled so this object no longer holds the view
    // either.
    rlLeftViewRef.setOnClickListener(null);
    rlLeftViewRef = null;
    rlRightViewRef.setOnClickListener(null);
    rlRightViewRef = null;
    gmLlViewRef.setOnClickListener(null);
    gmLlViewRef = null;
    gmImgAddViewRef.setOnClickListener(null);
    gmImgAddViewRef = null;
    qtLlViewRef.setOnClickListener(null);
    qtLlViewRef = null;
    qtImgAddViewRef.setOnClickListener(null);
    qtImgAddViewRef = null;
    bjLlViewRef.setOnClickListener(null);
    bjLlViewRef = null;
    bjImgAddViewRef.setOnClickListener(null);
    bjImgAddViewRef = null;
    glkLlViewRef.setOnClickListener(null);
    glkLlViewRef = null;
    glkImgAddViewRef.setOnClickListener(null);
    glkImgAddViewRef = null;
    glkUpdateViewRef.setOnClickListener(null);
    glkUpdateViewRef = null;
    wpLlViewRef.setOnClickListener(null);
    wpLlViewRef = null;
    wpImgAddViewRef.setOnClickListener(null);
    wpImgAddViewRef = null;
    delTvViewRef.setOnClickListener(null);
    delTvViewRef = null;
  }
}
