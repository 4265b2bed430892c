/*
 * Collects settings for a single-wheel option picker through chained setters. build() hands the
 * builder to PickerView, which copies every field in its constructor, so setter calls after
 * build() don't reach a picker already built; the listener is fixed when the builder is made.
 */
package app.common.core.widget.picker.builder;

import android.content.Context;

import app.common.core.widget.picker.listener.OnOptionSelectListener;
import app.common.core.widget.picker.view.PickerView;

/**
 * 条件选择器的设置，build() 生成选择器，setPicker 给选项
 */
public class PickerBuilder {
    public final Context context;
    public final OnOptionSelectListener listener;
    public String submitText;
    public String cancelText;
    public String titleText;
    public boolean cyclic;
    public boolean dialogMode;
    /**
     * Both ways of closing stay on unless turned off.
     */
    public boolean outSideCancelable = true;
    public boolean cancelable = true;

    public PickerBuilder(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public PickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public PickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    /**
     * Wrap-around of the three option levels; only the first level is shown.
     */
    public PickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // cyclic2 and cyclic3 are ignored.
        cyclic = cyclic1;
        return this;
    }

    /**
     * true: the content is centred as a dialog; false: it sits at the bottom at full width.
     */
    public PickerBuilder isDialog(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    /**
     * A tap outside the content closes the picker.
     */
    public PickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    /**
     * The back key closes the picker.
     */
    public PickerBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * T is chosen by the caller and must match the list later passed to setPicker.
     */
    public <T> PickerView<T> build() {
        return new PickerView<>(this);
    }
}
