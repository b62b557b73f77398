/*
 * Runs a countdown on a TextView, started with the inherited start(). Each tick disables clicks,
 * shows the remaining whole seconds through format_reckon, and grays the text. On finish it
 * restores clicks, the original color and the get_verify_code text. The view is held weakly, so
 * ticks after it is collected do nothing.
 */
package com.elrivia.oxygen.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;

import java.lang.ref.WeakReference;

public class TvCountDownTimer extends CountDownTimer {

    private final WeakReference<TextView> mTextView;
    private final int color;

    public TvCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = new WeakReference<>(textView);
        // The color is captured at construction so onFinish can restore it; build the timer while
        // the view still has its normal color.
        color = textView.getCurrentTextColor();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView.get() != null) {
            TextView view = mTextView.get();
            view.setClickable(false);
            // Integer division truncates, so 59,999 ms remaining shows as 59.
            view.setText(String.format(view.getContext().getString(R.string.format_reckon), millisUntilFinished / 1000));
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gray_999));
        }
    }

    @Override
    public void onFinish() {
        if (mTextView.get() != null) {
            TextView view = mTextView.get();
            view.setClickable(true);
            view.setTextColor(color);
            view.setText(R.string.get_verify_code);
        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so a cancelled count leaves the view gray and
     * unclickable.
     */
    public void cancelCount() {
        this.cancel();
    }
}
