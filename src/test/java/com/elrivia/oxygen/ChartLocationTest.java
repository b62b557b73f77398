/*
 * Covers two things: the usage bar chart reached from a control screen, and the location upload
 * and weather title for a BLE device. openDevice adds a device for a new user through the server
 * and taps its row in MainActivity. For the chart, the usage tests write on/off log entries to the
 * server at epoch seconds from at(), read one bar per day through usage(), and drive the date
 * dialogs through pick. For location, the test installs CityGeocoder, grants permission, and feeds
 * GPS fixes through the shadow LocationManager. It then checks what the server stores and what the
 * title shows.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.home.device.charts.BarChartActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import device.BleConcentrator;

/**
 * The usage chart from a control screen's "using time" button, and the location and weather a
 * control screen shows for a BLE device.
 */
public class ChartLocationTest extends AppTest {
    /**
     * Set by openDevice and used to read and seed the server's record.
     */
    private String deviceId;

    /** Adds a device for a new user and taps it in the home list. */
    private void openDevice(String typeId, String type, String code) throws Exception {
        String token = signIn(newPhone(), "pw1234");
        JsonObject add = new JsonObject();
        add.addProperty("typeId", typeId);
        add.addProperty("type", type);
        add.addProperty("deviceCode", code);
        call("POST", "api/oxydevice", add, token);
        deviceId = server.deviceIdByCode(code);
        app.start(MainActivity.class);
        app.clickText(server.device(deviceId).get("deviceName").getAsString());
    }

    /**
     * Turns a local date and time in the JVM's zone into epoch seconds, the unit the log entries
     * are given in.
     */
    private static long at(LocalDate day, int hour, int minute) {
        return day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * Takes the Y value of each bar in the first data set, in bar order, truncated to whole
     * minutes.
     */
    private List<Integer> usage() {
        BarDataSet set = (BarDataSet) app.<BarChart>view("bar_chart").getData().getDataSetByIndex(0);
        List<Integer> minutes = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) minutes.add((int) set.getEntryForIndex(i).getY());
        return minutes;
    }

    /**
     * Fills in the latest dialog, with a zero-based month hence the -1, and confirms it. The
     * settle lets the app show its next dialog, so confirming a start date leaves the end picker
     * as the latest dialog.
     */
    private void pick(LocalDate day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private String text(String id) {
        return app.<TextView>view(id).getText().toString();
    }

    @Test
    public void usageChartBetweenPickedDates() throws Exception {
        LocalDate today = LocalDate.now();
        openDevice("1", "0", "86" + System.nanoTime());
        // These entries give 8:00 to 10:00 = 120 minutes three days ago and 20:00 to 21:30 = 90
        // minutes yesterday. On the default seven days ending today, those days are bars 3 and 5:
        // 0, 0, 0, 120, 0, 90, 0.
        server.deviceLog(deviceId, at(today.minusDays(3), 8, 0), true);
        server.deviceLog(deviceId, at(today.minusDays(3), 10, 0), false);
        server.deviceLog(deviceId, at(today.minusDays(1), 20, 0), true);
        server.deviceLog(deviceId, at(today.minusDays(1), 21, 30), false);
        app.click("btn_using_time");
        assertTrue(app.current() instanceof BarChartActivity);
        assertTrue(app.waitFor(() -> usage().equals(List.of(0, 0, 0, 120, 0, 90, 0))));

        app.click("mtv_date_start");
        pick(today.minusDays(3));
        pick(today.minusDays(1));
        // Three days ago to yesterday spans three days, so three bars.
        assertTrue(app.waitFor(() -> usage().equals(List.of(120, 0, 90))));
        assertEquals(today.minusDays(1).toString(), text("mtv_date_end"));

        app.click("mtv_date_end");
        pick(today.minusDays(2));
        // Changing only the end to two days ago keeps the start and leaves two bars.
        assertTrue(app.waitFor(() -> usage().equals(List.of(120, 0))));
        assertEquals(today.minusDays(3).toString(), text("mtv_date_start"));
        assertEquals(today.minusDays(2).toString(), text("mtv_date_end"));

        app.click("mtv_date_end"); // the end picker offers no day before the start
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum is the start date at local midnight, in milliseconds.
        assertEquals(today.minusDays(3).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), end.getDatePicker().getMinDate());
    }

    @Test
    public void rangeOverSevenDaysIsRefused() throws Exception {
        LocalDate today = LocalDate.now();
        openDevice("1", "0", "86" + System.nanoTime());
        app.click("btn_using_time");
        assertTrue(app.waitFor(() -> usage().size() == 7));
        app.click("mtv_date_start");
        pick(today.minusDays(10));
        // Ten days ago to today spans eleven days, so the range is refused with the toast and the
        // chart keeps its seven bars.
        pick(today);
        assertEquals(app.current().getString(R.string.toast_query_range_cannot_out_of_7_days), app.toast());
        app.run(500);
        assertEquals(7, usage().size());
    }

    /** The phone's geocoder: every place is in the district Xihu of the city named here. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so the test can change the city between fixes; every address returned uses it.
         */
        static String city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Returns one address whatever the coordinates and max are.
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("Zhejiang");
            a.setLocality(city);
            a.setSubLocality("Xihu");
            return List.of(a);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void bleDeviceSendsLocationOnceAndShowsWeather() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location must be on and the GPS provider enabled for simulated fixes to be delivered.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CityGeocoder.city = "Hangzhou";
        // Puts a concentrator in range at the MAC that openDevice then registers in lower case.
        // The connect toast marks the link as up before any fix is sent.
        new BleConcentrator("A4:C1:38:00:00:01", "ZYJ", "BLE0001");
        openDevice("2", "2", "a4:c1:38:00:00:01");
        assertTrue(app.waitFor(() -> app.current().getString(R.string.toast_conn_success).equals(app.toast())));

        // The fix is stamped with the current wall-clock and elapsed times.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        // The first fix uploads the city, the area and the latitude to the server, and the screen
        // then shows "Hangzhou Xihu" and 25℃.
        assertTrue(app.waitFor(() -> "Hangzhou".equals(server.device(deviceId).get("city").getAsString())));
        assertEquals("Xihu", server.device(deviceId).get("area").getAsString());
        assertEquals(30.25, server.device(deviceId).get("latitude").getAsDouble(), 1e-9);
        assertTrue(app.waitFor(() -> "Hangzhou Xihu".equals(text("tv_title")) && "25℃".equals(text("tv_right"))));

        app.run(1000); // the server's answer to the upload reaches the screen, as within the minute between fixes
        CityGeocoder.city = "Ningbo";
        // Both clocks move on 61 s and the geocoder now answers Ningbo. The server still holds
        // Hangzhou, so only the first fix was uploaded.
        fix.setTime(fix.getTime() + 61000);
        fix.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 61_000_000_000L);
        shadowOf(lm).simulateLocation(fix);
        app.run(1000);
        assertEquals("Hangzhou", server.device(deviceId).get("city").getAsString());
    }
}
