/*
 * Items implementing it give the text a WheelView shows for them.
 */
package com.elrivia.oxygen.widgets.wheelview;

public interface IWheelEntity {
    String getWheelText();
}
