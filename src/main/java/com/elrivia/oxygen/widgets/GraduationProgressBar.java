/*
 * A SeekBar that, after its normal drawing, writes eleven grey 11sp text labels spaced evenly
 * across its full measured width, with all labels sharing one baseline near the bottom.
 */
package com.elrivia.oxygen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elrivia.oxygen.utils.DisplayUtils;
import com.elrivia.oxygen.utils.L;

public class GraduationProgressBar extends AppCompatSeekBar {

    private Paint mGraduationPaint;

    public GraduationProgressBar(Context context) {
        this(context, null);
    }

    public GraduationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraduationProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mGraduationPaint = new Paint();
        mGraduationPaint.setStyle(Paint.Style.FILL);
        mGraduationPaint.setDither(true);
        mGraduationPaint.setAntiAlias(true);
        mGraduationPaint.setColor(Color.parseColor("#999999"));
        mGraduationPaint.setTextSize(DisplayUtils.sp2px(getContext(),11));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        L.e("onDraw");
        super.onDraw(canvas);
        int widthSpace = getMeasuredWidth();
        int heightSpace = getMeasuredHeight();
        float fontHeight = getFontHeight(mGraduationPaint);
        int graduationCount = 10;
        // i runs from 0 to 10 inclusive, so labels sit at tenths of the width: a 500px bar gets x
        // positions 0, 50, 100 up to 500.
        for (int i = 0; i <= graduationCount; i++) {
            float widthReference = widthSpace * (i / (graduationCount * 1f));
            // The paint keeps the default left alignment, so x is each label's left edge and the
            // last label starts at the right edge; the baseline sits one font height above the
            // bottom.
            canvas.drawText("AD", widthReference,heightSpace - fontHeight,mGraduationPaint);
        }

        requestLayout();
    }

    /**
     * Returns the distance from ascent to descent, the full line height of the paint's font.
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
