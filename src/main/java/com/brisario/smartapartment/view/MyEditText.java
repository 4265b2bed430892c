/*
 * An EditText that handles touches only while enabled and returns false for every touch while
 * disabled.
 */
package com.brisario.smartapartment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // The && short-circuits, so a disabled field never passes the event to EditText and a tap
        // cannot focus it or move the cursor. Returning false leaves the touch unconsumed for the
        // parent.
        return (isEnabled()) && (super.onTouchEvent(event));
    }
}
