/*
 * Wraps a BluetoothDevice with a display name and the connection state, which Connection writes
 * and observers read.
 */
package com.elrivia.oxygen.ble;

import android.bluetooth.BluetoothDevice;

/**
 * A BLE peripheral seen in a scan or connected by address.
 */
public class Device {
    final BluetoothDevice origin;
    String name;
    ConnectionState connectionState = ConnectionState.DISCONNECTED;

    Device(BluetoothDevice origin) {
        this.origin = origin;
        // The system name can be null here; EasyBLE's scan callback replaces it whenever a scan
        // record carries a name.
        this.name = origin.getName();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return origin.getAddress();
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public boolean isConnected() {
        // Counts as connected from link up through service discovery; no other state does.
        return connectionState == ConnectionState.CONNECTED
                || connectionState == ConnectionState.SERVICE_DISCOVERING
                || connectionState == ConnectionState.SERVICE_DISCOVERED;
    }

    @Override
    public String toString() {
        return "Device{" + name + ", " + getAddress() + ", " + connectionState + '}';
    }
}
