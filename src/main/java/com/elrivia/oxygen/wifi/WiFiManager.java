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
    private final WifiManager wifiManager;
    private OnWifiScanResultsListener listener;

    private WiFiManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (listener != null) listener.onScanResults(getScanResults());
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public static WiFiManager getInstance(Context context) {
        if (instance == null) instance = new WiFiManager(context.getApplicationContext());
        return instance;
    }

    public void setOnWifiScanResultsListener(OnWifiScanResultsListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }
}
