/*
 * A plain stand-in of the BLE oxygen concentrator, a device. On Robolectric's Bluetooth shadows it
 * shows up in the phone's LE scan, accepts GATT connections with the transparent-UART service and
 * answers the app's frames (config.BLEData) from its state.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.elrivia.oxygen.config.BLEConfig;
import com.elrivia.oxygen.config.BLEData;
import com.elrivia.oxygen.config.QueryInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class BleConcentrator {
    public static final UUID SERVICE = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID NOTIFY = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final String deviceCode;
    private final QueryInfo state = new QueryInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int provisioningReplies = 3;
    private boolean silent;
    private String ssid;
    private String password;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /**
     * Turns the phone's Bluetooth on and puts the device in its LE scan.
     *
     * @param deviceCode what the device reports once it has the router credentials
     */
    public BleConcentrator(String address, String name, String deviceCode) {
        this.deviceCode = deviceCode;
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address.toUpperCase());
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback c : scanner.getScanCallbacks()) c.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        state.setOxyConcentration(93f);
        state.setTemperate(25f);
        state.setOxygenFlow(3f);
        state.setFlowValue(3);
        state.setBloodOxygen(98f);
        state.setHeartRate(75);
        state.setRunningStatus(1);
        state.setVoiceMode(1);
        state.setOxyModel(2);
        state.setRunningTime(30);
        state.setTotalRunningTime(120);
    }

    /** The live state: what a query reports, changed by the app's commands; tests may set it. */
    public QueryInfo getState() {
        return state;
    }

    /** How many of the replies 7, 15, 14 the device sends after the password (3 = success). */
    public void setProvisioningReplies(int count) {
        provisioningReplies = count;
    }

    /** A silent device answers none of the phone's frames and takes no command. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Notifies its status now, with a spoilt check byte when asked. */
    public void report(boolean badCheck) {
        byte[] frame = BLEData.getOrder(BLEConfig.CMD_QUERY, status());
        if (badCheck) frame[frame.length - 1]++;
        send(frame, 0);
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    private void accept(BluetoothGatt g) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(n);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(g);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(n);
        gatt = g;
        notify = n;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link(app));
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Passes the phone's GATT events on and takes in what the phone writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            if (c.getUuid().equals(WRITE)) receive(value);
        }
    }

    private void receive(byte[] pkg) {
        // A package starting with the head byte restarts the buffer; later packages are appended
        // until parseBLEData yields a frame.
        if (pkg.length > 0 && pkg[0] == BLEConfig.HEAD) received.reset();
        received.write(pkg, 0, pkg.length);
        BLEData frame = BLEData.parseBLEData(received.toByteArray());
        if (frame == null || silent) return;
        received.reset();
        byte cmd = (byte) frame.getType();
        byte[] d = frame.getData();
        switch (cmd) {
            case BLEConfig.CMD_QUERY:
                send(BLEData.getOrder(cmd, status()), 0);
                return;
            case BLEConfig.CMD_SSID:
                ssid = new String(d, StandardCharsets.UTF_8);
                return;
            case BLEConfig.CMD_PASSWORD:
                password = new String(d, StandardCharsets.UTF_8);
                byte[] code = ("\1" + deviceCode).getBytes(StandardCharsets.US_ASCII);
                // The replies are spaced 0, 1000 and 2000 ms apart: with a count of 2, reply 7
                // goes at once and 15 one second later, and 14 is never sent.
                if (provisioningReplies > 0) send(BLEData.getOrder((byte) 7, code), 0);
                if (provisioningReplies > 1) send(BLEData.get1ByteDataOrder((byte) 15, (byte) 1), 1000);
                if (provisioningReplies > 2) send(BLEData.get1ByteDataOrder((byte) 14, (byte) 1), 2000);
                return;
            case 8:
                state.setRunningStatus(d[0]);
                break;
            case 9:
                state.setFlowValue(d[0]);
                state.setOxygenFlow(d[0]);
                break;
            case 10:
                // Two data bytes are read big-endian, so 0x01 0x2C gives 300.
                state.setCountdown((d[0] & 0xFF) << 8 | d[1] & 0xFF);
                break;
            case 11:
                state.setVoiceMode(d[0]);
                break;
            case 17:
                state.setOxyModel(d[0]);
                break;
            default:
                send(BLEData.get1ByteDataOrder(cmd, (byte) 2), 0);
                return;
        }
        send(BLEData.get1ByteDataOrder(cmd, (byte) 1), 0);
    }

    /** The state in the layout BLEData.asQueryInfo reads. */
    private byte[] status() {
        QueryInfo s = state;
        return ByteBuffer.allocate(25)
                .putShort((short) Math.round(s.getOxyConcentration() * 10))
                .putShort((short) Math.round(s.getTemperate() * 10))
                .put((byte) Math.round(s.getOxygenFlow() * 10))
                .put((byte) s.getBloodOxygen()).put((byte) s.getHeartRate())
                .put((byte) s.getRunningStatus()).put((byte) s.getStatus())
                .put((byte) s.getFlowValue()).put((byte) s.getVoiceMode())
                .putShort((short) s.getRunningTime()).putShort((short) s.getCountdown())
                .putInt((int) s.getTotalRunningTime())
                .put((byte) s.getOxyType()).put((byte) s.getOxyModel())
                .put((byte) s.getOxyPress()).put((byte) s.getOxyAirT())
                .put((byte) Math.round(s.getOxyXfTime() * 10)).put((byte) Math.round(s.getOxyJyTime() * 10))
                .array();
    }

    /** Notifies a frame in 20-byte packages, if the phone is connected and has notifications on. */
    private void send(byte[] frame, long delayMillis) {
        BluetoothGatt g = gatt;
        handler.postDelayed(() -> {
            byte[] on = notify.getDescriptor(CCCD).getValue();
            // This check runs when the post fires, not when it was made: after a reconnect (a new
            // gatt), a disconnect, or with notifications still off, the whole frame is dropped.
            if (g != gatt || !shadowOf(g).isConnected() || on == null || on[0] == 0) return;
            for (int i = 0; i < frame.length; i += 20) {
                byte[] pkg = Arrays.copyOfRange(frame, i, Math.min(i + 20, frame.length));
                notify.setValue(pkg);
                app.onCharacteristicChanged(g, notify, pkg);
            }
        }, delayMillis);
    }
}
