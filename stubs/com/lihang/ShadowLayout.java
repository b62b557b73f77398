// Stand-in for com.lihang.ShadowLayout (not served): a plain FrameLayout; the layouts set no
// shadow attributes and the code calls only View methods on it.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no shadow, unlike the real ShadowLayout.
 */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
