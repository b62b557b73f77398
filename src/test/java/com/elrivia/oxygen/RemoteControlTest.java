package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice1ControlActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice2ControlActivity;
import com.elrivia.oxygen.widgets.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import device.Concentrator4g;
import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import server.Topics;

/**
 * 4G and Wi-Fi devices controlled through the server: the command goes out over the in-process MQTT
 * broker to the device stand-in, whose receipt comes back to the control screen.
 */
public class RemoteControlTest extends AppTest {
    /**
     * Filled by the broker's subscribe hook on other threads while the test thread polls it in
     * waitFor, hence a concurrent set; static and never cleared, so entries from earlier tests
     * remain.
     */
    private static final Set<String> SUBSCRIBED = ConcurrentHashMap.newKeySet();
    /**
     * Static so the broker outlives each per-test instance; nothing here stops it.
     */
    private static Server broker;
    private Concentrator4g device;
    private String deviceId;

    @Before
    public void startBroker() throws IOException {
        // JUnit builds a new instance per test, but the static broker from the first run is
        // reused.
        if (broker != null) return;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        // Port 0 makes the OS choose a free port; the probe socket is closed so the broker can
        // bind that same port.
        try (ServerSocket free = new ServerSocket(0)) {
            p.setProperty("port", String.valueOf(free.getLocalPort()));
        }
        p.setProperty("allow_anonymous", "true");
        // No on-disk store, so no sessions or messages carry over from earlier runs.
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(p);
        // Recording subscriptions lets openDevice wait until the app listens for receipts.
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                SUBSCRIBED.add(msg.getTopicFilter());
            }
        });
        System.setProperty("oxy.mqtt", "tcp://127.0.0.1:" + p.getProperty("port"));
    }

    @After
    public void stopDevice() throws Exception {
        if (device != null) device.stop();
    }

    /** Adds a 4G device of the type to a new user, with a device stand-in when wanted, and taps it in the home list. */
    private void openDevice(String typeId, boolean withDevice) throws Exception {
        // A new phone per call gives a new user, and the "86" prefix plus nanoTime gives a device
        // code no earlier test used, so the lookup by code below finds this device.
        String token = signIn(newPhone(), "pw1234"), code = "86" + System.nanoTime();
        JsonObject add = new JsonObject();
        add.addProperty("typeId", typeId);
        add.addProperty("type", "0");
        add.addProperty("deviceCode", code);
        call("POST", "api/oxydevice", add, token);
        // The server assigns the id; it is read back through the code just registered.
        deviceId = server.deviceIdByCode(code);
        if (withDevice) {
            Concentrator4g d = new Concentrator4g(server, System.getProperty("oxy.mqtt"), deviceId);
            d.start();
            device = d;
        }
        app.start(MainActivity.class);
        app.clickText(server.device(deviceId).get("deviceName").getAsString());
        // A receipt published before the app subscribes has no subscriber and is lost, so commands
        // must not be sent until the receipt topic shows up here.
        assertTrue(app.waitFor(() -> SUBSCRIBED.contains(Topics.receipt(deviceId))));
    }

    private void assertToast(int text) {
        String expected = app.current().getString(text);
        assertTrue(app.waitFor(() -> expected.equals(app.toast())));
    }

    private void assertDone(String field, String value) {
        assertToast(R.string.toast_operation_success);
        assertEquals(value, device.get(field));
    }

    @Test
    public void powerOff() throws Exception {
        openDevice("1", true);
        assertTrue(app.current() instanceof OxyDevice1ControlActivity);
        // The device starts switched on; offlineDeviceAnswersOffline also sees sfOpen as "1"
        // before any command.
        assertTrue(app.view("i_btn_switch").isSelected());
        app.click("i_btn_switch");
        assertDone("sfOpen", "0");
        assertTrue(app.waitFor(() -> !app.view("i_btn_switch").isSelected()));
    }

    @Test
    public void flow() throws Exception {
        openDevice("1", true);
        SeekBar seek = app.view("bubble_seeker");
        // The x of value 3 on the track: left padding plus 3/max of the width between paddings.
        // Width 1000, paddings 50 and max 10 give 50 + 900 * 3 / 10 = 320.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * 3f / seek.getMax();
        long t = SystemClock.uptimeMillis();
        // Pressing at the right edge and releasing at x makes the release land on a different
        // value than the press, so the bar ends on 3 and reports a change.
        seek.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() - 1, 5, 0));
        seek.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        app.settle();
        assertDone("airNum", "3");
        assertTrue(app.waitFor(() -> "3.0L".equals(app.<TextView>view("tv_seeker_value").getText().toString())));
    }

    @Test
    public void timer() throws Exception {
        openDevice("1", true);
        app.click("mtv_timer");
        app.<WheelView>view("wv_hour").setSelectedItemPosition(1);
        app.<WheelView>view("wv_minute").setSelectedItemPosition(30);
        app.click("tv_confirm");
        assertDone("deviceEndTime", "90");
        assertTrue(app.waitFor(() -> "1h30min".equals(app.<TextView>view("mtv_timer").getText().toString())));
    }

    @Test
    public void mute() throws Exception {
        openDevice("1", true);
        app.click("mtv_mute");
        assertDone("sfJy", "2");
        assertTrue(app.waitFor(() -> app.view("mtv_mute").isSelected()));
    }

    @Test
    public void diffusionMode() throws Exception {
        openDevice("3", true);
        assertTrue(app.current() instanceof OxyDevice2ControlActivity);
        app.click("mtv_switch_mode");
        assertDone("oxyModel", "1");
        assertTrue(app.waitFor(() -> app.<RadioButton>view("rb_diffusion_on").isChecked()));
    }

    @Test
    public void offlineDeviceAnswersOffline() throws Exception {
        openDevice("1", true);
        device.setOffline(true);
        app.click("i_btn_switch");
        assertToast(R.string.status_offline);
        assertEquals("1", device.get("sfOpen"));
    }

    @Test
    public void noReceiptTimesOut() throws Exception {
        openDevice("1", false);
        app.click("mtv_mute");
        assertToast(R.string.toast_operation_time_out);
    }

    @Test
    public void leavingReleasesTheServiceAndTheTimeout() throws Exception {
        String timeout = RuntimeEnvironment.getApplication().getString(R.string.toast_operation_time_out);
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        // Type "1" opens OxyDevice1ControlActivity and "3" OxyDevice2ControlActivity, as powerOff
        // and diffusionMode show.
        for (String type : List.of("1", "3")) {
            openDevice(type, false);
            app.click(type.equals("1") ? "mtv_mute" : "mtv_switch_mode");
            app.run(1000); // the server takes the command: the screen waits 10 s for its receipt
            List<ServiceConnection> bound = shadow.getBoundServiceConnections();
            // The last bound connection is taken to be the one the control screen just bound.
            ServiceConnection mqtt = bound.get(bound.size() - 1);
            mqtt.onServiceDisconnected(null); // the service's process died
            app.close();
            // Eleven seconds pass the 10 s receipt wait; after the disconnect and close the screen
            // must have unbound and cancelled its timer, or the time-out toast would show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertFalse(shadow.getBoundServiceConnections().contains(mqtt));
            assertNotEquals(timeout, app.toast());
        }
    }

    @Test
    public void statusTapBeforeDeviceInfoIsIgnored() throws Exception {
        // A user with no devices and the id "deleted" leave the screens with no device info; the
        // test passes when tapping the status throws on neither screen.
        signIn(newPhone(), "pw1234");
        for (Class<? extends Activity> screen : List.of(OxyDevice1ControlActivity.class, OxyDevice2ControlActivity.class)) {
            app.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device_id", "deleted"));
            app.click("tv_connect_status");
        }
    }
}
