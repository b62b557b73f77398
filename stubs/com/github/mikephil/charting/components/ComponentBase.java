// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: base of the chart's
// parts; enabling or disabling a part changes nothing in this stand-in.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
