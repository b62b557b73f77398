/*
 * A reusable title bar: a RelativeLayout that inflates include_title_bar into itself and shows a
 * back icon, title, right text or icon, and a divider line. The three-argument constructor copies
 * styled XML attributes into fields, then initView reads those fields to configure the child
 * views, so every field must be set before initView runs. After construction the public setters
 * change the child views directly, each guarded by a null check on its view.
 */
package com.elrivia.oxygen.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.oxygen.R;

public class CommonTitleBar extends RelativeLayout {
    private View contentView;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    /**
     * Kept so getTitle returns the latest text, including values set later through setTitle.
     */
    private String title;
    private String rightText;
    private int titleColor;
    private View line;
    private int backResource;      //返回图标
    private boolean lineVisible;//分隔线是否显示
    /**
     * rightImgResource uses -1 to mean no right icon; color is the background of the whole bar.
     */
    private int rightImgResource, color;
    private boolean backVisible;//返回按钮布局是否显示

    public View getContentView() {
        return contentView;
    }

    public String getTitle() {
        return title;
    }


    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Hides with INVISIBLE, so the back icon keeps its space, unlike the GONE used in initView
     * when backVisible is false.
     */
    public void setBackVisiBle(boolean isShow){
        ivBack.setVisibility(isShow?VISIBLE:INVISIBLE);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
            title = typedArray.getString(R.styleable.CommonTitleBar_tb_title);
            rightText = typedArray.getString(R.styleable.CommonTitleBar_tb_right_text);
            // Falls back to the black_333 colour resource when the attribute is absent, the same
            // colour the no-attrs branch uses.
            titleColor = typedArray.getColor(R.styleable.CommonTitleBar_tb_title_color,
                    getResources().getColor(R.color.black_333));
            backResource = typedArray.getResourceId(R.styleable.CommonTitleBar_tb_back_icon, R.mipmap.back);
            lineVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_tb_line_visible, false);
            rightImgResource = typedArray.getResourceId(R.styleable.CommonTitleBar_tb_right_icon, -1);
            backVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_tb_back_visible, true);
            // Without attrs the fields keep their Java defaults: color 0 (transparent),
            // backVisible false and no right icon; only the title colour gets its XML default.
            color = typedArray.getColor(R.styleable.CommonTitleBar_tb_view_bg, Color.WHITE);
            typedArray.recycle();
        } else {
            titleColor = getResources().getColor(R.color.black_333);
        }

        initView(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This constructor never reads attrs, so the title bar gets only the field defaults and
        // the XML default title colour.
        titleColor = getResources().getColor(R.color.black_333);
        initView(context);
    }

    void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so contentView and its
        // background colour cover the whole bar, not just the inflated children.
        contentView = LayoutInflater.from(context).inflate(R.layout.include_title_bar, this, true);
        contentView.setBackgroundColor(color);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(backResource);
        ivBack.setVisibility(backVisible ? VISIBLE : GONE);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(titleColor);
        // An empty or null title leaves tvTitle with whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }

        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
        ivRight = findViewById(R.id.iv_right);
        // The -1 sentinel from the attribute default decides whether the right icon shows at all.
        if(rightImgResource != -1){
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageResource(rightImgResource);
        }else {
            ivRight.setVisibility(GONE);
        }
        line = findViewById(R.id.line);
        // INVISIBLE rather than GONE keeps the line's space in the layout when it is hidden.
        line.setVisibility(lineVisible ? VISIBLE : INVISIBLE);


    }

    /**
     * Also forces the icon visible, overriding a hidden state from backVisible or setBackVisiBle.
     */
    public void setLeftIcon(int resId) {
        if (ivBack != null) {
            ivBack.setImageResource(resId);
            ivBack.setVisibility(VISIBLE);
        }
    }

    public void setRightText(String rightText) {
        if(tvRight != null){
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
    }

    public void setRightIcon(int resId){
        if(ivRight != null){
            ivRight.setImageResource(resId);
            ivRight.setVisibility(VISIBLE);
        }
    }

    public void setRightIconListener(OnClickListener onClickListener){
        if(ivRight != null){
            ivRight.setOnClickListener(onClickListener);
        }
    }

    public void setRightTextListener(OnClickListener onClickListener){
        if(tvRight != null){
            tvRight.setOnClickListener(onClickListener);
        }
    }


    public void setBackListener(OnClickListener onClickListener) {
        if (ivBack != null) {
            ivBack.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only changes the text, not visibility: if the bar was built without a title, tvTitle stays
     * at whatever visibility the layout set.
     */
    public void setTitle(String title) {
        this.title=title;
        if(tvTitle != null){
            tvTitle.setText(title);
        }
    }
}
