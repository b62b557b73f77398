package com.elrivia.oxygen.ble.callback;

import com.elrivia.oxygen.ble.Device;

/**
 * isNew lets a listener tell first sightings from repeated results for a device.
 */
public interface ScanListener {
    void onScanStart();

    void onScanStop();

    /** @param isNew the device was not seen before */
    void onScanResult(Device device, boolean isNew);

    /** @param errorCode 0 no location permission, 1 location service off, 2 scan failed */
    void onScanError(int errorCode, String errorMsg);
}
