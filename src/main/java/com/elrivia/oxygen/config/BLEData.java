package com.elrivia.oxygen.config;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One BLE frame, both ways: 0xAA, command/type, data length n, n data bytes, check byte (sum of
 * all preceding bytes, low 8 bits). A device's reply to a command has the command's code as type.
 */
public class BLEData {
    private final int type;
    private final byte[] data;

    private BLEData(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * @return null when the bytes are not exactly one whole frame with a valid check byte
     */
    public static BLEData parseBLEData(byte[] frame) {
        // Rejects input shorter than head, type, length and check byte, a wrong head, a length
        // byte that disagrees with the array size, or a bad check byte. Example: AA 04 00 AE
        // passes, since 0xAA + 4 + 0 = 0xAE.
        if (frame == null || frame.length < 4 || frame[0] != BLEConfig.HEAD
                || frame.length != (frame[2] & 0xFF) + 4
                || frame[frame.length - 1] != check(frame)) return null;
        // Type is read unsigned; the data excludes the three header bytes and the check byte.
        return new BLEData(frame[1] & 0xFF, Arrays.copyOfRange(frame, 3, frame.length - 1));
    }

    public static byte[] getOrder(byte order, byte[] data) {
        // Data must stay within 255 bytes: the length byte keeps only the low 8 bits of
        // data.length.
        byte[] frame = new byte[data.length + 4];
        frame[0] = BLEConfig.HEAD;
        frame[1] = order;
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        // The check byte is filled last, after the header and data it covers.
        frame[frame.length - 1] = check(frame);
        return frame;
    }

    private static byte check(byte[] frame) {
        int sum = 0;
        // Adding signed bytes still gives the right low 8 bits once cast back to a byte.
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        return (byte) sum;
    }

    public static byte[] get1ByteDataOrder(byte order, byte value) {
        return getOrder(order, new byte[]{value});
    }

    /**
     * Sent as UTF-8, so a non-ASCII name takes more bytes than it has characters, and all of them
     * count toward the 255-byte limit.
     */
    public static byte[] getSSIDData(String ssid) {
        return getOrder(BLEConfig.CMD_SSID, ssid.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] getPasswordData(String password) {
        return getOrder(BLEConfig.CMD_PASSWORD, password.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] getResetOrder() {
        return getOrder(BLEConfig.CMD_RESET, new byte[0]);
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Status data (big-endian): concentration x10 (2 bytes), temperature x10 (2, signed), flow
     * x10, blood oxygen, heart rate, running status, status, flow setting, voice mode (1 each),
     * running minutes (2), countdown minutes (2), total running time (4), oxygen type, mode,
     * pressure, air temperature (1 each), oxyXfTime x10, oxyJyTime x10 (1 each): 25 bytes.
     *
     * @return null unless this is a whole status frame (type 4)
     */
    public QueryInfo asQueryInfo() {
        // A short payload returns null instead of running past the buffer; bytes beyond the 25th
        // are ignored.
        if (type != BLEConfig.CMD_QUERY || data.length < 25) return null;
        // ByteBuffer reads big-endian by default, which matches the frame layout; the reads below
        // must keep the layout's order.
        ByteBuffer b = ByteBuffer.wrap(data);
        QueryInfo q = new QueryInfo();
        // Read as unsigned. Example: bytes 03 84 = 900, which gives 90.0.
        q.setOxyConcentration((b.getShort() & 0xFFFF) / 10f);
        // Kept signed so below-zero readings survive. Example: FF F6 = -10, which gives -1.0.
        q.setTemperate(b.getShort() / 10f);
        q.setOxygenFlow(unsignedByte(b) / 10f);
        q.setBloodOxygen(unsignedByte(b));
        q.setHeartRate(unsignedByte(b));
        q.setRunningStatus(unsignedByte(b));
        q.setStatus(unsignedByte(b));
        q.setFlowValue(unsignedByte(b));
        q.setVoiceMode(unsignedByte(b));
        q.setRunningTime(b.getShort() & 0xFFFF);
        q.setCountdown(b.getShort() & 0xFFFF);
        // The mask keeps all 32 bits unsigned in a long, so values above 2^31-1 stay positive.
        q.setTotalRunningTime(b.getInt() & 0xFFFFFFFFL);
        q.setOxyType(unsignedByte(b));
        q.setOxyModel(unsignedByte(b));
        q.setOxyPress(unsignedByte(b));
        q.setOxyAirT(unsignedByte(b));
        q.setOxyXfTime(unsignedByte(b) / 10f);
        q.setOxyJyTime(unsignedByte(b) / 10f);
        return q;
    }

    private static int unsignedByte(ByteBuffer b) {
        return b.get() & 0xFF;
    }

    @Override
    public String toString() {
        return "BLEData{type=" + type + ", data=" + Arrays.toString(data) + '}';
    }
}
