// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (not served): the code uses
// only its DividerType, which this stand-in's date dialog does not draw.
package com.contrarywind.view;

public class WheelView {
    public enum DividerType { FILL }
}
