// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: a bar chart's data.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * Ignored: bars here are always half a slot wide.
     */
    public void setBarWidth(float width) {
    }
}
