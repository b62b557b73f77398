package com.elrivia.oxygen.ble;

/**
 * Timeouts and reconnection of one {@link Connection}.
 */
public class ConnectionConfiguration {
    /**
     * In milliseconds, for connecting and service discovery together.
     */
    int connectTimeoutMillis = 10000;
    /**
     * In milliseconds, for each write or descriptor write.
     */
    int requestTimeoutMillis = 3000;
    /**
     * 0 by default, so a failed first attempt is not retried even with autoReconnect on.
     */
    int tryReconnectMaxTimes;
    /**
     * Off by default.
     */
    boolean autoReconnect;

    /** Covers connecting and service discovery. */
    public void setConnectTimeoutMillis(int connectTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    /** Wait for a write or descriptor-write callback before the request is dropped. */
    public void setRequestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
    }

    /** Connection attempts in a row, the first included, before giving up. */
    public void setTryReconnectMaxTimes(int tryReconnectMaxTimes) {
        this.tryReconnectMaxTimes = tryReconnectMaxTimes;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }
}
