/*
 * Builds a RelativeLayout that shows a centered background image with a badge in its top-end
 * corner. The badge is either a plain red dot or a rounded counter label, chosen once by the
 * mv_mode attribute. The constructor reads the attributes, and init() then creates the children
 * and turns the view's own padding into an inset around the background image. onMeasure sizes that
 * image from the measured size minus the saved padding. Public setters change the children
 * afterwards, and showRedDot and showTextDot do nothing when their badge was not created.
 */
package com.elrivia.oxygen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.utils.DisplayUtils;

public class MessageView extends RelativeLayout {
    private ImageView ivBg;
    private ImageView ivRedDot;
    private TextView tvDot;
    /**
     * Horizontal and vertical padding, read in init() before the padding is cleared; onMeasure
     * subtracts them from the measured size to size the background image.
     */
    private int wPadding;
    private int hPadding;
    /**
     * Drawable id from mv_src, or -1 when the attribute is absent, in which case no image is set
     * on the background.
     */
    private int resource;
    private boolean isShow;
    private float padding;
    /**
     * Value from mv_mode; init() builds the red dot only for DOT and the counter label for any
     * other value.
     */
    private int mode;
    private int dotMargin;

    @IntDef({Mode.DOT, Mode.TEXT_DOT})
    private @interface Mode {
        int DOT = 0;
        int TEXT_DOT = 1;
    }

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageView);
        resource = ta.getResourceId(R.styleable.MessageView_mv_src, -1);
        isShow = ta.getBoolean(R.styleable.MessageView_mv_show, false);
        padding = ta.getDimension(R.styleable.MessageView_mv_src_padding, 0);
        // When mv_dot_margin is absent, the dot sits 7dp in from the top and end edges, converted
        // to pixels.
        dotMargin = ta.getDimensionPixelOffset(R.styleable.MessageView_mv_dot_margin, DisplayUtils.dp2px(getContext(), 7));
        mode = ta.getInt(R.styleable.MessageView_mv_mode, Mode.DOT);
        ta.recycle();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The background image fills the measured area minus the padding captured in init(). For a
        // 48px view with 6px padding on every side it gets 36x36 and stays centered, so the
        // padding shows as a margin around the image.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        LayoutParams params = (LayoutParams) ivBg.getLayoutParams();
        params.width = width - wPadding;
        params.height = height - hPadding;
        params.addRule(CENTER_IN_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void setRedDotSize(int radius) {
        LayoutParams params = (LayoutParams) ivRedDot.getLayoutParams();
        // radius is in dp and is doubled to a diameter, so radius 4 gives the same 8dp dot that
        // init() creates; ivRedDot exists only in DOT mode.
        int dot = DisplayUtils.dp2px(getContext(), radius * 2);
        params.width = dot;
        params.height = dot;
        ivRedDot.setLayoutParams(params);
    }

    private void init() {
        ivBg = new ImageView(getContext());
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBg.setVisibility(VISIBLE);
        // The padding must be read before setPadding below clears it, because it survives only as
        // the image inset computed in onMeasure.
        wPadding = getPaddingStart() + getPaddingEnd();
        hPadding = getPaddingTop() + getPaddingBottom();
        if (resource != -1)
            ivBg.setImageResource(resource);
        addView(ivBg);
        setPadding(0, 0, 0, 0);//padding会在布局内容外面产生。
        if (mode == Mode.DOT) {
            ivRedDot = new ImageView(getContext());
            ivRedDot.setImageResource(R.drawable.red_dot);
            int dot = DisplayUtils.dp2px(getContext(), 8);
            LayoutParams params = new LayoutParams(dot, dot);
            params.addRule(ALIGN_PARENT_END);
            // Offsets the dot from the top and end edges by dotMargin, so it sits inside the
            // corner.
            params.setMargins(0, dotMargin, dotMargin, 0);
            ivRedDot.setLayoutParams(params);
            // The dot starts visible only when mv_show is true.
            ivRedDot.setVisibility(isShow ? VISIBLE : GONE);
            addView(ivRedDot);
        } else {
            // Counter label for any non-DOT mode; it starts hidden and is shown by showTextDot
            // with a non-zero count.
            tvDot = new TextView(getContext());
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A 100px corner radius fully rounds any label up to 200px on a side, so the square
            // labels sized by showTextDot draw as circles.
            gradientDrawable.setCornerRadius(100);
            gradientDrawable.setDither(true);
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.primary_color));
            tvDot.setBackground(gradientDrawable);
            // The text size is in sp, while the 5px padding and 10px margins are raw pixels and
            // are not scaled by density.
            tvDot.setTextSize(7);
            tvDot.setPadding(5, 5, 5, 5);
            tvDot.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvDot.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.setMargins(0, 10, 10, 0);
            tvDot.setLayoutParams(params);
            tvDot.setVisibility(GONE);
            addView(tvDot);
        }
        // With clipping turned off, a badge that extends past the layout's bounds is still drawn.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Tints only the background image; the badge keeps its own colors.
     */
    public void setFilterColor(int color) {
        if (ivBg != null)
            ivBg.setColorFilter(color);
    }

    public ImageView getIvBg() {
        return ivBg;
    }


    public void showRedDot(boolean isshow) {
        if (ivRedDot != null)
            ivRedDot.setVisibility(isshow ? VISIBLE : GONE);
    }

    /**
     * Zero hides the label; any other number is shown, capped as "99+" above 99, and the label is
     * resized to fit before it becomes visible.
     */
    public void showTextDot(int number) {
        if (tvDot == null) return;
        if (number == 0) {
            tvDot.setVisibility(GONE);
        } else {
            String text = number > 99 ? "99+" : String.valueOf(number);
            Paint paint = new Paint();
            paint.setTextSize(tvDot.getTextSize());
            float measure = paint.measureText(text);
            // Both sides use the larger of the text width and the line height, so the label is
            // always square. With a 12px line height and a 7px wide "5" it becomes 22x22 after 5px
            // padding on each side, and "99+" yields a larger square.
            float max = Math.max(measure, paint.descent() - paint.ascent());
            LayoutParams params = (LayoutParams) tvDot.getLayoutParams();
            params.width = tvDot.getPaddingStart() + (int) max + tvDot.getPaddingEnd();
            params.height = (int) max + tvDot.getPaddingTop() + tvDot.getPaddingBottom();
            tvDot.setLayoutParams(params);
            tvDot.setText(text);
            tvDot.setVisibility(VISIBLE);
        }
    }

    public void setImage(int resource) {
        if (ivBg != null)
            ivBg.setImageResource(resource);
    }
}
