/*
 * Wires ApartmentInfoActivity's views from a root view into its fields and sends taps on the left
 * bar, right bar and address row to target.onAboutClick. The constructor runs once on the UI
 * thread and fills every field. Each required lookup throws an exception naming the field if the
 * layout lacks that id, so no field is left null. The three clickable views are kept in this
 * object so unbind can detach their listeners later, and unbind may run only once per binding.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * 绑定页面视图与代码类。
 * 公寓信息页面
 */

public class ApartmentInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    public ApartmentInfoActivity target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    public View rlLeftView;
    public View rlRightView;
    public View aptmInfoAddressLLView;

    @UiThread
    public ApartmentInfoActivity_ViewBinding(ApartmentInfoActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
        // The same view is both the rlLeft field and a click source, so it is looked up once and
        // then cast to RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        this.rlLeftView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onAboutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // The right bar also gets a click listener, and all three click sources call the same
        // onAboutClick with the view that was tapped.
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        this.rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        //公寓名称
        target.aptmInfoName = Utils.findRequiredViewAsType(source, R.id.aptm_info_name, "field 'aptmInfoName'", EditText.class);
        //地址
        view = Utils.findRequiredView(source, R.id.aptm_info_addressLL, "field 'aptmInfoAddressLL' and method 'onAboutClick'");
        // The whole address row is the tap target, while aptmInfoAddress below only holds the
        // text.
        target.aptmInfoAddressLL = Utils.castView(view, R.id.aptm_info_addressLL, "field 'aptmInfoAddressLL'", LinearLayout.class);
        aptmInfoAddressLLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        target.aptmInfoAddress = Utils.findRequiredViewAsType(source, R.id.aptm_info_address, "field 'aptmInfoAddress'", TextView.class);
        //电话
        target.aptmInfoPhone = Utils.findRequiredViewAsType(source, R.id.aptm_info_phone, "field 'aptmInfoPhone'", EditText.class);
        //详细地址
        target.aptmInfoAddressMoreEd = Utils.findRequiredViewAsType(source, R.id.aptm_info_addressMoreEd, "field 'aptmInfoAddressMoreEd'", EditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ApartmentInfoActivity target = this.target;
        // target is cleared before any field is touched, so a repeated call fails here instead of
        // working on released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;

        target.aptmInfoName = null;
        target.aptmInfoAddressLL = null;
        target.aptmInfoAddress = null;
        target.aptmInfoPhone = null;
        target.aptmInfoAddressMoreEd = null;

        // Listeners are removed so these views stop holding the anonymous callbacks that capture
        // target.
        this.rlLeftView.setOnClickListener(null);
        this.rlLeftView = null;
        this.rlRightView.setOnClickListener(null);
        this.rlRightView = null;
        this.aptmInfoAddressLLView.setOnClickListener(null);
        this.aptmInfoAddressLLView = null;
    }
}
