/*
 * Binds `ApartmentCreateActivity`'s annotated fields to views in the given layout and routes taps
 * on the back area, the address row and the submit button into its `onAboutClick`. The constructor
 * looks up each view by id, fails if one is missing or has the wrong type, and keeps the three
 * clickable views. `unbind` later nulls the activity's fields and removes those listeners,
 * releasing the views. The constructor must run before any field or click handler of the activity
 * is used, and `unbind` may run only once.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ApartmentCreateActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in `unbind`, which makes this field the flag that detects a second unbind call.
     */
    public ApartmentCreateActivity target;

    /**
     * The three clickable views are kept separately because `unbind` clears the activity's fields
     * before removing these views' listeners.
     */
    public View rlLeftView;
    public View addressLayoutView;
    public View createButtonView;

    @UiThread
    public ApartmentCreateActivity_ViewBinding(final ApartmentCreateActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        // The looked-up view is cast separately, so the same `View` reference can also receive the
        // click listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // `DebouncingOnClickListener` drops rapid repeat taps, so one quick double tap on submit
        // does not send two create requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutClick(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.aptmCreateName = Utils.findRequiredViewAsType(source, R.id.apartment_create_name, "field 'aptmCreateName'", EditText.class);
        // Uses the same pattern as the back area: find, cast, keep a reference, then attach the
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.apartment_create_address_ll, "field 'aptmCreateAddressll' and method 'onAboutClick'");
        target.aptmCreateAddressll = Utils.castView(view, R.id.apartment_create_address_ll, "field 'aptmCreateAddressll'", LinearLayout.class);
        addressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutClick(clickedView);
            }
        });
        target.aptmCreateAddress = Utils.findRequiredViewAsType(source, R.id.apartment_create_address, "field 'aptmCreateAddress'", TextView.class);
        target.aptmCreateAddressMore = Utils.findRequiredViewAsType(source, R.id.apartment_create_address_more, "field 'aptmCreateAddressMore'", EditText.class);
        target.aptmCreatePhone = Utils.findRequiredViewAsType(source, R.id.apartment_create_phone, "field 'aptmCreatePhone'", EditText.class);
        // The submit button is wired last; all three clicks go to the same `onAboutClick`, which
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.apartment_create_btn, "field 'apartmentCreateBtn' and method 'onAboutClick'");
        target.apartmentCreateBtn = Utils.castView(view, R.id.apartment_create_btn, "field 'apartmentCreateBtn'", Button.class);
        createButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApartmentCreateActivity target = this.target;
        // A second call fails fast instead of dereferencing already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a call that fails partway still counts as unbound.
        this.target = null;

        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.aptmCreateName = null;
        target.aptmCreateAddressll = null;
        target.aptmCreateAddress = null;
        target.aptmCreateAddressMore = null;
        target.aptmCreatePhone = null;
        target.apartmentCreateBtn = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, and nulling
        // these fields lets the views be collected.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
        createButtonView.setOnClickListener(null);
        createButtonView = null;
    }
}
