/*
 * Wires GroupTransferActivity's back icon, phone and code fields, countdown code button and submit
 * button from a root view into its fields. The back icon, code button and submit button each get a
 * debounced listener that calls onAbouck, which picks the action by view id. Those three views are
 * kept in fields so unbind can detach their listeners. unbind also sets every activity field to
 * null and may run only once.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.CountdownView;

/**
 * 绑定页面视图与代码类。
 * 公寓转移 页
 *
 */

public class GroupTransferActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    public GroupTransferActivity target;

    /**
     * The three click sources are stored only so unbind can remove their listeners.
     */
    public View backClickView;
    public View codeClickView;
    public View submitClickView;

    @UiThread
    public GroupTransferActivity_ViewBinding(GroupTransferActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: if the layout lacks this id, an exception names the field and method
        // instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.group_transfer_back, "field 'groupTransferBack' and method 'onAbouck'");
        target.groupTransferBack = Utils.castView(view, R.id.group_transfer_back, "field 'groupTransferBack'", ImageView.class);
        this.backClickView = view;
        // Debouncing stops a quick double tap on back from reaching onAbouck twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });

        // The two text fields are plain fields with no listeners.
        target.groupTransferPhoneEd = Utils.findRequiredViewAsType(source, R.id.group_transfer_phone_ed, "field 'groupTransferPhoneEd'", EditText.class);
        target.groupTransferCodeEd = Utils.findRequiredViewAsType(source, R.id.group_transfer_code_ed, "field 'groupTransferCodeEd'", EditText.class);


        view = Utils.findRequiredView(source, R.id.group_transfer_getCode_tv, "field 'groupTransferGetCodeTv' and method 'onAbouck'");
        // Cast to CountdownView, the type the activity needs to start its countdown.
        target.groupTransferGetCodeTv = Utils.castView(view, R.id.group_transfer_getCode_tv, "field 'groupTransferGetCodeTv'", CountdownView.class);
        this.codeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.group_transfer_btn, "field 'groupTransferBtn' and method 'onAbouck'");
        target.groupTransferBtn = Utils.castView(view, R.id.group_transfer_btn, "field 'groupTransferBtn'", Button.class);
        this.submitClickView = view;
        // Debounced so a fast double tap on submit calls onAbouck once instead of submitting
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbouck(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupTransferActivity target = this.target;
        // A second unbind fails here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupTransferBack = null;
        target.groupTransferPhoneEd = null;
        target.groupTransferCodeEd = null;
        target.groupTransferGetCodeTv = null;
        target.groupTransferBtn = null;

        // Removing the listeners releases the anonymous callbacks that capture target.
        this.backClickView.setOnClickListener(null);
        this.backClickView = null;
        this.codeClickView.setOnClickListener(null);
        this.codeClickView = null;
        this.submitClickView.setOnClickListener(null);
        this.submitClickView = null;
    }
}
