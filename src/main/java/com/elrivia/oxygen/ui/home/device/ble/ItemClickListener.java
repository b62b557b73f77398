/*
 * Callback through which the scan list reports a tapped device and its position.
 */
package com.elrivia.oxygen.ui.home.device.ble;

import com.elrivia.oxygen.ble.Device;

public interface ItemClickListener {
    void onTapItem(int position, Device device);
}
