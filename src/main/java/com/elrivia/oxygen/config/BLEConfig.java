package com.elrivia.oxygen.config;

/**
 * Command codes of the concentrator's BLE frames (layout in {@link BLEData}).
 */
public class BLEConfig {
    /**
     * Every frame in both directions starts with this byte; parseBLEData rejects anything else.
     */
    public static final byte HEAD = (byte) 0xAA;
    public static final byte CMD_QUERY = 4;
    public static final byte CMD_SSID = 5;
    public static final byte CMD_PASSWORD = 6;
    public static final byte CMD_RESET = 12;

    /**
     * Built once at class load: a query with no data, so the frame is AA 04 00 AE.
     */
    public static final byte[] ORDER_QUERY = BLEData.getOrder(CMD_QUERY, new byte[0]);
}
