// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
