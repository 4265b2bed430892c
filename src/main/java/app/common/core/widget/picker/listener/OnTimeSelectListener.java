/*
 * A single-method callback that hands implementers the picked Date and a View.
 */
package app.common.core.widget.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器确定时回调选中的时间
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
