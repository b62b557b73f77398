// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: the bar chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * Shadow, value-above-bar and max-count setters ignore their argument here.
 */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean drawsBars() {
        return true;
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void notifyDataSetChanged() {
        invalidate();
    }
}
