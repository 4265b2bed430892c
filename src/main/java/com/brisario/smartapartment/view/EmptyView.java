/*
 * A frame layout that inflates the view_empty layout into itself when constructed and keeps its
 * tips text view, so callers can change the placeholder message with setEmptyTips.
 */
package com.brisario.smartapartment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;

public class EmptyView extends FrameLayout {

    public View contentView;
    public Context context;
    public TextView tipsView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflated without a parent and then added. The root's XML layout_ attributes are
        // therefore not applied, and addView gives it this frame's default layout parameters.
        contentView = inflate(context, R.layout.view_empty, null);
        tipsView = contentView.findViewById(R.id.tv_tips);
        addView(contentView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setEmptyTips(String tips){
        tipsView.setText(tips);
    }

}
