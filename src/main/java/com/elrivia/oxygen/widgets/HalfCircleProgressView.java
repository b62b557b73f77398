/*
 * A circular progress view that draws a background image, a gradient arc for the done part and a
 * pale filled wedge over the rest of the image. Progress is in whole percent, starting at the
 * bottom of the circle and turning clockwise. setProgress animates the stored progress toward a
 * new value, each frame invalidating so onDraw redraws; onLayout clears the cached rects so onDraw
 * rebuilds them for a new size, and detaching cancels a running animation.
 */
package com.elrivia.oxygen.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.utils.DisplayUtils;

public class HalfCircleProgressView extends View {
    //画笔
    private Paint bgPaint, pointPaint, progressPaint, bgBMPaint;
    //进度
    private int progress = 0;
    private ValueAnimator animator;
    /**
     * Decoded once in init and scaled into bmDrawRect on every draw.
     */
    private Bitmap bgBitmap;//背景图
    /**
     * Destination for the image: the view bounds inset by 15dp on each side; bmRect is the whole
     * source image.
     */
    private Rect bmDrawRect;
    private Rect bmRect;
    /**
     * Progress arc bounds, inset a further half stroke width (1dp) inside bmDrawRect.
     */
    private RectF mRect;


    public HalfCircleProgressView(Context context) {
        this(context, null);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#FEF3F4"));
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeCap(Paint.Cap.SQUARE);
        bgPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2));
        //进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 3));
        //小圆点
        pointPaint = new Paint();
        pointPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_f3));
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 11));

        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.control_progress_bg);
        bgBMPaint = new Paint();
        bgBMPaint.setAntiAlias(true);
        bgBMPaint.setDither(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // A new size rebuilds the rects and the gradient on the next draw.
            bmDrawRect = null;
            mRect = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With 15dp converting to 30px, a 300px-wide view draws the image from x 30 to 270.
        int padding = DisplayUtils.dp2px(getContext(), 15);
        int strokeWidth = DisplayUtils.dp2px(getContext(), 2);
        // The rects and gradient are built on the first draw after each layout change.
        if (bmDrawRect == null) {
            //背景图
            bmDrawRect = new Rect();
            bmDrawRect.top = padding;
            bmDrawRect.left = padding;
            bmDrawRect.bottom = height - padding;
            bmDrawRect.right = width - padding;
            bmRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        }
        canvas.drawBitmap(bgBitmap, bmRect, bmDrawRect, bgBMPaint);

        if (mRect == null) {
            //进度
            mRect = new RectF(padding + strokeWidth / 2f
                    , padding + strokeWidth / 2f
                    , width * 1f - padding - strokeWidth / 2f
                    , height * 1f - padding - strokeWidth / 2f);
            int[] colors = {Color.parseColor("#DC888D"), Color.parseColor("#E3ACA7"), Color.parseColor("#DDBE8D"),
                    Color.parseColor("#DC878D")};
            // Passing null positions spreads the four colours evenly around the view centre,
            // starting at the 3 o'clock direction.
            SweepGradient sweepGradient = new SweepGradient(width / 2f, height / 2f, colors, null);
            progressPaint.setShader(sweepGradient);
        }
        // -270 degrees is the bottom of the circle; at progress 25 the sweep is 25/100*360 = 90
        // degrees, ending at the left.
        canvas.drawArc(mRect, -270, progress / 100f * 360, false, progressPaint);

        //剩余进度背景
        canvas.drawArc(bmDrawRect.left, bmDrawRect.top, bmDrawRect.right, bmDrawRect.bottom, -270 + (progress / 100f * 360)
                , (100 - progress) / 100f * 360, true, bgPaint);
    }

    public void setProgress(int progress) {
        // Only a repeated value with nothing animating is ignored; a repeat during an animation
        // restarts toward that same target from the frame being shown.
        if (this.progress == progress && (this.animator == null || !this.animator.isRunning())) {
            return;
        }
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animator = null;
        // Starts from the currently displayed progress, so cancelling midway and retargeting
        // continues smoothly, for example from 40 rather than the old target.
        this.animator = ValueAnimator.ofInt(this.progress, progress);
        this.animator.addUpdateListener(animation -> {
            this.progress = (int) animation.getAnimatedValue();

            invalidate();
        });
        this.animator.setDuration(500);
        this.animator.setRepeatCount(0);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the update listener from invalidating after the view leaves the window.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
            this.animator = null;
        }
    }
}
