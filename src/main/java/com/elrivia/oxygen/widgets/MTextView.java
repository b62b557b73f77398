/*
 * A TextView that centres its left or top compound drawable together with its text, sizing the
 * drawable to drawW by drawH (15dp each by default). onDraw resizes the drawable, measures the
 * content and translates the canvas before the normal TextView drawing runs, so the shift applies
 * to both icon and text.
 */
package com.elrivia.oxygen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.utils.DisplayUtils;

public class MTextView extends AppCompatTextView {
    private int drawableWidth, drawableHeight;

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTextView);
        drawableWidth = typedArray.getDimensionPixelSize(R.styleable.MTextView_drawW,DisplayUtils.dp2px(context, 15));
        drawableHeight = typedArray.getDimensionPixelSize(R.styleable.MTextView_drawH, DisplayUtils.dp2px(context,15));
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //让图标和文字整体居中显示
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null){
            // A left drawable takes priority; the top one is only considered when there is no left
            // drawable.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null){
                drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
                // Setting the drawables here leaves only this one, so any right or bottom drawable
                // is dropped from the view.
                setCompoundDrawables(drawableLeft, null, null, null);

                int compoundDrawablePadding = getCompoundDrawablePadding();
                float textWidth = getWidth() - drawableWidth - compoundDrawablePadding - getPaddingStart() - getPaddingEnd();
                // Text wider than the space left beside the icon is capped at that space. Example:
                // a 200px view with no padding, 15px icon, 5px gap and 60px text draws 80px,
                // shifted right by (200 - 80) / 2 = 60.
                textWidth = Math.min(getPaint().measureText(getText().toString()), textWidth);
                float shouldDrawAllWidth = textWidth + compoundDrawablePadding + drawableWidth;
                canvas.translate((getWidth() - getPaddingRight() - getPaddingLeft() - shouldDrawAllWidth) / 2, 0);
            }else {
                Drawable drawableTop = drawables[1];
                if (drawableTop != null){
                    drawableTop.setBounds(0, 0, drawableWidth, drawableHeight);
                    setCompoundDrawables(null, drawableTop, null, null);
                    Rect textBoundsRect = new Rect();
                    getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), textBoundsRect);
                    // Uses the tight glyph bounds of the text, not the line height, for the
                    // vertical centring sum.
                    float textHeight = textBoundsRect.height();

                    float shouldDrawAllHeight = textHeight + getCompoundDrawablePadding() + drawableHeight;
                    canvas.translate(0, (getHeight() - getPaddingTop() - getPaddingBottom() - shouldDrawAllHeight) / 2);
                }
            }
        }
        super.onDraw(canvas);
    }
}
