// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: the line chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/**
 * clear() sets data null; zoom, touch, drag, animation and range calls do nothing.
 */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean drawsBars() {
        return false;
    }

    public void clear() {
        setData(null);
    }

    public void resetZoom() {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
    }
}
