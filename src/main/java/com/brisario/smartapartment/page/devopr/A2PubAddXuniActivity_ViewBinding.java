/*
 * Wires the add screen's views into an A2PubAddXuniActivity and later releases them. The
 * constructor looks up each view by id inside source and stores it in the activity's fields. It
 * attaches debounced click listeners to five of those views, and all five call the activity's
 * onAbouck. It keeps its own references to those five views so unbind can still detach their
 * listeners after the activity's fields are cleared.
 */
package com.brisario.smartapartment.page.devopr;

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
import com.brisario.smartapartment.view.ImageViewPlus;
import com.brisario.smartapartment.view.MyEditText;

public class A2PubAddXuniActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    public A2PubAddXuniActivity target;

    /**
     * Untyped handles to each view given a click listener, kept apart from the activity's typed
     * fields so unbind can reach the views after those fields are nulled.
     */
    public View rlLeftView;
    public View devAddXuniTypeLlView;
    public View devAddXuniLayerLlView;
    public View devAddXuniLoudongLlView;
    public View devAddXuniToScandView;

    /**
     * Must run on the main thread. If an id is absent under source or its view is of an
     * incompatible type, ButterKnife throws IllegalStateException naming the field, so a layout
     * mismatch fails here rather than as a later null.
     */
    @UiThread
    public A2PubAddXuniActivity_ViewBinding(final A2PubAddXuniActivity target, View source) {
        this.target = target;

        View view;
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, 2131231164, "field 'imgHeadPic'", ImageViewPlus.class);
        // Clickable views are fetched untyped first, so the same reference can be stored for
        // unbind and then cast for the activity's field.
        view = Utils.findRequiredView(source, R.id.rlLeft, "field 'rlLeft' and method 'onAbouck'");
        target.rlLeft = Utils.castView(view, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has finished with
        // the current one, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures target. Every click source calls the same onAbouck, and
                // the clicked view is the handler's only clue to where the click came from.
                target.onAbouck(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rlRight, "field 'rlRight'", RelativeLayout.class);
        target.devAddXuniNameEd = Utils.findRequiredViewAsType(source, R.id.devAddXuniNameEd, "field 'devAddXuniNameEd'", EditText.class);
        // The element behind this id must be a MyEditText or a subclass of it, or the cast fails.
        target.devAddXuniTypeTv = Utils.findRequiredViewAsType(source, R.id.devAddXuniTypeTv, "field 'devAddXuniTypeTv'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.devAddXuniTypeLl, "field 'devAddXuniTypeLl' and method 'onAbouck'");
        target.devAddXuniTypeLl = Utils.castView(view, R.id.devAddXuniTypeLl, "field 'devAddXuniTypeLl'", LinearLayout.class);
        devAddXuniTypeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.devAddXuniLayerTv = Utils.findRequiredViewAsType(source, R.id.devAddXuniLayerTv, "field 'devAddXuniLayerTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.devAddXuniLayerLl, "field 'devAddXuniLayerLl' and method 'onAbouck'");
        target.devAddXuniLayerLl = Utils.castView(view, R.id.devAddXuniLayerLl, "field 'devAddXuniLayerLl'", LinearLayout.class);
        devAddXuniLayerLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.devAddXuniLoudongEd = Utils.findRequiredViewAsType(source, R.id.devAddXuniLoudongEd, "field 'devAddXuniLoudongEd'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.devAddXuniLoudongLl, "field 'devAddXuniLoudongLl' and method 'onAbouck'");
        target.devAddXuniLoudongLl = Utils.castView(view, R.id.devAddXuniLoudongLl, "field 'devAddXuniLoudongLl'", LinearLayout.class);
        devAddXuniLoudongLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.devAddXuniInfoEd = Utils.findRequiredViewAsType(source, R.id.devAddXuniInfoEd, "field 'devAddXuniInfoEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.devAddXuniToScand, "field 'devAddXuniToScand' and method 'onAbouck'");
        target.devAddXuniToScand = Utils.castView(view, R.id.devAddXuniToScand, "field 'devAddXuniToScand'", TextView.class);
        devAddXuniToScandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });
        target.devAddXuniEdinfoLl = Utils.findRequiredViewAsType(source, R.id.devAddXuniEdinfoLl, "field 'devAddXuniEdinfoLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A2PubAddXuniActivity target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even while the activity
        // object stays reachable.
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.devAddXuniNameEd = null;
        target.devAddXuniTypeTv = null;
        target.devAddXuniTypeLl = null;
        target.devAddXuniLayerTv = null;
        target.devAddXuniLayerLl = null;
        target.devAddXuniLoudongEd = null;
        target.devAddXuniLoudongLl = null;
        target.devAddXuniInfoEd = null;
        target.devAddXuniToScand = null;
        target.devAddXuniEdinfoLl = null;

        // Each listener holds the activity through the captured target, so a listener left
        // attached would keep the activity reachable from its view. None of these fields is null
        // here, because the constructor either sets all five or throws.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        devAddXuniTypeLlView.setOnClickListener(null);
        devAddXuniTypeLlView = null;
        devAddXuniLayerLlView.setOnClickListener(null);
        devAddXuniLayerLlView = null;
        devAddXuniLoudongLlView.setOnClickListener(null);
        devAddXuniLoudongLlView = null;
        devAddXuniToScandView.setOnClickListener(null);
        devAddXuniToScandView = null;
    }
}
