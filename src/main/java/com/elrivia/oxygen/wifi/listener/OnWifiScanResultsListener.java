package com.elrivia.oxygen.wifi.listener;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Receives the scan results each time the system announces new ones.
 */
public interface OnWifiScanResultsListener {
    void onScanResults(List<ScanResult> results);
}
