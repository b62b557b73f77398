/*
 * Drives the message screens for a signed-in user. It raises alarms through simulated device
 * reports and checks both the on-screen lists and the server's unread count. signInHome sets the
 * phone and token fields. openCentre signs in only when no token is set yet, so a test can add
 * devices and alarms before it opens the centre. Helpers read a list's item count, a row's red
 * dot, the badge text and the refresh layout's no-more flag, and pull starts a refresh or a
 * load-more.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.home.message.AlarmListActivity;
import com.elrivia.oxygen.ui.home.message.AlarmMessageDetailActivity;
import com.elrivia.oxygen.ui.home.message.SystemMessageActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The message centre, the alarm and system lists and a message opened, each reached from the home
 * tab's message badge. A fresh user has the seed messages: two system ones, one alarm, all unread.
 */
public class MessagesTest extends AppTest {
    private String phone, token;

    @Test
    public void centreShowsNewestTitlesDotsLastAlarmsAndRefreshesWhenShownAgain() throws Exception {
        openCentre();
        assertEquals("Service notice", text("tv_system_content"));
        assertTrue(dot("massage_view_alarm") && dot("massage_view_sys"));
        assertEquals(1, rows("rv_alarms"));

        app.click("cl_system_message");
        assertTrue(app.current() instanceof SystemMessageActivity);
        // An alarm raised while the system list is in front must appear once the centre is shown
        // again: the seed alarm plus this one makes 2.
        raiseAlarms(addDevice(), 1);
        app.click("iv_back");
        assertTrue(app.waitFor(() -> rows("rv_alarms") == 2));
    }

    @Test
    public void alarmListRefreshesLoadsMoreAndMarksAllRead() throws Exception {
        signInHome();
        // 11 new alarms plus the seed one make 12. The first page shows 10, a load-more fetches
        // the last 2 and sets no-more, and a refresh returns to 10 with no-more cleared.
        raiseAlarms(addDevice(), 11);
        openCentre();
        app.click("cl_alarm_message");
        assertTrue(app.current() instanceof AlarmListActivity);
        assertTrue(app.waitFor(() -> rows("rv_list") == 10));
        assertFalse(noMore());
        pull(true);
        assertTrue(app.waitFor(() -> rows("rv_list") == 12 && noMore()));
        pull(false);
        assertTrue(app.waitFor(() -> rows("rv_list") == 10 && !noMore()));

        app.click("tv_right");
        assertTrue(app.waitFor(() -> "All marked as read".equals(app.toast())));
        RecyclerView list = app.view("rv_list");
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.iv_red_dot).getVisibility());
        // Marking every alarm read leaves only the two seed system messages unread.
        assertEquals(2, unread());
    }

    @Test
    public void systemMessagesShowPictureTitleTextDateAndDot() throws Exception {
        openCentre();
        app.click("cl_system_message");
        assertTrue(app.waitFor(() -> rows("rv_messages") == 2));
        View first = row("rv_messages", 0);
        assertEquals("Service notice", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The service will be unavailable on Sunday from 02:00 to 03:00.",
                ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // The date is formatted with the device's default time zone, as the app is expected to
        // show it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1736294400000L)),
                ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_picture).getVisibility());
        assertTrue(rowDot("rv_messages", 0) && rowDot("rv_messages", 1));
        assertTrue(noMore());

        JsonObject type = new JsonObject();
        type.addProperty("newsType", "0");
        // The mark-all call is made straight to the server; after a refresh, the test expects both
        // system rows to lose their dots.
        call("POST", "api/news/allsave", type, token); // read on another phone
        pull(false);
        assertTrue(app.waitFor(() -> !rowDot("rv_messages", 0) && !rowDot("rv_messages", 1) && noMore()));
    }

    @Test
    public void openedMessageShowsItselfIsMarkedReadAndLosesItsDot() throws Exception {
        openCentre();
        app.click("cl_system_message");
        assertTrue(app.waitFor(() -> rows("rv_messages") == 2));
        // Row 1 is the older system message; tapping its info area opens the detail screen.
        row("rv_messages", 1).findViewById(R.id.cl_info).performClick();
        app.settle();
        assertTrue(app.current() instanceof AlarmMessageDetailActivity);
        assertEquals("Welcome", text("tv_message_title"));
        assertEquals("Add your concentrator from the home screen to see its status here.", text("tv_content"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1735689600000L)), text("tv_date"));
        // Opening the message marks it read on the server, so the unread count drops from 3 to 2.
        assertTrue(app.waitFor(() -> unread() == 2));
        app.click("iv_back");
        // Checked without waiting: back in the list, only the opened row has lost its dot.
        assertFalse(rowDot("rv_messages", 1));
        assertTrue(rowDot("rv_messages", 0));
    }

    @Test
    public void homeBadgeCountFallsAsMessagesAreRead() throws Exception {
        signInHome();
        assertTrue(app.waitFor(() -> "3".equals(badge())));
        openCentre();
        row("rv_alarms", 0).performClick();
        app.settle();
        assertEquals("Low oxygen concentration", text("tv_message_title"));
        assertTrue(app.waitFor(() -> unread() == 2));
        app.click("iv_back");
        // With its only alarm read, the centre's alarm line must read No messages and lose its
        // dot.
        assertTrue(app.waitFor(() -> "No messages".equals(text("tv_alarm_content")) && !dot("massage_view_alarm")));
        app.click("iv_back");
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.waitFor(() -> "2".equals(badge())));
    }

    @Test
    public void pagePastTheLastShowsNoMoreAndReadingAGoneMessageShowsTheServersMessage() throws Exception {
        signInHome();
        String device = addDevice();
        // 10 alarms plus the seed one make 11, so the first page is full and no-more stays off.
        raiseAlarms(device, 10);
        openCentre();
        app.click("cl_alarm_message");
        assertTrue(app.waitFor(() -> rows("rv_list") == 10));
        assertFalse(noMore());
        // Deleting the device removes its 10 alarms, so the load-more finds nothing past the first
        // page. No-more turns on and the 10 rows already shown remain.
        call("DELETE", "api/oxydevice/" + device, null, token); // its alarms go with it
        pull(true);
        assertTrue(app.waitFor(this::noMore));
        assertEquals(10, rows("rv_list"));

        // The first row's alarm no longer exists, so its detail screen shows the server's error
        // message.
        row("rv_list", 0).performClick();
        app.settle();
        assertTrue(app.current() instanceof AlarmMessageDetailActivity);
        assertTrue(app.waitFor(() -> "Message not found".equals(app.toast())));
    }

    private void signInHome() throws IOException {
        phone = newPhone();
        token = signIn(phone, "123456");
        app.start(MainActivity.class);
    }

    private void openCentre() throws IOException {
        if (token == null) signInHome();
        app.click("message_view");
        // The newest messages and the last alarms come from two requests.
        assertTrue(app.waitFor(() -> "Low oxygen concentration".equals(text("tv_alarm_content"))
                && rows("rv_alarms") > 0));
    }

    private String addDevice() throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("typeId", "1");
        body.addProperty("type", "0");
        // The device code is "4G" followed by the phone, and the id is looked up by that code on
        // the server.
        body.addProperty("deviceCode", "4G" + phone);
        call("POST", "api/oxydevice", body, token);
        return server.deviceIdByCode("4G" + phone);
    }

    /** The device reports a low concentration n times, each raising an alarm. */
    private void raiseAlarms(String device, int n) {
        for (int i = 0; i < n; i++) {
            // Each pair sends a low reading with sfOpen set, then a concentration of 95, so the
            // next pair begins again from a normal reading.
            server.deviceReport(device, Map.of("sfOpen", "1", "concentration", "70"));
            server.deviceReport(device, Map.of("concentration", "95"));
        }
    }

    private int unread() {
        try {
            // The IOException is wrapped unchecked, so unread() can be called inside the waitFor
            // lambdas.
            return call("GET", "api/news/allNum", null, token).getAsJsonObject("data").get("num").getAsInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user pulls the list down (refresh) or up (load more). */
    private void pull(boolean up) {
        SmartRefreshLayout layout = app.view("smart_layout");
        // Unlike the main-screen helper, this does not wait for the layout to go idle; it fails
        // only when the layout refuses to start.
        assertTrue(up ? layout.autoLoadMore() : layout.autoRefresh());
    }

    /** SmartRefreshLayout's no-more-data state, which it keeps in a field only. */
    private boolean noMore() {
        try {
            // The field is read by reflection. If it is missing or renamed, the lookup throws and
            // the test fails with an AssertionError.
            Field f = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            f.setAccessible(true);
            return f.getBoolean(app.view("smart_layout"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String text(String id) {
        return app.<TextView>view(id).getText().toString();
    }

    private boolean dot(String messageView) {
        // Child 1 of the message view group is taken as the dot.
        return app.<ViewGroup>view(messageView).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private String badge() {
        TextView count = (TextView) app.<ViewGroup>view("message_view").getChildAt(1);
        // A hidden badge reads as the empty string, so a comparison with "2" or "3" fails until it
        // shows.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private int rows(String list) {
        return app.<RecyclerView>view(list).getAdapter().getItemCount();
    }

    private View row(String list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only for rows on screen.
        return app.<RecyclerView>view(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean rowDot(String list, int position) {
        // A row's dot counts as shown only when iv_red_dot is VISIBLE.
        return row(list, position).findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE;
    }
}
