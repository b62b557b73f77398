/*
 * Singleton that links scanning, devices and connections. Devices are cached by address whether a
 * scan finds them or connect asks for them, and each address maps to at most one Connection. Scan
 * events go to ScanListeners; connection, GATT and adapter events go to EventObservers. Connection
 * reads the context, the connection map and the observer list directly. init must run before
 * startScan or connect, since both use the context and the adapter.
 */
package com.elrivia.oxygen.ble;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.elrivia.oxygen.ble.callback.ScanListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's BLE entry point: LE scanning, connections by address, event observers. Call its
 * methods on the main thread.
 */
public class EasyBLE {
    private static final EasyBLE instance = new EasyBLE();

    Application context;
    private BluetoothAdapter adapter;
    private boolean scanning;
    /**
     * Keyed by address; insertion order is kept, so getConnections lists connections in the order
     * they were created.
     */
    final Map<String, Connection> connections = new LinkedHashMap<>();
    /**
     * Every Device seen or requested, by address; only init removes entries.
     */
    private final Map<String, Device> devices = new HashMap<>();
    /**
     * Copy-on-write lists let a listener register or unregister during a notification loop without
     * disturbing the loop.
     */
    final CopyOnWriteArrayList<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ScanListener> scanListeners = new CopyOnWriteArrayList<>();

    public static EasyBLE getInstance() {
        return instance;
    }

    /** Binds to the application; what an earlier init held (a former test's) is dropped. */
    public void init(Application application) {
        context = application;
        connections.clear();
        devices.clear();
        scanning = false;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a manager, adapter stays null, so isBluetoothOn is false and scanning and
        // connecting do nothing.
        adapter = manager == null ? null : manager.getAdapter();
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // When the adapter turns off, scan listeners get onScanStop first; observers then
                // get the new state, which is -1 when the extra is missing.
                if (state == BluetoothAdapter.STATE_OFF) scanStopped();
                for (EventObserver o : observers) o.onBluetoothAdapterStateChanged(state);
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public boolean isInitialized() {
        return context != null;
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        // A call while already scanning, or with Bluetooth off or unavailable, does nothing and
        // reports nothing.
        if (scanning || !isBluetoothOn()) return;
        // Codes for onScanError: 0 means fine-location permission is missing, 1 means location
        // services are off, and 2 means the system reported a scan failure.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            for (ScanListener l : scanListeners) l.onScanError(0, "no location permission");
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && !LocationManagerCompat.isLocationEnabled(lm)) {
            for (ScanListener l : scanListeners) l.onScanError(1, "location service off");
            return;
        }
        scanning = true;
        for (ScanListener l : scanListeners) l.onScanStart();
        // The scan has no filter and no time limit. It runs until stopScan, until the adapter
        // turns off, or until a scan failure.
        adapter.getBluetoothLeScanner().startScan(scanCallback);
    }

    public void stopScan() {
        if (!scanning) return;
        // With Bluetooth already off the scanner is not called, but listeners still learn that the
        // scan ended.
        if (isBluetoothOn()) adapter.getBluetoothLeScanner().stopScan(scanCallback);
        scanStopped();
    }

    private void scanStopped() {
        // Ensures onScanStop is sent only once, even when stopScan and the adapter-off broadcast
        // both arrive.
        if (!scanning) return;
        scanning = false;
        for (ScanListener l : scanListeners) l.onScanStop();
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            Device device = devices.get(address);
            boolean isNew = device == null;
            // isNew is true only when no Device was cached for the address, whether by an earlier
            // scan or by connect.
            if (isNew) devices.put(address, device = new Device(result.getDevice()));
            ScanRecord record = result.getScanRecord();
            // An advertised name replaces the cached one; a record without a name keeps the old
            // name.
            if (record != null && record.getDeviceName() != null) device.name = record.getDeviceName();
            for (ScanListener l : scanListeners) l.onScanResult(device, isNew);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failure clears scanning without onScanStop; listeners get onScanError with code 2
            // instead.
            scanning = false;
            for (ScanListener l : scanListeners) l.onScanError(2, "scan failed: " + errorCode);
        }
    };

    /**
     * @param address upper-case MAC
     * @return the existing connection to that address, or a new one being connected; null when
     * Bluetooth is off
     */
    public Connection connect(String address, ConnectionConfiguration configuration) {
        Connection connection = connections.get(address);
        // An existing connection is returned whatever its state, and the configuration passed now
        // is ignored. With Bluetooth off and no existing connection, the result is null.
        if (connection != null || !isBluetoothOn()) return connection;
        Device device = devices.get(address);
        // getRemoteDevice throws IllegalArgumentException for a malformed address. Caching the
        // Device means later scan results update this same object.
        if (device == null) devices.put(address, device = new Device(adapter.getRemoteDevice(address)));
        connection = new Connection(this, device, configuration);
        // Stored before connect starts, so an observer reacting to CONNECTING already finds it in
        // the map.
        connections.put(address, connection);
        connection.connect();
        return connection;
    }

    public Collection<Connection> getConnections() {
        return new ArrayList<>(connections.values());
    }

    public void releaseConnection(Device device) {
        Connection connection = connections.get(device.getAddress());
        if (connection != null) connection.release();
    }

    public void releaseAllConnections() {
        // Loops over a snapshot because each release removes its own entry from connections.
        for (Connection connection : getConnections()) connection.release();
    }

    public void registerObserver(EventObserver observer) {
        // Registering the same observer twice keeps a single registration.
        observers.addIfAbsent(observer);
    }

    public void unregisterObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public void addScanListener(ScanListener listener) {
        scanListeners.addIfAbsent(listener);
    }

    public void removeScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }
}
