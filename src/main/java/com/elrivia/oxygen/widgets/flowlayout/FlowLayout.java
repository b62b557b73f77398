/*
 * Shows a list of selectable text chips in a RecyclerView hosted inside this FrameLayout. The
 * chips either wrap in rows from the start edge or sit in a fixed-column grid. Colors, sizes,
 * radius, stroke and padding are read once from XML attributes in init, then applied by the
 * adapter each time it binds an item. The adapter keeps the entity list and one selectedIndex. A
 * tap or select() changes that index and rebinds every item so only one chip shows the selected
 * styling; taps also report the entity to the registered listener.
 */
package com.elrivia.oxygen.widgets.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.elrivia.oxygen.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends FrameLayout {
    private static final String TAG = "FlowLayout";
    private RecyclerView rv;
    private FLAdapter mAdapter;
    /**
     * Stored in sp, because TextView.setTextSize(float) treats its argument as sp.
     */
    private float textSize;
    private float selectedTextSize;

    private int textColor;
    private int selectedTextColor;
    private int bgColor;
    private int itemBgColor;
    private int itemSelectedBgColor;
    /**
     * Corner radius and stroke width are in pixels; the stroke width is truncated to whole pixels
     * when drawn.
     */
    private float radius;
    private float strokeWidth;
    private int strokeColor;
    private int strokeSelectedColor;

    /**
     * Item paddings in pixels, applied to every chip's TextView in setItemLayout.
     */
    private int pStart;
    private int pEnd;
    private int pTop;
    private int pBottom;

    /**
     * Read only in init, so the layout manager and the chip margins are fixed for the life of the
     * view.
     */
    private boolean isFlow;

    private int gridColumnNum;

    public FlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);

    }

    private OnItemSelectedListener itemSelectedListener;

    public void setListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    private void init(AttributeSet attrs) {
        // 获取自定义属性
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // The default is 14sp converted to pixels and back again. For example, with scaledDensity
        // 3, sp2px(14) gives 42.5, truncated to 42, and px2sp(42) gives 14.5, truncated to 14.
        textSize = px2sp(array.getDimension(R.styleable.FlowLayout_fl_text_size, sp2px(14)));
        Log.e(TAG, "textSize:" + textSize);
        selectedTextSize = px2sp(array.getDimension(R.styleable.FlowLayout_fl_text_size, sp2px(textSize)));
        textColor = array.getColor(R.styleable.FlowLayout_fl_text_color, Color.GRAY);
        selectedTextColor = array.getColor(R.styleable.FlowLayout_fl_selected_text_color, Color.WHITE);
        bgColor = array.getColor(R.styleable.FlowLayout_fl_bg, Color.TRANSPARENT);
        itemBgColor = array.getColor(R.styleable.FlowLayout_fl_item_bg, Color.TRANSPARENT);
        itemSelectedBgColor = array.getColor(R.styleable.FlowLayout_fl_item_selected_bg, Color.parseColor("#32CAA4"));
        radius = array.getDimension(R.styleable.FlowLayout_fl_item_radius, 10f);
        strokeWidth = array.getDimension(R.styleable.FlowLayout_fl_item_stroke_width, 0f);
        strokeColor = array.getColor(R.styleable.FlowLayout_fl_item_stroke_color, 0);
        strokeSelectedColor = array.getColor(R.styleable.FlowLayout_fl_item_selected_stroke_color, 0);
        isFlow = array.getBoolean(R.styleable.FlowLayout_fl_is_flow, true);
        // Used as the GridLayoutManager span count when isFlow is false; GridLayoutManager rejects
        // a value below 1.
        gridColumnNum = array.getInt(R.styleable.FlowLayout_fl_grid_num, 3);

        pStart = array.getDimensionPixelOffset(R.styleable.FlowLayout_fl_item_padding_start, dp2px(12));
        pEnd = array.getDimensionPixelOffset(R.styleable.FlowLayout_fl_item_padding_end, dp2px(12));
        pTop = array.getDimensionPixelOffset(R.styleable.FlowLayout_fl_item_padding_top, dp2px(8));
        pBottom = array.getDimensionPixelOffset(R.styleable.FlowLayout_fl_item_padding_bottom, dp2px(8));
        array.recycle();

        setBackgroundColor(bgColor);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rv = new RecyclerView(getContext());
        rv.setLayoutParams(lp);
        // Adds a 10dp gap below every item in both flow and grid mode.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = dp2px(10);
            }
        });

        // Flow mode wraps variable-width chips from the start edge. Grid mode uses gridColumnNum as
        // the GridLayoutManager span count, which is the number of columns in a vertical grid.
        if (isFlow) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setJustifyContent(JustifyContent.FLEX_START);
            manager.setFlexWrap(FlexWrap.WRAP);
            rv.setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), gridColumnNum);
            rv.setLayoutManager(manager);
        }

        // A single adapter instance holds all data and selection state; every public data method
        // forwards to it.
        mAdapter = new FLAdapter<>(getContext());
        rv.setAdapter(mAdapter);

        addView(rv);
    }

    private void setNormalBgDrawable(GradientDrawable shape) {
        shape.setColor(itemBgColor);
        shape.setCornerRadius(radius);
        shape.setStroke((int) strokeWidth, strokeColor);
    }

    private void setSelectedDrawable(GradientDrawable shape) {
        shape.setColor(itemSelectedBgColor);
        shape.setCornerRadius(radius);
        shape.setStroke((int) strokeWidth, strokeSelectedColor);
    }

    /**
     * Out-of-range indexes are ignored, so select(-1) or any call on an empty list changes
     * nothing. notifyDataSetChanged rebinds all items so the previous chip loses its selected
     * styling.
     */
    public void select(int index) {
        if (index < 0 || index >= mAdapter.getItemCount()) {
            return;
        }

        mAdapter.selectedIndex = index;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The cast is unchecked, so the caller's T must match the type of the stored entities, or a
     * ClassCastException is thrown at the assignment.
     */
    public <T extends IFlowEntity> T getSelectedEntity() {
        return (T) mAdapter.getSelectedEntity();
    }

    /**
     * Appends to the current items without changing selectedIndex.
     */
    public void addData(List<? extends IFlowEntity> entities) {
        mAdapter.addData(entities);
    }

    /**
     * Clears the items and then inserts the new ones; selectedIndex is kept, or reset to the first
     * item when the new list is shorter.
     */
    public void refreshData(List<? extends IFlowEntity> entities) {
        mAdapter.replaceData(entities);
    }

    private class FLAdapter<T extends IFlowEntity> extends RecyclerView.Adapter<ViewHolder> {
        private List<T> list;
        /**
         * Position of the one highlighted item, 0 by default. It is compared against the adapter
         * position in onBindViewHolder.
         */
        private int selectedIndex;
        private Context context;

        public T getSelectedEntity() {
            // Null when the list is empty.
            return selectedIndex < list.size() ? list.get(selectedIndex) : null;
        }

        /**
         * Rebinds the whole list rather than only the inserted range.
         */
        public void addData(List<T> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void replaceData(List<T> list) {
            this.list.clear();
            this.list.addAll(list);
            // The index is reset only when it no longer points inside the new list. For example,
            // index 4 with a new list of 3 items becomes 0, while index 1 is kept.
            if (selectedIndex >= list.size()) selectedIndex = 0;
            notifyDataSetChanged();
        }

        public FLAdapter(Context context) {
            this.context = context;
            this.list = new ArrayList<>();
            selectedIndex = 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The RelativeLayout is the item view, so the TextView can be centered inside the cell
            // it is given.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            TextView tv = new TextView(context);
            // Each holder gets its own GradientDrawable, so the styling applied while binding
            // changes only that chip's background.
            tv.setBackground(new GradientDrawable());
            setItemLayout(tv);
            relativeLayout.addView(tv);
            return new ViewHolder(relativeLayout, tv);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Both branches set every style property. Holders are reused, so a chip that was
            // selected before must be reset when it is bound to another position.
            if (position == selectedIndex) {
                holder.tv.setTextSize(selectedTextSize);
                holder.tv.setTextColor(selectedTextColor);
                // The cast holds because onCreateViewHolder always installs a GradientDrawable as
                // the background.
                setSelectedDrawable((GradientDrawable) holder.tv.getBackground());
            } else {
                holder.tv.setTextSize(textSize);
                holder.tv.setTextColor(textColor);
                setNormalBgDrawable((GradientDrawable) holder.tv.getBackground());
            }

            holder.tv.setOnClickListener(listener);
            // The tag carries the bound position to the shared click listener and is refreshed on
            // every bind, because a reused holder may show a different item.
            holder.tv.setTag(position);
            holder.tv.setText(list.get(position).getText());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * One listener instance is shared by all chips. It reads the tapped position from the
         * view's tag, updates the selection and rebinds everything before notifying the outside
         * listener with the tapped entity.
         */
        private View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) (v.getTag());
                selectedIndex = index;
                notifyDataSetChanged();
                if (itemSelectedListener != null) {
                    itemSelectedListener.onSelect(list.get(index));
                }
            }
        };

        private void setItemLayout(TextView view) {
            view.setGravity(Gravity.CENTER);
            int hPadding = dp2px(8);
            int vPadding = dp2px(6);
            view.setPadding(hPadding, vPadding, hPadding, vPadding);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Only flow mode gets a 5dp start margin, which separates wrapped chips horizontally;
            // grid cells stay centered without a margin.
            if (isFlow) {
                lp.setMargins(dp2px(5), 0, 0, 0);
            }

            view.setPadding(pStart, pTop, pEnd, pBottom);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Holds the inner TextView as well as the wrapper item view, so binding can style the chip
     * without looking it up.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(@NonNull View itemView, TextView tv) {
            super(itemView);
            this.tv = tv;
        }
    }

    private int px2dp(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10dp
     * at density 2.625 is 26.25, plus 0.5 gives 26.75, which truncates to 26.
     */
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private float dp2pxFloat(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so sp values track the system text
     * size setting.
     */
    private int px2sp(float px) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    private int sp2px(float sp) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    private float distance4PointF(PointF p1, PointF p2) {
        //直角三角形的两条直角边长，向量p1p2
        float a, b;
        a = p2.x - p1.x;
        b = p2.y - p1.y;
        return (float) Math.sqrt(a * a + b * b);
    }

}
