/*
 * Connects SearchEmptyRoomActivity to its layout. The constructor looks up each annotated view in
 * source by id, casting where a type is needed, and fails if a required view is missing. The back
 * area, both date fields and the search button get debounced click listeners that all call
 * onAboutClick, and these four views are kept in fields so unbind can detach them. unbind nulls
 * every bound field and listener, and may run only once per binding.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    public SearchEmptyRoomActivity target;

    /**
     * Clickable views are kept here because unbind clears the activity's fields before it removes
     * their listeners.
     */
    public View rlLeftView;
    public View startTimeView;
    public View endTimeView;
    public View searchView;

    @UiThread
    public SearchEmptyRoomActivity_ViewBinding(SearchEmptyRoomActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the target field,
        // remembered, then given its listener.
        View view;
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        // The description string names both the field and the method, for the error message raised
        // if the view is missing.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the first one is
        // handled, so a quick double tap on back or search acts once.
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
        view = Utils.findRequiredView(source, R.id.empty_room_start_time, "field 'emptyRoomStartTime' and method 'onAboutClick'");
        target.emptyRoomStartTime = Utils.castView(view, R.id.empty_room_start_time, "field 'emptyRoomStartTime'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_room_end_time, "field 'emptyRoomEndTime' and method 'onAboutClick'");
        target.emptyRoomEndTime = Utils.castView(view, R.id.empty_room_end_time, "field 'emptyRoomEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.emptyRoomTypeAll = Utils.findRequiredViewAsType(source, R.id.empty_room_type_all, "field 'emptyRoomTypeAll'", RadioButton.class);
        target.emptyRoomTypeOne = Utils.findRequiredViewAsType(source, R.id.empty_room_type_one, "field 'emptyRoomTypeOne'", RadioButton.class);
        target.emptyRoomTypeTwo = Utils.findRequiredViewAsType(source, R.id.empty_room_type_two, "field 'emptyRoomTypeTwo'", RadioButton.class);
        target.emptyRoomTypeThree = Utils.findRequiredViewAsType(source, R.id.empty_room_type_three, "field 'emptyRoomTypeThree'", RadioButton.class);
        target.emptyRoomTypeFour = Utils.findRequiredViewAsType(source, R.id.empty_room_type_four, "field 'emptyRoomTypeFour'", RadioButton.class);
        target.emptyRoomSelType = Utils.findRequiredViewAsType(source, R.id.empty_room_sel_type, "field 'emptyRoomSelType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.empty_room_search, "field 'emptyRoomSearch' and method 'onAboutClick'");
        target.emptyRoomSearch = Utils.castView(view, R.id.empty_room_search, "field 'emptyRoomSearch'", Button.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });
        target.emptyRoomSearchRv = Utils.findRequiredViewAsType(source, R.id.empty_room_search_rv, "field 'emptyRoomSearchRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchEmptyRoomActivity target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so the guard above rejects any later call even
        // if a step below throws.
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

        // Listeners are removed through the saved views because the matching activity fields were
        // already set to null above.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
