// Stand-in for FlycoTabLayout's SlidingTabLayout (the served build lacks setViewPager2): a
// scrolling row of title TextViews bound to a ViewPager2; a tap selects the page, and the page
// shown is the highlighted (bold, full alpha) tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/**
 * Calling setViewPager2 again unregisters the old pager's callback and rebuilds the tabs. Unlike
 * FlycoTabLayout, no indicator or divider is drawn, and the tab attributes from XML are not read.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager2 pager;
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager2(ViewPager2 vp, ArrayList<String> titles) {
        if (pager != null) pager.unregisterOnPageChangeCallback(callback);
        pager = vp;
        tabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, 0, pad, 0);
            int page = i;
            tv.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        vp.registerOnPageChangeCallback(callback);
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setSelected(i == position);
            tv.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tv.setAlpha(i == position ? 1f : 0.5f);
        }
        if (position < tabs.getChildCount()) smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
    }
}
