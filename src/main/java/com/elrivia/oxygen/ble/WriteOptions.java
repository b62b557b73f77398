package com.elrivia.oxygen.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * How a write request is cut into packages and paced.
 */
public class WriteOptions {
    /**
     * 20 bytes is the payload of one write at the default BLE ATT MTU of 23, minus 3 header bytes.
     */
    int packageSize = 20;
    /**
     * Both delays default to 0.
     */
    int packageWriteDelayMillis;
    int requestWriteDelayMillis;
    boolean waitWriteResult = true;
    int writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    public static class Builder {
        private final WriteOptions options = new WriteOptions();

        /**
         * The size is stored as given, with no check for zero or negative values.
         */
        public Builder setPackageSize(int size) {
            options.packageSize = size;
            return this;
        }

        public Builder setPackageWriteDelayMillis(int millis) {
            options.packageWriteDelayMillis = millis;
            return this;
        }

        /** Pause after the request before the next one starts. */
        public Builder setRequestWriteDelayMillis(int millis) {
            options.requestWriteDelayMillis = millis;
            return this;
        }

        /** Wait for each package's onCharacteristicWrite before the next package. */
        public Builder setWaitWriteResult(boolean wait) {
            options.waitWriteResult = wait;
            return this;
        }

        public Builder setWriteType(int writeType) {
            options.writeType = writeType;
            return this;
        }

        /**
         * Returns the same instance on every call, so setter calls made after build also change
         * options already handed out.
         */
        public WriteOptions build() {
            return options;
        }
    }
}
