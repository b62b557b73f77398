package com.elrivia.oxygen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.elrivia.oxygen.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.BleConcentrator;

/**
 * The app's start here: opens the launcher activity under Robolectric and prints each screen.
 * Steps given in -Dsteps, separated by ';': "type ID TEXT", "click ID [N]" (the N-th shown),
 * "tap TEXT" (the view or row showing that text), "pick ID VALUE" (a wheel to a value it shows, a
 * seek bar to a value), "wait MS", "show". The phone: -Doxy.ble=NAME[,WIFICODE[,OXYTYPE]];... puts
 * BLE concentrators in range (OXYTYPE 3: diffusion), -Doxy.wifi=SSID,... the Wi-Fi networks it
 * sees, -Doxy.gallery=FILE the picture its gallery gives; runtime permissions are allowed when
 * asked. The screen is a tall phone's, so that lists show more rows.
 * Not a test: surefire runs it only when asked for with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AppHost {
    @Test
    public void start() {
        String[] ble = System.getProperty("oxy.ble", "").split(";");
        for (int i = 0; i < ble.length; i++) {
            if (ble[i].trim().isEmpty()) continue;
            String[] device = ble[i].trim().split(",", 3);
            String mac = String.format("A4:C1:38:00:01:%02X", i + 1);
            BleConcentrator concentrator = new BleConcentrator(mac, device[0], device.length > 1 ? device[1] : "");
            if (device.length > 2) concentrator.getState().setOxyType(Integer.parseInt(device[2]));
            System.out.println("== BLE in range: " + device[0] + " at " + mac);
        }
        List<ScanResult> networks = new ArrayList<>();
        for (String ssid : System.getProperty("oxy.wifi", "").split(",")) {
            if (ssid.isEmpty()) continue;
            ScanResult network = new ScanResult();
            network.SSID = ssid;
            networks.add(network);
        }
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(networks);
        AppDriver app = new AppDriver();
        app.allowPermissions = true;
        app.gallery = System.getProperty("oxy.gallery") == null ? null : new File(System.getProperty("oxy.gallery"));
        app.start(LoginActivity.class);
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] parts = step.trim().split(" ", 3);
            switch (parts[0]) {
                case "type": app.type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                case "click":
                    if (parts.length > 2) app.click(parts[1], Integer.parseInt(parts[2]));
                    else app.click(parts[1]);
                    break;
                case "tap": app.clickText(step.trim().substring(4)); break;
                case "pick": app.pick(parts[1], parts[2]); break;
                case "wait": app.run(Long.parseLong(parts[1])); break;
                case "show": break;
                default: continue;
            }
            app.run(1500);
            System.out.println("> " + step.trim() + "\n" + app.screen());
        }
    }
}
