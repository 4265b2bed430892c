/*
 * A text view that, once started, disables itself, switches to a non-clickable background and
 * shows the seconds left. It counts down by reposting itself on its own message queue once a
 * second. At zero it restores the text, background and enabled state it had before, and detaching
 * from the window removes any pending tick.
 */
package com.brisario.smartapartment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brisario.smartapartment.R;

/**
 * 倒计时控件
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    public int             mTotalTime     = 60;    // 默认 60 秒
    public int             mRemainingTime;// 剩余时间
    public CharSequence mOriginalText;// 原始内容

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 启动倒计时
     */
    public void startCountdown() {
        // Saved before the countdown overwrites the text, so stopCountdown can put it back.
        mOriginalText = getText();
        setEnabled(false);
        // Example with the default 60: the first tick runs at once and shows "59 S", "0 S" appears
        // 59 seconds later, and the tick after that restores the text.
        mRemainingTime = mTotalTime;
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_send_code_not_clickable));
        post(this);
    }

    /**
     * 结束倒计时
     */
    public void stopCountdown() {
        setText(mOriginalText);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_send_code_bg));
        setEnabled(true);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        if (mRemainingTime == 0) {
            stopCountdown();
        } else {
            mRemainingTime--;
            setText(mRemainingTime + " S");
            postDelayed(this, 1000);
        }
    }

    /**
     * Takes effect at the next startCountdown; a running countdown only reads mRemainingTime.
     */
    public void setTotalTime(int totalTime){
        this.mTotalTime = totalTime;
    }
}
