/*
 * Tests the add-device flows end to end. A 4G device is added by a camera QR code or a typed id,
 * and a Bluetooth device is added after a scan finds it. A Wi-Fi device is given the router's name
 * and password over Bluetooth. Each success ends with the device listed on the home screen and
 * recorded on the server with type 0, 1 or 2 for 4G, Wi-Fi and Bluetooth. BleConcentrator objects
 * are the devices a scan finds, and a system property hands the camera its picture.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.home.device.AddDeviceActivity;
import com.elrivia.oxygen.ui.home.device.ble.AddDeviceSuccessActivity;
import com.elrivia.oxygen.ui.home.device.ble.BleSearchActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import device.BleConcentrator;

public class AddDeviceTest extends AppTest {
    /**
     * The menu texts a user taps to choose the device type.
     */
    private static final String TYPE_4G = "4G oxygen concentrator", TYPE_BLE = "Bluetooth oxygen concentrator";

    @After
    public void noCamera() {
        // Clears the camera picture so a later test's camera doesn't read this test's QR code.
        System.clearProperty("oxy.camera.image");
    }

    /** A signed-in user on the home tab (location allowed), who taps add and picks the device type. */
    private void addDeviceOfType(String typeName) throws Exception {
        // Location is granted up front, so the flows below meet no permission prompt for it.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(newPhone(), "pw123456");
        app.start(MainActivity.class);
        app.click("iv_add");
        app.clickText(typeName);
        assertTrue(app.current() instanceof AddDeviceActivity);
    }

    private static String unique(String prefix) {
        // Appends the nanosecond clock in upper-case base 36, so codes differ between runs. For
        // example, prefix 4G with clock 1295 (35×36+35) gives 4GZZ.
        return prefix + Long.toString(System.nanoTime(), 36).toUpperCase();
    }

    private void assertShownAtHome(String code, int type) {
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity));
        // Looks the device up on the server by its code and checks the type the app registered.
        JsonObject device = server.device(server.deviceIdByCode(code));
        assertEquals(type, device.get("type").getAsInt());
        String name = device.get("deviceName").getAsString();
        // The device's server-side name must appear on the home screen; the screen dump is the
        // failure message.
        assertTrue(app.screen(), app.waitFor(() -> app.screen().contains(name)));
    }

    @Test
    public void fourGDeviceByQrCode() throws Exception {
        String code = unique("4G");
        // Encodes the code as a 200×200 QR matrix and draws it at offset 100 on a 400×400 white
        // bitmap. This leaves a white margin all round for the decoder.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++) if (matrix.get(x, y)) image.setPixel(100 + x, 100 + y, Color.BLACK);
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The saved file is handed to the app's camera through this property, which noCamera
        // clears after the test.
        System.setProperty("oxy.camera.image", file.getPath());

        addDeviceOfType(TYPE_4G);
        app.click("rl_4g");
        assertTrue(app.waitFor(() -> app.current() instanceof AddDeviceSuccessActivity));
        assertEquals("Device added", app.toast());
        app.click("btn_finish");
        assertShownAtHome(code, 0);
    }

    @Test
    public void fourGDeviceByTypedIdAndAKnownCodeIsRefused() throws Exception {
        String code = unique("4G");
        addDeviceOfType(TYPE_4G);
        app.click("rl_4g");
        app.click("tv_id");
        // Confirming with no id typed leaves the input dialog open.
        app.click("btn_confirm");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.type("et_content", code);
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> app.current() instanceof AddDeviceSuccessActivity));
        app.click("btn_finish");
        assertShownAtHome(code, 0);

        // Adding the same code a second time is refused with a toast, and the user stays on the
        // add screen.
        app.click("iv_add");
        app.clickText(TYPE_4G);
        app.click("rl_4g");
        app.click("tv_id");
        app.type("et_content", code);
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "Device already added".equals(app.toast())));
        assertTrue(app.current() instanceof AddDeviceActivity);
    }

    @Test
    public void bleDeviceIsFoundAndAddedByItsAddress() throws Exception {
        String mac = newMac();
        // Two devices advertise at once. Only the one named ZYJ-01 may be listed, and the
        // headphones must be left out.
        new BleConcentrator(mac, "ZYJ-01", "unused");
        new BleConcentrator(newMac(), "Headphones", "unused");
        addDeviceOfType(TYPE_BLE);
        app.click("rl_ble");
        assertTrue(app.waitFor(() -> app.screen().contains("ZYJ-01")));
        assertFalse(app.screen().contains("Headphones"));
        app.click("btn_conn_ble");
        // A Bluetooth device is registered under its lower-cased address, with type 2.
        assertShownAtHome(mac.toLowerCase(), 2);
    }

    @Test
    public void scanStartsAgainWhenTheUserComesBackFromTheLocationSettings() throws Exception {
        new BleConcentrator(newMac(), "ZYJ-01", "unused");
        LocationManager locations = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // With location services off, the app asks to open the location settings before it scans.
        shadowOf(locations).setLocationEnabled(false);
        addDeviceOfType(TYPE_BLE);
        app.click("rl_ble");
        app.click("btn_confirm");
        // The settings intent has no component, so the driver records it in external instead of
        // starting it.
        Intent settings = app.external.get(app.external.size() - 1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locations).setLocationEnabled(true);
        // Coming back from settings is played as a cancelled result to the current screen, and the
        // scan must still start again.
        shadowOf(app.current()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(app.waitFor(() -> app.screen().contains("ZYJ-01")));
    }

    /** The phone sees the network HomeNet; the user picks it, types its password and taps the device. */
    private BleConcentrator provision(String code, int replies) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A single visible network, HomeNet, in the Wi-Fi shadow's scan results.
        ScanResult network = new ScanResult();
        network.SSID = "HomeNet";
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(network));
        BleConcentrator device = new BleConcentrator(newMac(), "ZhiYangJi-2", code);
        // replies sets how many provisioning answers the device gives. 3 lets provisioning finish,
        // while 0 and 1 stall at different steps, as the stall test shows.
        device.setProvisioningReplies(replies);
        addDeviceOfType(TYPE_4G);
        app.click("rl_wifi");
        app.clickText("HomeNet");
        app.type("et_content", "secret");
        app.click("btn_confirm");
        assertTrue(app.current() instanceof BleSearchActivity);
        assertTrue(app.waitFor(() -> app.screen().contains("ZhiYangJi-2")));
        app.click("btn_conn_ble");
        // The device must have received the password and SSID over Bluetooth before it is
        // returned.
        assertTrue(app.waitFor(() -> "secret".equals(device.getPassword())));
        assertEquals("HomeNet", device.getSsid());
        return device;
    }

    @Test
    public void wifiDeviceIsProvisionedOverBleAndAdded() throws Exception {
        String code = unique("WF");
        provision(code, 3);
        assertShownAtHome(code, 1);
    }

    @Test
    public void provisioningThatStallsEndsInTheStepsFailureMessage() throws Exception {
        String code = unique("WF");
        BleConcentrator device = provision(code, 0);
        // Moves the main looper clock 61 s on, so a timeout pending within that span fires without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.settle();
        assertEquals("Could not send the Wi-Fi settings", app.toast());

        // On retry with one reply, the settings get sent but the next step stalls, which gives a
        // different message.
        device.setProvisioningReplies(1);
        app.click("btn_conn_ble");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.settle();
        assertEquals("Could not connect to the router", app.toast());
        // Neither attempt may register the device on the server.
        assertNull(server.deviceIdByCode(code));
    }
}
