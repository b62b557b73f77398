// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: the chart description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
