// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served), a renderer: a selected value
// (this stand-in selects none).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
