/*
 * A callback told through onSelect which item of type T was chosen.
 */
package com.elrivia.oxygen.widgets.flowlayout;

public interface OnItemSelectedListener<T> {
    void onSelect(T item);
}
