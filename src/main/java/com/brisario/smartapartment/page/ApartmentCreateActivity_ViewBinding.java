/*
 * Fills ApartmentCreateActivity's annotated fields from a root view and sends taps on the back
 * area and the create button to onAboutClick. The title, header, input and button views are all
 * required, so a layout missing any of those ids, or holding one with another view type, makes
 * construction fail. unbind nulls every field, then removes the two click listeners through the
 * views kept in this object, and throws if it has already run.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class ApartmentCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is how a repeated unbind is detected.
   */
  private ApartmentCreateActivity target;

  private View rlLeftClickable;
  /**
   * Kept so unbind can still remove the create button's listener after target.apartmentCreateBtn
   * is nulled.
   */
  private View apartmentCreateClickable;

  public ApartmentCreateActivity_ViewBinding(ApartmentCreateActivity target) {
    // The decor view root means this constructor should run only once the activity's layout is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because the anonymous listeners below call onAboutClick on it.
   */
  public ApartmentCreateActivity_ViewBinding(final ApartmentCreateActivity target, View source) {
    this.target = target;

    View view;
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClickable = view;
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
    target.aptmCreateName = Utils.findRequiredViewAsType(source, R.id.aptm_create_name, "field 'aptmCreateName'", EditText.class);
    target.aptmCreateAddress = Utils.findRequiredViewAsType(source, R.id.aptm_create_address, "field 'aptmCreateAddress'", EditText.class);
    target.aptmCreatePhone = Utils.findRequiredViewAsType(source, R.id.aptm_create_phone, "field 'aptmCreatePhone'", EditText.class);
    // Uses the same lookup-then-cast pattern as the back area, since the button is both a field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.apartment_create_btn, "field 'apartmentCreateBtn' and method 'onAboutClick'");
    target.apartmentCreateBtn = Utils.castView(view, R.id.apartment_create_btn, "field 'apartmentCreateBtn'", Button.class);
    apartmentCreateClickable = view;
    // The debouncing listener keeps a fast double tap on the create button from calling addGroup
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApartmentCreateActivity target = this.target;
    // Throws on a second call, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.aptmCreateName = null;
    target.aptmCreateAddress = null;
    target.aptmCreatePhone = null;
    target.apartmentCreateBtn = null;

    // Listeners are removed after the fields are nulled, so no click can reach onAboutClick on a
    // released activity.
    rlLeftClickable.setOnClickListener(null);
    rlLeftClickable = null;
    apartmentCreateClickable.setOnClickListener(null);
    apartmentCreateClickable = null;
  }
}
