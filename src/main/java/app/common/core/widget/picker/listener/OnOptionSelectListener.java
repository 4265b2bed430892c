/*
 * A single-method callback for the option picker; implementers receive three indices and a View.
 */
package app.common.core.widget.picker.listener;

import android.view.View;

/**
 * 条件选择器确定时回调三级选中位置（只有一级时后两个为 0）
 */
public interface OnOptionSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
