/*
 * Drives one GATT link through its states and runs write and notification requests strictly one
 * after another. connect opens the GATT and starts a connect timeout. Callbacks then move the
 * state to CONNECTED, SERVICE_DISCOVERING and SERVICE_DISCOVERED, or call fail, which may schedule
 * another attempt. execute queues requests, and next runs one at a time; it moves on after a
 * callback, a timeout, or at once when a step cannot start. Each state change and result goes to
 * EasyBLE's observers, and closeGatt resets the queue, the timers and the GATT together.
 */
package com.elrivia.oxygen.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * The GATT link to one device: connects, reconnects, discovers services and runs requests one at
 * a time. GATT callbacks are handed to the main thread; a callback from a closed BluetoothGatt is
 * dropped.
 */
public class Connection {
    /**
     * Client Characteristic Configuration descriptor; its value turns notifications or indications
     * on or off.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The MTU is never negotiated, so it stays at the BLE default. */
    private static final int MTU = 23;

    private final EasyBLE ble;
    private final Device device;
    private final ConnectionConfiguration config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending requests. current is the one in flight and is null when idle.
     */
    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private BluetoothGatt gatt;
    private Request current;
    private BluetoothGattCharacteristic characteristic;
    /**
     * Index in current.value of the next byte to send.
     */
    private int offset;
    /**
     * Attempts in the current series, checked against tryReconnectMaxTimes; reconnect and a lost
     * link reset it.
     */
    private int tries;
    /**
     * Set by disconnect and release so that fail schedules no further attempt; connect clears it.
     */
    private boolean stopped;
    /**
     * Once set, connect does nothing, so a released connection never reopens.
     */
    private boolean released;
    /**
     * Fires when discovery has not finished in time and reports status 0.
     */
    private final Runnable connectTimeout = () -> fail(true, 0);
    /**
     * A request with no callback in time is given up, and the queue moves on.
     */
    private final Runnable requestTimeout = this::next;

    Connection(EasyBLE ble, Device device, ConnectionConfiguration config) {
        this.ble = ble;
        this.device = device;
        this.config = config;
    }

    void connect() {
        if (released) return;
        stopped = false;
        // With tryReconnectMaxTimes 3, the first connect makes tries 1, and fail retries until the
        // third attempt has failed.
        tries++;
        setState(ConnectionState.CONNECTING);
        // The callback checks its GATT against this field, which drops events from earlier GATT
        // objects.
        gatt = device.origin.connectGatt(ble.context, false, callback);
        handler.postDelayed(connectTimeout, config.connectTimeoutMillis);
    }

    public void reconnect() {
        // Closes any current link first, then starts a new series of attempts from tries 0.
        closeGatt();
        tries = 0;
        connect();
    }

    public void disconnect() {
        // stopped is set before closing, so no reconnection is scheduled. The connection stays
        // registered and reconnect can reopen it.
        stopped = true;
        closeGatt();
        setState(ConnectionState.DISCONNECTED);
    }

    public void release() {
        if (released) return;
        released = stopped = true;
        closeGatt();
        // With the entry gone, a later EasyBLE.connect to this address creates a new Connection.
        ble.connections.remove(device.getAddress());
        setState(ConnectionState.RELEASED);
    }

    public Device getDevice() {
        return device;
    }

    public ConnectionState getConnectionState() {
        return device.connectionState;
    }

    public int getMtu() {
        return MTU;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public boolean isNotificationOrIndicationEnabled(UUID service, UUID characteristic) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CCCD);
        byte[] v = d == null ? null : d.getValue();
        // In the CCCD value, bit 0 means notifications and bit 1 means indications; either bit
        // counts. The value read is the descriptor's local one, as next sets it.
        return v != null && v.length > 0 && (v[0] & 3) != 0;
    }

    void execute(Request request) {
        request.device = device;
        queue.add(request);
        // A new request starts at once only when nothing is in flight; otherwise the running chain
        // reaches it through next.
        if (current == null) next();
    }

    private BluetoothGattCharacteristic find(UUID service, UUID characteristic) {
        BluetoothGattService s = gatt == null ? null : gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    private void setState(ConnectionState state) {
        device.connectionState = state;
        for (EventObserver o : ble.observers) o.onConnectionStateChanged(device);
    }

    private void closeGatt() {
        // Clears every callback pending on this handler: both timeouts, any scheduled reconnect
        // and any package write.
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        current = null;
        if (gatt != null) {
            // gatt is cleared before disconnect and close, so callbacks still arriving from the
            // old object fail their g != gatt check.
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            g.close();
        }
    }

    /** A connection attempt failed or an established link was lost. */
    private void fail(boolean timeout, int status) {
        // Only a link that reached SERVICE_DISCOVERED counts as lost; a failure before that is a
        // failed attempt.
        boolean wasUp = device.connectionState == ConnectionState.SERVICE_DISCOVERED;
        closeGatt();
        if (wasUp) {
            tries = 0;
            setState(ConnectionState.DISCONNECTED);
        } else {
            for (EventObserver o : ble.observers) {
                // The timeout path reports onConnectTimeout with status 0; a GATT error reports
                // onConnectFailed with its status.
                if (timeout) o.onConnectTimeout(device, status);
                else o.onConnectFailed(device, status);
            }
        }
        if (stopped) return;
        // With autoReconnect on and a maximum of 2, a first failed attempt is retried once, then
        // the state becomes DISCONNECTED. A lost link starts again from tries 0.
        if (config.autoReconnect && tries < config.tryReconnectMaxTimes) {
            setState(ConnectionState.SCANNING_FOR_RECONNECTION);
            // Observers called by setState may have called disconnect or release, so stopped is
            // checked again before the one-second retry.
            if (!stopped) handler.postDelayed(this::connect, 1000);
        } else if (!wasUp) {
            // A lost link was already reported DISCONNECTED above, so this branch covers failed
            // attempts only.
            setState(ConnectionState.DISCONNECTED);
        }
    }

    private void next() {
        // Cancels the previous step's timeout before the next request starts.
        handler.removeCallbacks(requestTimeout);
        current = queue.poll();
        if (current == null) return;
        // A request whose service or characteristic is missing, as happens before discovery, is
        // dropped without any observer call.
        characteristic = find(current.service, current.characteristic);
        if (characteristic == null) {
            next();
            return;
        }
        // A non-null value means a write request; a null value means a notification request that
        // uses enable.
        if (current.value != null) {
            offset = 0;
            writePackage();
            return;
        }
        BluetoothGattDescriptor d = characteristic.getDescriptor(CCCD);
        if (d == null || !gatt.setCharacteristicNotification(characteristic, current.enable)) {
            next();
            return;
        }
        // When enabling, notification is chosen if the characteristic supports it, and indication
        // otherwise.
        d.setValue(!current.enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        // Started before the write, so a write that is accepted but never answered still frees the
        // queue.
        handler.postDelayed(requestTimeout, config.requestTimeoutMillis);
        // When the stack refuses the write, the request is skipped at once, and next cancels the
        // timeout just started.
        if (!gatt.writeDescriptor(d)) next();
    }

    private void writePackage() {
        WriteOptions o = current.options;
        // For example, a 50-byte value with packageSize 20 goes out as 20, 20 and 10 bytes, and
        // offset becomes 20, 40 and then 50.
        int end = Math.min(offset + o.packageSize, current.value.length);
        characteristic.setWriteType(o.writeType);
        characteristic.setValue(Arrays.copyOfRange(current.value, offset, end));
        offset = end;
        // With waitWriteResult, the next package waits for onCharacteristicWrite or the timeout.
        // Without it, packageWritten runs as soon as the stack accepts the write.
        if (o.waitWriteResult) handler.postDelayed(requestTimeout, config.requestTimeoutMillis);
        // A refused package gives up the rest of the request, and observers get no
        // onCharacteristicWrite.
        if (!gatt.writeCharacteristic(characteristic)) next();
        else if (!o.waitWriteResult) packageWritten();
    }

    private void packageWritten() {
        if (offset < current.value.length) {
            handler.postDelayed(this::writePackage, current.options.packageWriteDelayMillis);
            return;
        }
        Request done = current;
        // Observers hear once for each request, with the whole value, after the last package.
        for (EventObserver o : ble.observers) o.onCharacteristicWrite(done, done.value);
        // The request stays current during requestWriteDelayMillis, so newly queued requests wait
        // behind it.
        handler.postDelayed(this::next, done.options.requestWriteDelayMillis);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // GATT callbacks arrive off the main thread; posting them to the main handler keeps
            // all state on one thread.
            handler.post(() -> {
                if (g != gatt) return;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    setState(ConnectionState.CONNECTED);
                    // Observers run inside setState and may close or replace the GATT, so it is
                    // checked again before each further step.
                    if (g == gatt) setState(ConnectionState.SERVICE_DISCOVERING);
                    if (g == gatt && !g.discoverServices()) fail(false, status);
                } else {
                    // Any other state or status, a disconnect for example, goes to fail, which
                    // tells a lost link from a failed attempt.
                    fail(false, status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(false, status);
                    return;
                }
                // From here on, fail treats a loss as a dropped link.
                handler.removeCallbacks(connectTimeout);
                setState(ConnectionState.SERVICE_DISCOVERED);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> {
                // Results count only for a write request that waits for them; stale results from a
                // request already given up are ignored.
                if (g != gatt || current == null || current.value == null || !current.options.waitWriteResult) return;
                handler.removeCallbacks(requestTimeout);
                // A failed package gives up the remaining packages and moves to the next request.
                if (status == BluetoothGatt.GATT_SUCCESS) packageWritten();
                else next();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(() -> {
                // Only a notification request in flight accepts a descriptor result.
                if (g != gatt || current == null || current.value != null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Observers hear of the change only on success, but the queue moves on either
                    // way.
                    for (EventObserver o : ble.observers) o.onNotificationChanged(current, current.enable);
                }
                next();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            UUID service = c.getService().getUuid();
            handler.post(() -> {
                if (g != gatt) return;
                for (EventObserver o : ble.observers) o.onCharacteristicChanged(device, service, c.getUuid(), value);
            });
        }

        /** Before Android 13 only this form is called. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // The value is copied because the characteristic's stored value can be overwritten by
            // another notification before the posted task runs.
            onCharacteristicChanged(g, c, c.getValue().clone());
        }
    };
}
