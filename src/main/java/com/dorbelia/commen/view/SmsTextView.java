/*
 * Drives a CountDownTimer that rewrites the text once per second. The first start saves the
 * current text as the label. stop cancels the timer, puts the label back and enables the view
 * again, and detaching from the window also stops it.
 */
package com.dorbelia.commen.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send SMS code" button. startCountDown() disables it and counts 60 s down on it ("59s");
 * at the end it shows its label again and is enabled.
 */
public class SmsTextView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CountDownTimer timer;
    private CharSequence label;

    public SmsTextView(Context context) {
        super(context);
    }

    public SmsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        // A running countdown is cancelled and restarted. The label is kept from the first start,
        // so a text like "42s" is never saved as it.
        if (timer != null) {
            timer.cancel();
        } else {
            label = getText();
        }
        setEnabled(false);
        setText(SECONDS + "s");
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 58,950 ms shows "59s", and the first tick near
                // 60,000 ms shows "60s".
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // onFinish runs after the last tick, so the label comes back at the end of the
                // minute.
                stop();
            }
        };
        timer.start();
    }

    /**
     * Does nothing when no countdown is running, so repeated calls do no harm.
     */
    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the timer from writing to a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
