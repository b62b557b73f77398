/*
 * Drives the main screen and the screens it opens against the test server. Each test signs a fresh
 * account in with signIn, may seed devices through addDevice, starts an activity and waits for
 * views that the server's answers fill. The tabs' pages reuse view ids, so shown and find search
 * only views that are on screen, and rows returns -1 when the named list is hidden. pull waits for
 * the refresh layout to go idle before starting a refresh or a load-more, so one pull never
 * overlaps the last. The tests cover tab contents, paging, the empty home state, detail and
 * control screens, token expiry and a language change.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.elrivia.oxygen.ui.discovery.DiscoveryDetailActivity;
import com.elrivia.oxygen.ui.discovery.ProductActivity;
import com.elrivia.oxygen.ui.home.device.AddDeviceActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice1ControlActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice2ControlActivity;
import com.elrivia.oxygen.ui.home.message.MessageActivity;
import com.elrivia.oxygen.ui.knowledge.KnowLedgeDetailActivity;
import com.elrivia.oxygen.utils.DateUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;

public class MainScreenTest extends AppTest {
    @Test
    public void afterLoginEachTabShowsTheServersData() throws Exception {
        // The account and its one device are created through the API first, then the UI logs in
        // with the same phone and password, so the home list must hold exactly that device.
        String phone = newPhone();
        addDevice(signIn(phone, "123456"), "1", "T" + phone);
        app.start(LoginActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.click("cb_privacy");
        app.click("btn_login");
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity && rows("rv_devices") == 1));
        // The display name and the device names end with the phone from index 7 on; for an
        // 11-digit phone such as 13800001234 that is the last four digits, 1234.
        String name = "User" + phone.substring(7);
        // Passing app.screen() as the message makes a failure print the whole screen dump.
        assertTrue(app.screen(), app.screen().contains("tv_device_name: 4G oxygen concentrator " + phone.substring(7)));
        assertTrue(app.waitFor(() -> ((Banner<?, ?>) shown("banner")).getRealCount() == 2));
        // A fresh account starts with an unread badge that reads 3.
        assertTrue(app.screen(), app.waitFor(() -> app.screen().contains("text : 3\n")));

        app.click("tab_knowledge");
        assertTrue(app.waitFor(() -> app.screen().contains("tv_name: Hello, " + name)));
        // The category labels must appear in this order, with the first one selected.
        assertTrue(app.screen(), app.waitFor(() -> app.screen().contains("text : Health report (selected)\ntext : Oxygen therapy\ntext : Daily care\n")));
        // A new account has no reading for yesterday, so the value is expected as dashes.
        assertTrue(app.screen().contains("tv_oxygen_yesterday: SpO2 yesterday: --%"));

        app.click("tab_discovery");
        assertTrue(app.waitFor(() -> rows("rv_content") == 10));
        assertTrue(app.screen().contains("tv_title: Portable concentrator\ntext tv_title: Nasal cannula set\n"));

        app.click("tab_mall");
        // The mall tab is a web view, so the test checks the URL it loaded and its cache mode
        // rather than its rows.
        assertEquals("https://shop.example/v2/showcase/homepage", shadowOf((WebView) shown("wv")).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_DEFAULT, ((WebView) shown("wv")).getSettings().getCacheMode());

        app.click("tab_me");
        assertTrue(app.waitFor(() -> app.screen().contains("tv_name: " + name)));
    }

    @Test
    public void homeListRefreshesAndLoadsTheNextPage() throws Exception {
        String phone = newPhone(), token = signIn(phone, "123456");
        // Adds 11 devices, with codes 10+phone through 20+phone: one more than the first page of
        // 10, so a load-more brings the list to 11.
        for (int i = 10; i < 21; i++) addDevice(token, "1", i + phone);
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> rows("rv_devices") == 10));
        // Load-more reaches 11. The device added next makes 12 on the server. A refresh resets the
        // list to the first page of 10, and a second load-more then fetches the remaining 2,
        // giving 12.
        pull(true);
        assertTrue(app.waitFor(() -> rows("rv_devices") == 11));
        addDevice(token, "1", "21" + phone);
        pull(false);
        assertTrue(app.waitFor(() -> rows("rv_devices") == 10));
        pull(true);
        assertTrue(app.waitFor(() -> rows("rv_devices") == 12));
    }

    @Test
    public void homeWithoutDeviceShowsTheEmptyStateWhoseAddOpensTheChosenType() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        // With no device, the add-device panel shows and the device list is hidden, so shown
        // returns null for it.
        assertTrue(app.waitFor(() -> shown("rl_add_dev") != null));
        assertEquals(null, shown("rv_devices"));
        app.clickText("Add a device");
        // Choosing the Bluetooth type must pass a DeviceType whose id is "2" to the add screen.
        app.clickText("Bluetooth oxygen concentrator");
        assertTrue(app.current() instanceof AddDeviceActivity);
        assertEquals("2", ((DeviceType) app.current().getIntent().getSerializableExtra("data")).getId());
    }

    @Test
    public void tappedDeviceOpensItsControlScreen() throws Exception {
        String phone = newPhone(), token = signIn(phone, "123456");
        // Type ids 1 and 3 give the two names clicked below, and each must open its own control
        // screen with the id the server gave that code.
        addDevice(token, "1", "A" + phone);
        addDevice(token, "3", "B" + phone);
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> rows("rv_devices") == 2));
        app.clickText("4G oxygen concentrator " + phone.substring(7));
        assertTrue(app.current() instanceof OxyDevice1ControlActivity);
        assertEquals(server.deviceIdByCode("A" + phone), app.current().getIntent().getStringExtra("device_id"));
        // Finishing the control screen and settling brings the main screen back before the second
        // device is tapped.
        app.current().finish();
        app.settle();
        app.clickText("Diffusion oxygen generator " + phone.substring(7));
        assertTrue(app.current() instanceof OxyDevice2ControlActivity);
        assertEquals(server.deviceIdByCode("B" + phone), app.current().getIntent().getStringExtra("device_id"));
    }

    @Test
    public void unreadBadgeOpensTheMessages() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.screen().contains("text : 3\n")));
        app.click("message_view");
        assertTrue(app.current() instanceof MessageActivity);
    }

    @Test
    public void articleListRefreshesAndLoadsTheNextPage() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        app.click("tab_knowledge");
        app.clickText("Oxygen therapy");
        assertTrue(app.waitFor(() -> rows("rv_list") == 10));
        pull(true);
        assertTrue(app.waitFor(() -> rows("rv_list") == 11));
        pull(false);
        assertTrue(app.waitFor(() -> rows("rv_list") == 10));
        app.clickText("Daily care");
        assertTrue(app.waitFor(() -> rows("rv_list") == 1));
    }

    @Test
    public void articleOpensInItsDetailScreen() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        app.click("tab_knowledge");
        app.clickText("Oxygen therapy");
        assertTrue(app.waitFor(() -> rows("rv_list") == 10));
        app.clickText("Choosing the flow rate");
        assertTrue(app.current() instanceof KnowLedgeDetailActivity);
        assertTrue(app.waitFor(() -> app.screen().contains("tv_news_title: Choosing the flow rate\n")));
        assertTrue(app.screen().contains("tv_date: " + DateUtils.formatTime("yyyy-MM-dd HH:mm", 1735776000000L)));
        assertTrue(html().contains("Use the flow rate your doctor prescribed."));
    }

    @Test
    public void discoveryFeedRefreshesAndLoadsTheNextPage() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        app.click("tab_discovery");
        assertTrue(app.waitFor(() -> rows("rv_content") == 10));
        pull(true);
        assertTrue(app.waitFor(() -> rows("rv_content") == 11));
        pull(false);
        assertTrue(app.waitFor(() -> rows("rv_content") == 10));
    }

    @Test
    public void discoveryItemOpensWithItsProductPage() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        app.click("tab_discovery");
        assertTrue(app.waitFor(() -> rows("rv_content") == 10));
        app.clickText("Portable concentrator");
        assertTrue(app.current() instanceof DiscoveryDetailActivity);
        assertTrue(app.waitFor(() -> app.screen().contains("tv_news_title: Portable concentrator\n")));
        assertTrue(app.screen().contains("tv_product_name: Portable concentrator P1\ntext tv_price: Price: 3999.00\n"));
        assertTrue(html().contains("A 2 kg concentrator"));
        app.click("rl_product");
        assertTrue(app.current() instanceof ProductActivity);
        assertEquals(server.baseUrl() + "imgs/product_1.html", shadowOf((WebView) shown("web")).getLastLoadedUrl());
    }

    @Test
    public void expiredTokenSendsTheMainScreenBackToLogin() throws Exception {
        String token = signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> shown("rl_add_dev") != null));
        // The token is expired on the server; the request the discovery tab makes must send the
        // app back to login.
        server.expireToken(token);
        app.click("tab_discovery");
        assertTrue(app.waitFor(() -> app.current() instanceof LoginActivity));
    }

    @Test
    public void missingArticleOrItemShowsTheServersMessage() throws Exception {
        signIn(newPhone(), "123456");
        Context c = ApplicationProvider.getApplicationContext();
        // Both detail screens are started directly with an id the server doesn't know, so only the
        // server's error text can reach the toast.
        app.start(KnowLedgeDetailActivity.class, new Intent(c, KnowLedgeDetailActivity.class).putExtra("id", "404"));
        assertTrue(app.waitFor(() -> "Article not found".equals(app.toast())));
        app.start(DiscoveryDetailActivity.class, new Intent(c, DiscoveryDetailActivity.class).putExtra("id", "404"));
        assertTrue(app.waitFor(() -> "Item not found".equals(app.toast())));
        // With no item loaded, the product row stays hidden.
        assertEquals(View.GONE, app.view("rl_product").getVisibility());
    }

    @Test
    public void languageChangeKeepsTheMeTabAlone() throws Exception {
        signIn(newPhone(), "123456");
        app.start(MainActivity.class);
        app.click("tab_me");
        app.click("rl_language");
        // The language screen is remembered so the test can prove that picking a language replaced
        // it with a new activity.
        Activity before = app.current();
        app.click("tv_english");
        assertTrue(app.current() != before);
        assertTrue(app.waitFor(() -> app.screen().contains("tv_name: User")));
        // message_view lives on the home page, so it is not shown while the me tab stays selected.
        assertEquals(null, shown("message_view"));
        assertTrue(app.view("tab_me").isSelected());
    }

    /**
     * Returns the HTML most recently given to the shown web view through loadDataWithBaseURL, as
     * Robolectric's shadow records it.
     */
    private String html() {
        return shadowOf((WebView) shown("web")).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Posts the device to the server as the given token's user; the response is ignored, and
     * callers look the device up later by its code.
     */
    private void addDevice(String token, String typeId, String code) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("typeId", typeId);
        d.addProperty("type", "0");
        d.addProperty("deviceCode", code);
        call("POST", "api/oxydevice", d, token);
    }

    /** The shown view with this id (tabs' pages share ids). */
    @SuppressWarnings("unchecked")
    private <V extends View> V shown(String id) {
        // The id name is resolved in the current activity's package, and the search starts from
        // the window's decor view. The unchecked cast fails with ClassCastException only where the
        // caller assigns the result.
        return (V) find(app.current().getWindow().getDecorView(), app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()));
    }

    /**
     * Depth-first, in child order, returning the first match. A view that is not shown is skipped
     * with its whole subtree, so a hidden tab page is never searched.
     */
    private View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private int rows(String id) {
        RecyclerView rv = shown(id);
        // -1 tells a hidden list apart from an empty one, which returns 0.
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Pulls the shown list down (refresh) or up (load more). */
    private void pull(boolean more) {
        // Waiting for the None state lets an earlier refresh or load finish first. autoLoadMore
        // and autoRefresh return false when they can't start, and the assertion turns that into a
        // failure.
        SmartRefreshLayout l = shown("smart_layout");
        assertTrue(app.waitFor(() -> l.getState() == RefreshState.None));
        assertTrue(more ? l.autoLoadMore() : l.autoRefresh());
    }
}
