/*
 * Drives the device control screens against a BleConcentrator in this JVM. openDevice sets
 * everything up: it creates the device at a fresh MAC, signs in a new user, registers the device
 * with the server, opens MainActivity and taps the device's row. It then waits until the server
 * shows the device online with 120 total hours. Each test acts on views through the driver and
 * checks three things: the device's state, the text on screen and the server's record. Replies and
 * uploads arrive asynchronously, so checks poll with waitFor. The fields device and id are set
 * only by openDevice, so every test calls it first.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.home.device.config.AlarmConfigActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice1ControlActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice2ControlActivity;
import com.elrivia.oxygen.widgets.HalfCircleProgressView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

import device.BleConcentrator;

public class BleControlTest extends AppTest {
    /**
     * The device under test; tests change its state to make it report new values.
     */
    private BleConcentrator device;
    /**
     * The server's id for the device, looked up by its code and read by field.
     */
    private String id;

    /** A signed-in user with a BLE device of the type (server call) taps it in the home list. */
    private void openDevice(String typeId) throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        // Fine location is granted up front, so the app's permission check passes without a
        // prompt.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String mac = newMac();
        device = new BleConcentrator(mac, "ZYJ-01", "unused");
        // Type "3" sets oxyType 3 on the device, and diffusionDeviceSwitchesOxygenMode expects
        // that device to open OxyDevice2ControlActivity.
        if (typeId.equals("3")) device.getState().setOxyType(3);
        String token = signIn(newPhone(), "pw123456");
        JsonObject body = new JsonObject();
        body.addProperty("typeId", typeId);
        body.addProperty("type", "2");
        // The server is sent the MAC in lower case, while deviceIdByCode below is called with the
        // MAC as it was made.
        body.addProperty("deviceCode", mac.toLowerCase());
        call("POST", "api/oxydevice", body, token);
        id = server.deviceIdByCode(mac);
        app.start(MainActivity.class);
        app.clickText(field("deviceName"));
        // Both conditions are needed because the first test checks "120h" total time and "Online".
        assertTrue(app.waitFor(() -> field("online").equals("1") && field("deviceAllTime").equals("120")));
    }

    private String field(String name) {
        return server.device(id).get(name).getAsString();
    }

    private String text(String id) {
        return app.<TextView>view(id).getText().toString();
    }

    @Test
    public void openingConnectsAndShowsWhatTheDeviceReports() throws Exception {
        openDevice("2");
        assertTrue(app.current() instanceof OxyDevice1ControlActivity);
        // The test waits for the heart rate to show, then checks the other readings with plain
        // asserts.
        assertTrue(app.waitFor(() -> text("tv_heart_rate_value").equals("75")));
        assertEquals("93", text("tv_concentration_percent_value"));
        assertEquals("98.0", text("tv_blood_oxygen_value"));
        assertEquals("3.0L", text("tv_seeker_value"));
        assertEquals("0h30min", text("tv_running_time_value"));
        assertEquals("120h", text("tv_total_running_time_value"));
        assertEquals("Online", text("tv_connect_status"));
        assertTrue(app.view("i_btn_switch").isSelected());

        // New state values reach both the screen and the server record (heartNum, concentration),
        // and each is polled for separately.
        device.getState().setOxyConcentration(95f);
        device.getState().setHeartRate(80);
        assertTrue(app.waitFor(() -> text("tv_heart_rate_value").equals("80")));
        assertEquals("95", text("tv_concentration_percent_value"));
        assertTrue(app.waitFor(() -> field("heartNum").equals("80")));
        assertEquals("95", field("concentration"));

        // The ring, drawn once, then reset and set back to 95 at once and drawn at a new size.
        HalfCircleProgressView ring = app.view("hc_progress");
        // Advances 600 ms of scheduled work so the ring has settled before it is drawn.
        app.run(600);
        ring.draw(new Canvas());
        ring.setProgress(0);
        ring.setProgress(95);
        app.run(600);
        // A 300 by 300 layout puts the arc's centre at (150, 150).
        ring.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        ring.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas();
        ring.draw(canvas);
        ShadowCanvas.ArcPaintHistoryEvent arc = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnArc(0);
        // 95% of 360° is 342°, so the reset to 0 followed at once by 95 still ends at the full
        // value.
        assertEquals(342f, arc.sweepAngle, 0.1f);
        assertEquals(150f, arc.oval.centerX(), 0.1f);
        assertEquals(150f, arc.oval.centerY(), 0.1f);
    }

    @Test
    public void powerFlowTimerAndMuteReachTheDeviceAndShow() throws Exception {
        openDevice("2");
        app.click("i_btn_switch");
        assertTrue(app.waitFor(() -> !app.view("i_btn_switch").isSelected()));
        assertEquals(2, device.getState().getRunningStatus());
        assertEquals("Done", app.toast());
        // After 9 s of idle time and a settle, the last toast is still "Done", so no later toast,
        // such as the timeout message, has replaced it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        app.settle();
        assertEquals("Done", app.toast());

        SeekBar bar = app.view("bubble_seeker");
        // Puts x at the point for progress 9 on the track inside the padding. For example, width
        // 400, padding 20 on each side and max 10 give 20 + 360 × 9 / 10 = 344.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 9f / bar.getMax();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same x and time make a single tap at that progress.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertTrue(app.waitFor(() -> device.getState().getFlowValue() == 9 && text("tv_seeker_value").equals("9.0L")));

        app.click("mtv_timer");
        // NumberPicker.setValue does not call the change listener, so the new values count only
        // once tv_confirm reads them. 1 h and 30 min give a countdown of 90.
        app.<NumberPicker>view("wv_hour").setValue(1);
        app.<NumberPicker>view("wv_minute").setValue(30);
        app.click("tv_confirm");
        assertTrue(app.waitFor(() -> text("mtv_timer").equals("1h30min")));
        assertEquals(90, device.getState().getCountdown());

        app.click("mtv_mute");
        assertTrue(app.waitFor(() -> app.<TextView>view("mtv_mute").isSelected()));
        // Selecting mute sets voiceMode 2 on the device.
        assertEquals(2, device.getState().getVoiceMode());
    }

    @Test
    public void diffusionDeviceSwitchesOxygenMode() throws Exception {
        openDevice("3");
        assertTrue(app.current() instanceof OxyDevice2ControlActivity);
        assertTrue(app.<RadioButton>view("rb_diffusion_off").isChecked());
        app.click("mtv_switch_mode");
        // The first press turns diffusion on (oxyModel 1), and the second turns it off again
        // (oxyModel 2).
        assertTrue(app.waitFor(() -> app.<RadioButton>view("rb_diffusion_on").isChecked()));
        assertEquals(1, device.getState().getOxyModel());
        assertTrue(app.waitFor(() -> field("oxyModel").equals("1")));
        // Advances 2 s between the two mode switches.
        app.run(2000);

        app.click("mtv_switch_mode");
        assertTrue(app.waitFor(() -> app.<RadioButton>view("rb_diffusion_off").isChecked()));
        assertEquals(2, device.getState().getOxyModel());
    }

    @Test
    public void renameDisconnectReconnectAndDelete() throws Exception {
        openDevice("2");
        app.click("iv_setting");
        app.click("mtv_edit_name");
        app.type("et_content", "Bedroom");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> text("tv_device_name").equals("Bedroom")));
        assertEquals("Bedroom", field("deviceName"));

        app.click("iv_setting");
        // The same menu item toggles the connection: the first confirm takes the device offline,
        // and the next brings it back online.
        app.click("mtv_disconnect");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> field("online").equals("0")));
        assertEquals("Offline", text("tv_connect_status"));

        app.click("iv_setting");
        app.click("mtv_disconnect");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> field("online").equals("1") && text("tv_connect_status").equals("Online")));

        app.click("iv_setting");
        app.click("mtv_delete");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity));
        // Deleting removes the server record and returns to the home list. The extra 500 ms lets
        // the list refresh before the check that the name is gone.
        assertNull(server.device(id));
        app.run(500);
        assertFalse(app.screen().contains("Bedroom"));
    }

    @Test
    public void alarmThresholdIsPickedOnTheWheelAndSaved() throws Exception {
        openDevice("2");
        app.click("iv_setting");
        app.click("mtv_alert");
        assertTrue(app.current() instanceof AlarmConfigActivity);
        // The screen shows the thresholds with one decimal, and the wheel opens on the current
        // concentration value, 82.
        assertEquals("82.0", text("mtv_concentration"));
        assertEquals("40.0", text("mtv_temperate"));
        app.click("rl_concentration");
        assertEquals(82, app.<NumberPicker>view("wheel_view").getValue());
        app.<NumberPicker>view("wheel_view").setValue(90);
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> text("mtv_concentration").equals("90.0")));
        assertEquals(90, server.device(id).get("concentrationPoliceNum").getAsDouble(), 0);
    }

    @Test
    public void lowConcentrationShowsTheAlarm() throws Exception {
        openDevice("2");
        // 80 is below the 82 threshold shown in the alarm test, so the status turns to "Alarm" and
        // the server's sfConcentrationPolice flag becomes "1".
        device.getState().setOxyConcentration(80f);
        assertTrue(app.waitFor(() -> text("tv_connect_status").equals("Alarm")));
        assertTrue(app.waitFor(() -> field("sfConcentrationPolice").equals("1")));
        app.click("tv_connect_status");
        assertEquals("Oxygen concentration alarm", text("tv_tip"));
    }

    @Test
    public void unansweredCommandTimesOutAndABadStatusFrameIsNotTaken() throws Exception {
        openDevice("2");
        // With the device silent, the mute command gets no reply, so the timeout toast shows and
        // mute stays unselected.
        device.setSilent(true);
        app.click("mtv_mute");
        assertTrue(app.waitFor(() -> "Operation timed out".equals(app.toast())));
        assertFalse(app.<TextView>view("mtv_mute").isSelected());

        device.getState().setHeartRate(60);
        // After report(true) and 300 ms, the heart rate still shows 75; only report(false) makes
        // it show 60.
        device.report(true);
        app.run(300);
        assertEquals("75", text("tv_heart_rate_value"));
        device.report(false);
        assertTrue(app.waitFor(() -> text("tv_heart_rate_value").equals("60")));
    }
}
