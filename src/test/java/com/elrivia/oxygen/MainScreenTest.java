package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;

import java.time.Duration;

public class MainScreenTest extends AppTest {
    @Test
    public void afterLoginEachTabShowsTheServersData() throws Exception {
        String phone = newPhone();
        addDevice(signIn(phone, "123456"), "1", "T" + phone);
        app.start(LoginActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.click("cb_privacy");
        app.click("btn_login");
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity && rows("rv_devices") == 1));
        String name = "User" + phone.substring(7);
        assertTrue(app.screen(), app.screen().contains("tv_device_name: 4G oxygen concentrator " + phone.substring(7)));
        assertTrue(app.waitFor(() -> ((Banner<?, ?>) shown("banner")).getRealCount() == 2));
        assertTrue(app.screen(), app.screen().contains("text : 3\n"));

        tab(1);
        assertTrue(app.waitFor(() -> app.screen().contains("tv_name: Hello, " + name)));
        assertTrue(app.screen(), app.screen().contains("text : Health report\ntext : Oxygen therapy\ntext : Daily care\n"));
        assertTrue(app.screen().contains("tv_oxygen_yesterday: SpO2 yesterday: --%"));

        tab(2);
        assertTrue(app.waitFor(() -> rows("rv_content") == 10));
        assertTrue(app.screen().contains("tv_title: Portable concentrator\ntext tv_title: Nasal cannula set\n"));

        tab(3);
        assertEquals("https://shop.example/v2/showcase/homepage", shadowOf((WebView) shown("wv")).getLastLoadedUrl());

        tab(4);
        assertTrue(app.waitFor(() -> app.screen().contains("tv_name: " + name)));
    }

    private void addDevice(String token, String typeId, String code) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("typeId", typeId);
        d.addProperty("type", "0");
        d.addProperty("deviceCode", code);
        call("POST", "api/oxydevice", d, token);
    }

    private void tab(int i) {
        ((TabLayout) ((ViewGroup) app.view("fl_container").getParent()).getChildAt(1)).getTabAt(i).select();
        app.settle();
    }

    /** The shown view with this id (tabs' pages share ids). */
    @SuppressWarnings("unchecked")
    private <V extends View> V shown(String id) {
        return (V) find(app.current().getWindow().getDecorView(), app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()), null);
    }

    /** Taps the shown text, as its row, tab or button. */
    private void tap(String text) {
        View v = find(app.current().getWindow().getDecorView(), 0, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.settle();
    }

    private View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private int rows(String id) {
        RecyclerView rv = shown(id);
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Pulls the shown list down (refresh) or up (load more). */
    private void pull(String id, boolean more) {
        SmartRefreshLayout l = shown(id);
        if (more) l.autoLoadMore();
        else l.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
