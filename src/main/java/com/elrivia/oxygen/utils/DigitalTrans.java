/*
 * Turns bytes into an uppercase hex string, two digits per byte; null gives an empty string.
 */
package com.elrivia.oxygen.utils;

public class DigitalTrans {
    public static String byte2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // A negative byte such as -1 formats as FF.
        if (bytes != null) for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
