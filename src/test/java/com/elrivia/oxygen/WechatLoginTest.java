/*
 * Taps iv_wechat on the login screen, binds a new phone using the SMS code the test server
 * recorded, then checks the main screen opens and the saved token belongs to that phone.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.account.BindAccountActivity;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

public class WechatLoginTest extends AppTest {
    @Test
    public void wechatLoginBindsAPhoneThenOpensMain() throws Exception {
        String phone = newPhone();
        app.start(LoginActivity.class);
        app.click("iv_wechat");
        assertTrue(app.screen(), app.waitFor(() -> app.current() instanceof BindAccountActivity));

        app.type("et_phone", phone);
        app.click("tv_get_captcha");
        // The code is sent asynchronously, so the test waits until the server has one for this
        // phone.
        assertTrue(app.waitFor(() -> server.lastSmsCode(phone) != null));
        app.type("et_captcha", server.lastSmsCode(phone));
        app.click("btn_bind");
        assertTrue(app.screen(), app.waitFor(() -> app.current() instanceof MainActivity));

        // The token the app saved under this MMKV key; the user info the server returns for it
        // must carry the new phone.
        String token = MMKV.defaultMMKV().getString("sky_show.key_token", "");
        assertEquals(phone, call("GET", "api/user/userInfo", null, token).getAsJsonObject("data").get("userMobile").getAsString());
    }
}
