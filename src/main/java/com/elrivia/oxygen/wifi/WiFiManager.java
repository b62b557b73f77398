/*
 * Wraps the system WifiManager as one instance per application context. startScan asks the system
 * for a scan. A broadcast receiver, registered when the instance is built, forwards each
 * scan-results-available broadcast to the current listener along with the latest results.
 * getScanResults can also be read directly at any time.
 */
package com.elrivia.oxygen.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.elrivia.oxygen.wifi.listener.OnWifiScanResultsListener;

import java.util.List;

/**
 * Wi-Fi scanning for picking the router a device should join.
 */
public class WiFiManager {
    private static WiFiManager instance;
    private final Context context;
    private final WifiManager wifiManager;
    private OnWifiScanResultsListener listener;

    private WiFiManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The receiver reads the listener field on each broadcast, so a listener set after
        // construction still gets results.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (listener != null) listener.onScanResults(getScanResults());
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /** One per application (a new one for each Robolectric test's application). */
    public static WiFiManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The cached instance is reused only for the very same application context object. A
        // different context builds and registers a fresh one.
        if (instance == null || instance.context != app) instance = new WiFiManager(app);
        return instance;
    }

    public void setOnWifiScanResultsListener(OnWifiScanResultsListener listener) {
        // Only one listener is kept: setting another replaces it, and null stops forwarding.
        this.listener = listener;
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }
}
