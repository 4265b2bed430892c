/*
 * A FrameLayout that inflates the empty_view layout once during construction, adds it as its
 * child, and lets callers change the tip text through setEmptyTips. Both shorter constructors
 * delegate down to the three-argument one, which does the inflation.
 */
package com.brisario.smartapartment.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;

public class EmptyView extends FrameLayout {
    public Context mContext;
    private View emptyView;
    protected TextView emptyTipsTv;


    public EmptyView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext must be set before intiView, which inflates with it; the later assignments in
        // the other constructors set the same value again.
        this.mContext = context;
        intiView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    void intiView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        emptyTipsTv = emptyView.findViewById(R.id.empty_tv);

        addView(emptyView);
    }

    public void setEmptyTips(String tips) {
        emptyTipsTv.setText(tips);
    }
}
