/*
 * Connects a DevInstructionsActivity to the views under a given root view: the constructor looks
 * up each required view by id, stores it in the activity's matching field and sends clicks on the
 * left header area to onAboutClick, and unbind undoes this. The binding keeps the activity and the
 * clickable view so that unbind can take the listener off and drop the references, and it can be
 * unbound only once.
 */
package com.brisario.smartapartment.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class DevInstructionsActivity_ViewBinding implements Unbinder {
    public DevInstructionsActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    public View viewRlLeft;

    @UiThread
    public DevInstructionsActivity_ViewBinding(final DevInstructionsActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        // Looked up once as a plain View so the same instance can be cast into the field,
        // remembered here and given the listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        viewRlLeft = view;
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
        // Each required lookup throws, with the quoted field text in the message, when the view is
        // missing or of another type, so a layout without these ids can't be bound.
        target.userPrivacyWb = Utils.findRequiredViewAsType(source, 2131230942, "field 'userPrivacyWb'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevInstructionsActivity target = this.target;
        // The target is read and cleared before the fields, so a second unbind finds null and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.userPrivacyWb = null;

        viewRlLeft.setOnClickListener(null);
        viewRlLeft = null;
    }
}
