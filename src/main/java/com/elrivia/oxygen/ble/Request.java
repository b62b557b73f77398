package com.elrivia.oxygen.ble;

import java.util.UUID;

/**
 * A characteristic write or a notification switch, run in order on a {@link Connection}.
 */
public class Request {
    final UUID service;
    final UUID characteristic;
    /** null for a notification switch */
    final byte[] value;
    /**
     * Only meaningful for a notification switch; the factory passes false for every write.
     */
    final boolean enable;
    /**
     * Set only for writes, by WriteCharacteristicBuilder; stays null for a notification switch.
     */
    WriteOptions options;
    Device device;

    Request(UUID service, UUID characteristic, byte[] value, boolean enable) {
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
        this.enable = enable;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * A null value is what marks a notification switch, so the tag depends on value alone.
     */
    public String getTag() {
        return value == null ? "notification" : "write";
    }

    public void execute(Connection connection) {
        connection.execute(this);
    }
}
