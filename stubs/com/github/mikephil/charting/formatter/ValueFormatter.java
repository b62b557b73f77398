// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: turns a value into
// its label (the axes and sets take it but draw no labels).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
