/*
 * Turns a list of any items into a NumberPicker's displayed strings and maps the picker's value
 * back to the item at that index. Positions are list indices counted from 0, and
 * getSelectedItemData reads the list last given to setItemData.
 */
package com.elrivia.oxygen.widgets.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: an IWheelEntity shows its wheel text, anything else its toString().
 */
public class WheelView extends NumberPicker {
    private List<?> mItems = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner text field from taking focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItemData(List<?> items) {
        mItems = items;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
        }
        // Displayed values are cleared before the range changes so the old array is never indexed
        // with the new range. Going from 3 items to 10, value 9 would lie past the old array's
        // end.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gets the range 0..0, since max can't fall below min. The displayed
        // values then stay null and the wheel shows the number 0.
        setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public Object getSelectedItemData() {
        // An empty list gives null rather than indexing position 0.
        return mItems.isEmpty() ? null : mItems.get(getValue());
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        setValue(position);
    }
}
