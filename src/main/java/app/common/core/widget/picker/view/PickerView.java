/*
 * Fills one NumberPicker from the items list by index: the shown strings are rebuilt on every
 * setPicker and show, and submit reports the wheel's index as the first option.
 */
package app.common.core.widget.picker.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.common.core.widget.picker.builder.PickerBuilder;
import app.common.core.widget.picker.listener.OnOptionSelectListener;

import java.util.List;

/**
 * 条件选择器：一个滚轮列出 setPicker 给的选项（显示 toString），确定时回调选中位置
 */
public class PickerView<T> extends BasePickerView {
    public final OnOptionSelectListener listener;
    public final boolean cyclic;
    public final NumberPicker picker;
    public List<T> items;

    public PickerView(PickerBuilder builder) {
        super(builder.context, builder.submitText, builder.cancelText, builder.titleText,
                builder.outSideCancelable, builder.cancelable, builder.dialogMode);
        listener = builder.listener;
        cyclic = builder.cyclic;
        picker = new NumberPicker(context);
        // Blocks the inner text field so the value can only be scrolled, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The list is kept: after it changes, setPicker or show shows the new options.
     */
    public void setPicker(List<T> items) {
        this.items = items;
        refresh();
    }

    private void refresh() {
        int count = items == null ? 0 : items.size();
        // At least one slot, so an empty or null list shows a single blank entry with min and max
        // both 0.
        String[] shown = new String[Math.max(count, 1)];
        shown[0] = "";
        for (int i = 0; i < count; i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        // Old labels are cleared first because NumberPicker reads them while the bounds change;
        // growing from 2 to 5 items would otherwise index past the old 2-entry array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void show() {
        refresh();
        super.show();
    }

    @Override
    public void onSubmit(View v) {
        // With no items nothing is reported, yet the dialog still closes after this.
        if (items != null && items.size() > 0) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
