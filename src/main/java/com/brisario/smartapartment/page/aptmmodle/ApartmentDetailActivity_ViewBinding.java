/*
 * Connects ApartmentDetailActivity's view fields to the views of a layout and sends the clicks of
 * eighteen of those views to the activity's onAboutClick. The constructor looks up each view by id
 * in source, casts it to the field's type and stores it on target. Each clickable view is also
 * kept in a field of this object so its listener can be removed later. unbind runs once after
 * construction: it nulls every field it set on target, detaches each stored listener and clears
 * the stored views. A second call to unbind throws. Views that are only displayed, such as each
 * section's arrow, head, name and list, get no listener and are not kept here.
 */
package com.brisario.smartapartment.page.aptmmodle;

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
 * The only state is target plus one stored View for each clicked id. The constructor sets all of
 * them and unbind clears all of them.
 */
public class ApartmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it first. Null here means the bindings are already
   * gone, which is what makes a repeated unbind fail.
   */
  public ApartmentDetailActivity target;

  /**
   * Each view... field holds the same object as the matching target field. It is kept separately
   * so unbind can still reach the view for setOnClickListener(null) after the target fields are
   * nulled.
   */
  public View viewRlLeft;

  public View viewRlEditHead;

  public View viewRlSetHead;

  public View viewGmLl;

  public View viewGmImgAdd;

  public View viewQtLl;

  public View viewQtImgAdd;

  public View viewBjLl;

  public View viewBjImgAdd;

  public View viewGlkLl;

  public View viewGlkImgAdd;

  /**
   * viewGlkUpdate is the only stored view in its section that is neither the section row nor its
   * add image; it is bound to the aptm_detail_glk_update id.
   */
  public View viewGlkUpdate;

  public View viewGatewayImgAdd;

  public View viewGatewayLl;

  public View viewWpLl;

  public View viewWpImgAdd;

  public View viewDelTv;

  public View viewTransferTv;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong class, makes the Butter Knife
   * lookup throw, so the layout in source must contain every id used here. Fields are assigned in
   * call order, so a throw partway through leaves earlier target fields set and later ones unset.
   */
  @UiThread
  public ApartmentDetailActivity_ViewBinding(final ApartmentDetailActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable id. findRequiredView fetches the view untyped,
    // castView checks its class against the target field, and the same reference is saved in a
    // stored field before the listener is attached.
    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.imgHeadPic, "field 'imgHeadPic'", ImageView.class);
    // The description string names both the field and the handler; it only appears in the
    // exception text when the id is absent.
    view = Utils.findRequiredView(source, R.id.rlLeft, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // The anonymous listener captures target, so each view holds on to the activity until unbind
    // replaces the listener with null. DebouncingOnClickListener uses one enabled flag shared by
    // all such listeners: after a click it ignores further clicks until a re-enable posted to the
    // view has run, so a fast double tap reaches onAboutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler passes the clicked view itself, so onAboutClick has to tell the eighteen
        // sources apart by v's id.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The edit-head and set-head rows are wired exactly like rlLeft; their image children further
    // down are bound without listeners.
    view = Utils.findRequiredView(source, R.id.rlEditHead, "field 'rlEditHead' and method 'onAboutClick'");
    target.rlEditHead = Utils.castView(view, R.id.rlEditHead, "field 'rlEditHead'", RelativeLayout.class);
    viewRlEditHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetHead, "field 'rlSetHead' and method 'onAboutClick'");
    target.rlSetHead = Utils.castView(view, R.id.rlSetHead, "field 'rlSetHead'", RelativeLayout.class);
    viewRlSetHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.rlEditHeadImg = Utils.findRequiredViewAsType(source, R.id.rlEditHeadImg, "field 'rlEditHeadImg'", ImageView.class);
    target.rlSetHeadImg = Utils.findRequiredViewAsType(source, R.id.rlSetHeadImg, "field 'rlSetHeadImg'", ImageView.class);
    // The refresh layout is only bound here; any refresh listener has to be installed by the
    // activity.
    target.aptmDetailRefresh = Utils.findRequiredViewAsType(source, R.id.aptm_detail_refresh, "field 'aptmDetailRefresh'", SwipeRefreshLayout.class);
    // The gm, qt, bj, glk, gateway and wp sections repeat one shape: a clickable row, an arrow
    // image, a head image, a name text, a clickable add image and a RecyclerView.
    view = Utils.findRequiredView(source, R.id.aptm_detail_gm_ll, "field 'aptmDetailGmLl' and method 'onAboutClick'");
    target.aptmDetailGmLl = Utils.castView(view, R.id.aptm_detail_gm_ll, "field 'aptmDetailGmLl'", LinearLayout.class);
    viewGmLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailGmImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_img_arrow, "field 'aptmDetailGmImgArrow'", ImageView.class);
    target.aptmDetailGmImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_img_head, "field 'aptmDetailGmImgHead'", ImageView.class);
    target.aptmDetailGmImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gm_img_name, "field 'aptmDetailGmImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_gm_img_add, "field 'aptmDetailGmImgAdd' and method 'onAboutClick'");
    target.aptmDetailGmImgAdd = Utils.castView(view, R.id.aptm_detail_gm_img_add, "field 'aptmDetailGmImgAdd'", ImageView.class);
    viewGmImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Unlike the other sections, this list binds to a field named gmRv rather than one with the
    // aptmDetail prefix, and unbind uses the same name.
    target.gmRv = Utils.findRequiredViewAsType(source, R.id.gm_rv, "field 'gmRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_qt_ll, "field 'aptmDetailQtLl' and method 'onAboutClick'");
    target.aptmDetailQtLl = Utils.castView(view, R.id.aptm_detail_qt_ll, "field 'aptmDetailQtLl'", LinearLayout.class);
    viewQtLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailQtImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_img_arrow, "field 'aptmDetailQtImgArrow'", ImageView.class);
    target.aptmDetailQtImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_img_head, "field 'aptmDetailQtImgHead'", ImageView.class);
    target.aptmDetailQtImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_img_name, "field 'aptmDetailQtImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_qt_img_add, "field 'aptmDetailQtImgAdd' and method 'onAboutClick'");
    target.aptmDetailQtImgAdd = Utils.castView(view, R.id.aptm_detail_qt_img_add, "field 'aptmDetailQtImgAdd'", ImageView.class);
    viewQtImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailQtRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_qt_rv, "field 'aptmDetailQtRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_bj_ll, "field 'aptmDetailBjLl' and method 'onAboutClick'");
    target.aptmDetailBjLl = Utils.castView(view, R.id.aptm_detail_bj_ll, "field 'aptmDetailBjLl'", LinearLayout.class);
    viewBjLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailBjImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_img_arrow, "field 'aptmDetailBjImgArrow'", ImageView.class);
    target.aptmDetailBjImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_img_head, "field 'aptmDetailBjImgHead'", ImageView.class);
    target.aptmDetailBjImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_img_name, "field 'aptmDetailBjImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_bj_img_add, "field 'aptmDetailBjImgAdd' and method 'onAboutClick'");
    target.aptmDetailBjImgAdd = Utils.castView(view, R.id.aptm_detail_bj_img_add, "field 'aptmDetailBjImgAdd'", ImageView.class);
    viewBjImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailBjRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_bj_rv, "field 'aptmDetailBjRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_glk_ll, "field 'aptmDetailGlkLl' and method 'onAboutClick'");
    target.aptmDetailGlkLl = Utils.castView(view, R.id.aptm_detail_glk_ll, "field 'aptmDetailGlkLl'", LinearLayout.class);
    viewGlkLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailGlkImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_img_arrow, "field 'aptmDetailGlkImgArrow'", ImageView.class);
    target.aptmDetailGlkImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_img_head, "field 'aptmDetailGlkImgHead'", ImageView.class);
    target.aptmDetailGlkImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_img_name, "field 'aptmDetailGlkImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_glk_img_add, "field 'aptmDetailGlkImgAdd' and method 'onAboutClick'");
    target.aptmDetailGlkImgAdd = Utils.castView(view, R.id.aptm_detail_glk_img_add, "field 'aptmDetailGlkImgAdd'", ImageView.class);
    viewGlkImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // This is an extra clickable text in the glk section, also sent to onAboutClick; it is stored
    // in viewGlkUpdate.
    view = Utils.findRequiredView(source, R.id.aptm_detail_glk_update, "field 'aptmDetailGlkUpdate' and method 'onAboutClick'");
    target.aptmDetailGlkUpdate = Utils.castView(view, R.id.aptm_detail_glk_update, "field 'aptmDetailGlkUpdate'", TextView.class);
    viewGlkUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailGlkRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_glk_rv, "field 'aptmDetailGlkRv'", RecyclerView.class);
    // The gateway section looks up its add image and list before its row, the reverse of the other
    // sections. Each lookup is independent, so the order changes nothing at runtime.
    target.aptmDetailGatewayImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gateway_img_arrow, "field 'aptmDetailGatewayImgArrow'", ImageView.class);
    target.aptmDetailGatewayImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gateway_img_head, "field 'aptmDetailGatewayImgHead'", ImageView.class);
    target.aptmDetailGatewayImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gateway_img_name, "field 'aptmDetailGatewayImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_gateway_img_add, "field 'aptmDetailGatewayImgAdd' and method 'onAboutClick'");
    target.aptmDetailGatewayImgAdd = Utils.castView(view, R.id.aptm_detail_gateway_img_add, "field 'aptmDetailGatewayImgAdd'", ImageView.class);
    viewGatewayImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailGatewayRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_gateway_rv, "field 'aptmDetailGatewayRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_gateway_ll, "field 'aptmDetailGatewayLl' and method 'onAboutClick'");
    target.aptmDetailGatewayLl = Utils.castView(view, R.id.aptm_detail_gateway_ll, "field 'aptmDetailGatewayLl'", LinearLayout.class);
    viewGatewayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aptm_detail_wp_ll, "field 'aptmDetailWpLl' and method 'onAboutClick'");
    target.aptmDetailWpLl = Utils.castView(view, R.id.aptm_detail_wp_ll, "field 'aptmDetailWpLl'", LinearLayout.class);
    viewWpLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailWpImgArrow = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_img_arrow, "field 'aptmDetailWpImgArrow'", ImageView.class);
    target.aptmDetailWpImgHead = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_img_head, "field 'aptmDetailWpImgHead'", ImageView.class);
    target.aptmDetailWpImgName = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_img_name, "field 'aptmDetailWpImgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aptm_detail_wp_img_add, "field 'aptmDetailWpImgAdd' and method 'onAboutClick'");
    target.aptmDetailWpImgAdd = Utils.castView(view, R.id.aptm_detail_wp_img_add, "field 'aptmDetailWpImgAdd'", ImageView.class);
    viewWpImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.aptmDetailWpRv = Utils.findRequiredViewAsType(source, R.id.aptm_detail_wp_rv, "field 'aptmDetailWpRv'", RecyclerView.class);
    // The delete and transfer texts share the same handler as every row, so onAboutClick decides
    // between delete and transfer by the view's id.
    view = Utils.findRequiredView(source, R.id.apartmentDetailDelTv, "field 'apartmentDetailDelTv' and method 'onAboutClick'");
    target.apartmentDetailDelTv = Utils.castView(view, R.id.apartmentDetailDelTv, "field 'apartmentDetailDelTv'", TextView.class);
    viewDelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apartmentDetailTransferTv, "field 'apartmentDetailTransferTv' and method 'onAboutClick'");
    target.apartmentDetailTransferTv = Utils.castView(view, R.id.apartmentDetailTransferTv, "field 'apartmentDetailTransferTv'", TextView.class);
    viewTransferTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets this.target be cleared before any other work. A
    // repeated call then hits the exception instead of running the cleanup twice.
    ApartmentDetailActivity target = this.target;
    // unbind is not idempotent, so callers must track whether they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every target field assigned in the constructor is nulled here, which lets the views be
    // collected while the activity lives on. A field added to the constructor needs a matching
    // line here.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlEditHead = null;
    target.rlSetHead = null;
    target.rlEditHeadImg = null;
    target.rlSetHeadImg = null;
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
    target.aptmDetailGatewayImgArrow = null;
    target.aptmDetailGatewayImgHead = null;
    target.aptmDetailGatewayImgName = null;
    target.aptmDetailGatewayImgAdd = null;
    target.aptmDetailGatewayRv = null;
    target.aptmDetailGatewayLl = null;
    target.aptmDetailWpLl = null;
    target.aptmDetailWpImgArrow = null;
    target.aptmDetailWpImgHead = null;
    target.aptmDetailWpImgName = null;
    target.aptmDetailWpImgAdd = null;
    target.aptmDetailWpRv = null;
    target.apartmentDetailDelTv = null;
    target.apartmentDetailTransferTv = null;

    // Listeners are removed after the target fields are cleared, while the stored view fields are
    // still set; this is why those fields exist separately. Replacing the listener removes the
    // view's reference to target held by the anonymous class.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlEditHead.setOnClickListener(null);
    viewRlEditHead = null;
    viewRlSetHead.setOnClickListener(null);
    viewRlSetHead = null;
    viewGmLl.setOnClickListener(null);
    viewGmLl = null;
    viewGmImgAdd.setOnClickListener(null);
    viewGmImgAdd = null;
    viewQtLl.setOnClickListener(null);
    viewQtLl = null;
    viewQtImgAdd.setOnClickListener(null);
    viewQtImgAdd = null;
    viewBjLl.setOnClickListener(null);
    viewBjLl = null;
    viewBjImgAdd.setOnClickListener(null);
    viewBjImgAdd = null;
    viewGlkLl.setOnClickListener(null);
    viewGlkLl = null;
    viewGlkImgAdd.setOnClickListener(null);
    viewGlkImgAdd = null;
    viewGlkUpdate.setOnClickListener(null);
    viewGlkUpdate = null;
    viewGatewayImgAdd.setOnClickListener(null);
    viewGatewayImgAdd = null;
    viewGatewayLl.setOnClickListener(null);
    viewGatewayLl = null;
    viewWpLl.setOnClickListener(null);
    viewWpLl = null;
    viewWpImgAdd.setOnClickListener(null);
    viewWpImgAdd = null;
    // These are the last two listeners. Once they are cleared this object holds no views and no
    // target, and only a new construction makes a new binding.
    viewDelTv.setOnClickListener(null);
    viewDelTv = null;
    viewTransferTv.setOnClickListener(null);
    viewTransferTv = null;
  }
}
