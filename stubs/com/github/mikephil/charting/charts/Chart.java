// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: the chart
// view base. It keeps the data it is given (getData) and draws each data set's entries in order,
// as bars or as a line, scaled to the largest value; the styling setters change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Unlike MPAndroidChart, it draws no axes, labels, legend or description and handles no touch.
 * Entries are spaced by index, not by x, and scaled against the largest y, never less than 1.
 * Example: ys 2 and 4 on a 200 px high view give max 4, so the first bar's top is at 200 - 200*2/4
 * = 100.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
    }

    protected abstract boolean drawsBars();

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float max = 1f;
        int count = 1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            count = Math.max(count, set.getEntryCount());
            for (int j = 0; j < set.getEntryCount(); j++) max = Math.max(max, set.getEntryForIndex(j).getY());
        }
        float slot = getWidth() / (float) count, h = getHeight();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            float px = 0, py = 0;
            for (int j = 0; j < set.getEntryCount(); j++) {
                float x = slot * (j + 0.5f), y = h - h * set.getEntryForIndex(j).getY() / max;
                if (drawsBars()) canvas.drawRect(x - slot / 4, y, x + slot / 4, h, paint);
                else if (j > 0) canvas.drawLine(px, py, x, y, paint);
                px = x;
                py = y;
            }
        }
    }
}
