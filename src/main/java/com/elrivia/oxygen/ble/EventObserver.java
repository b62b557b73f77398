package com.elrivia.oxygen.ble;

import java.util.UUID;

/**
 * BLE events, delivered on the main thread.
 */
public interface EventObserver {
    /** @param state a BluetoothAdapter STATE_* value */
    default void onBluetoothAdapterStateChanged(int state) {}

    /**
     * Every method has an empty default body, so an observer overrides only the events it handles.
     */
    default void onConnectionStateChanged(Device device) {}

    /** A connection attempt ended with a GATT error status. */
    default void onConnectFailed(Device device, int errorCode) {}

    /** A connection attempt got no connection or no services in time. */
    default void onConnectTimeout(Device device, int errorCode) {}

    /**
     * value holds the bytes of one change as received; serviceUUID and characterUUID name where it
     * came from.
     */
    default void onCharacteristicChanged(Device device, UUID serviceUUID, UUID characterUUID, byte[] value) {}

    /** All packages of a write request were written. */
    default void onCharacteristicWrite(Request request, byte[] value) {}

    /**
     * Reports the outcome of a notification switch request, not of a write.
     */
    default void onNotificationChanged(Request request, boolean enabled) {}

    /** No read request exists, so this is never called. */
    default void onCharacteristicRead(Request request, byte[] value) {}

    /** No RSSI request exists, so this is never called. */
    default void onRssiRead(Request request, int rssi) {}
}
