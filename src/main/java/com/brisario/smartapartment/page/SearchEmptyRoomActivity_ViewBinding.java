/*
 * Looks up the views of a SearchEmptyRoomActivity inside a root view and stores them in the
 * activity's fields. Clicks on four of them (rl_left, the start and end time texts and the search
 * button) are routed to the activity's onAboutClick. Each of those four views is also kept in a
 * field here so that unbind can later detach its listener. unbind may run only once after binding;
 * it clears every field it set and those four listeners.
 */
package com.brisario.smartapartment.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class SearchEmptyRoomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private SearchEmptyRoomActivity target;

  /**
   * Keeps the rl_left view so unbind can remove its click listener; the three view fields below do
   * the same for the start time, end time and search views.
   */
  private View view2131231204;

  private View view2131230941;

  private View view2131230937;

  private View view2131230938;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public SearchEmptyRoomActivity_ViewBinding(SearchEmptyRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the call throw, and
   * the quoted description names the field (and method) in that error. The local view is reused
   * for each clickable view, so the same object is cast into the field, kept for unbind and given
   * a listener.
   */
  public SearchEmptyRoomActivity_ViewBinding(final SearchEmptyRoomActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131231204 = view;
    // DebouncingOnClickListener drops further clicks until its reset, posted to the main thread
    // after the first click, has run, so a double tap reaches onAboutClick once; the activity
    // tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_room_start_time, "field 'emptyRoomStartTime' and method 'onAboutClick'");
    target.emptyRoomStartTime = Utils.castView(view, R.id.empty_room_start_time, "field 'emptyRoomStartTime'", TextView.class);
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_room_end_time, "field 'emptyRoomEndTime' and method 'onAboutClick'");
    target.emptyRoomEndTime = Utils.castView(view, R.id.empty_room_end_time, "field 'emptyRoomEndTime'", TextView.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The RadioButtons and the RadioGroup are only stored; no listener is attached to them here.
    target.emptyRoomTypeAll = Utils.findRequiredViewAsType(source, R.id.empty_room_type_all, "field 'emptyRoomTypeAll'", RadioButton.class);
    target.emptyRoomTypeOne = Utils.findRequiredViewAsType(source, R.id.empty_room_type_one, "field 'emptyRoomTypeOne'", RadioButton.class);
    target.emptyRoomTypeTwo = Utils.findRequiredViewAsType(source, R.id.empty_room_type_two, "field 'emptyRoomTypeTwo'", RadioButton.class);
    target.emptyRoomTypeThree = Utils.findRequiredViewAsType(source, R.id.empty_room_type_three, "field 'emptyRoomTypeThree'", RadioButton.class);
    target.emptyRoomTypeFour = Utils.findRequiredViewAsType(source, R.id.empty_room_type_other, "field 'emptyRoomTypeFour'", RadioButton.class);
    target.emptyRoomSelType = Utils.findRequiredViewAsType(source, R.id.empty_room_sel_type, "field 'emptyRoomSelType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.empty_room_search, "field 'emptyRoomSearch' and method 'onAboutClick'");
    target.emptyRoomSearch = Utils.castView(view, R.id.empty_room_search, "field 'emptyRoomSearch'", Button.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    target.emptyRoomSearchRv = Utils.findRequiredViewAsType(source, R.id.empty_room_search_rv, "field 'emptyRoomSearchRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchEmptyRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.emptyRoomStartTime = null;
    target.emptyRoomEndTime = null;
    target.emptyRoomTypeAll = null;
    target.emptyRoomTypeOne = null;
    target.emptyRoomTypeTwo = null;
    target.emptyRoomTypeThree = null;
    target.emptyRoomTypeFour = null;
    target.emptyRoomSelType = null;
    target.emptyRoomSearch = null;
    target.emptyRoomSearchRv = null;

    // The anonymous listeners capture the activity, so each is removed from its view and the kept
    // view reference is dropped; otherwise the views would keep the activity reachable.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
  }
}
