/*
 * End-to-end account tests that drive the real screens through the inherited app driver against
 * the inherited test server. They cover login, registration and password reset with SMS codes read
 * from the server, token expiry, the agreement links, local input checks, and the messages
 * CommonObserver gives for failed requests. Tests that create accounts take their phone number
 * from newPhone.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.oxygen.net.CommonObserver;
import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.account.ForgetPasswordActivity;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.elrivia.oxygen.ui.account.RegisterActivity;
import com.elrivia.oxygen.ui.agreement.AgreementActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class AccountsTest extends AppTest {

    /**
     * Fills the login form and submits it. The privacy box is set checked directly, because
     * clicking toggles it and would untick a box already ticked. The save-password click likewise
     * assumes that box starts unticked.
     */
    private void logIn(String phone, String password, boolean savePassword) {
        app.type("et_phone", phone);
        app.type("et_password", password);
        if (savePassword) app.click("cb_save_password");
        app.<CheckBox>view("cb_privacy").setChecked(true);
        app.click("btn_login");
    }

    private String token() {
        // Reads the stored token straight from MMKV under the app's key. The result is an empty
        // string when the token is absent or cleared.
        return MMKV.defaultMMKV().getString("sky_show.key_token", "");
    }

    @Test
    public void logInStoresTokenOpensMainAndRemembersTheAccount() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        app.start(LoginActivity.class);
        logIn(phone, "secret1", true);
        // waitFor polls for up to 15 s, since the login answer arrives asynchronously.
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity));
        assertFalse(token().isEmpty());
        // After login, no receiver for WeChat's refresh broadcast may remain registered with the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));

        // Reopening login must show the saved phone and password, because save-password was
        // ticked.
        app.start(LoginActivity.class);
        assertEquals(phone, app.<EditText>view("et_phone").getText().toString());
        assertEquals("secret1", app.<EditText>view("et_password").getText().toString());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = newPhone();
        app.start(LoginActivity.class);
        app.click("tv_register");
        assertTrue(app.current() instanceof RegisterActivity);
        app.type("et_phone", phone);
        app.click("tv_get_captcha");
        // Waits both for the server to have issued a code and for the send control to stop being
        // clickable after sending.
        assertTrue(app.waitFor(() -> server.lastSmsCode(phone) != null
                && !app.<TextView>view("tv_get_captcha").isClickable()));
        // The code the server sent is typed in as a user would from the SMS.
        app.type("et_captcha", server.lastSmsCode(phone));
        app.type("et_password", "pw12345");
        app.click("cb_privacy");
        app.click("btn_register");
        assertTrue(app.waitFor(() -> app.current() instanceof LoginActivity));

        logIn(phone, "pw12345", false);
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = newPhone();
        app.start(RegisterActivity.class);
        app.type("et_phone", phone);
        app.click("tv_get_captcha");
        app.waitFor(() -> server.lastSmsCode(phone) != null);
        // Types a code certain to differ from the one sent: 000000, or 111111 when 000000 is the
        // real code.
        app.type("et_captcha", "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        app.type("et_password", "pw12345");
        app.click("cb_privacy");
        app.click("btn_register");
        assertTrue(app.waitFor(() -> "Wrong verification code".equals(app.toast())));
        assertTrue(app.current() instanceof RegisterActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "old-pass");
        app.start(LoginActivity.class);
        app.click("tv_forget");
        assertTrue(app.current() instanceof ForgetPasswordActivity);
        app.type("et_phone", phone);
        app.click("tv_get_captcha");
        app.waitFor(() -> server.lastSmsCode(phone) != null && !app.<TextView>view("tv_get_captcha").isClickable());
        app.type("et_captcha", server.lastSmsCode(phone));
        app.type("et_password", "new-pass");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> app.current() instanceof LoginActivity));

        // The old password must be refused after the reset, which shows that the change reached
        // the server.
        logIn(phone, "old-pass", false);
        assertTrue(app.waitFor(() -> "Wrong password".equals(app.toast())));
        logIn(phone, "new-pass", false);
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity));
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        String token = signIn(newPhone(), "pw");
        // expireToken makes the server refuse this token, so opening MainActivity with it stored
        // must lead back to login.
        server.expireToken(token);
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.current() instanceof LoginActivity));
        // The stored token is cleared on the way back to login.
        assertEquals("", token());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        app.start(LoginActivity.class);
        TextView privacy = app.view("tv_privacy");
        // The privacy text holds clickable spans. The first opens the agreement screen and the
        // second a web page, as the assertions below check.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        // Spans are clicked directly, since the driver taps only whole views; settle then follows
        // the started activity.
        links[0].onClick(privacy);
        app.settle();
        assertTrue(app.current() instanceof AgreementActivity);
        assertNotEquals("", app.<TextView>view("tv_content").getText().toString());

        // Finishing and settling pops the agreement screen and resumes login before the second
        // link is tried.
        app.current().finish();
        app.settle();
        links[1].onClick(privacy);
        app.settle();
        // The privacy page must load from the test server's imgs path.
        assertEquals(server.baseUrl() + "imgs/privacy_agreement.html",
                shadowOf(app.<WebView>view("web")).getLastLoadedUrl());
    }

    @Test
    public void mistakesShowTheirToastAndSendNothing() {
        app.start(LoginActivity.class);
        // A 5-digit number fails the local phone check before any request is sent.
        app.type("et_phone", "12345");
        app.type("et_password", "pw");
        app.click("cb_privacy");
        app.click("btn_login");
        assertEquals(app.current().getString(R.string.toast_input_right_phone), app.toast());

        app.type("et_phone", newPhone());
        app.type("et_password", "");
        app.click("btn_login");
        assertEquals(app.current().getString(R.string.hint_input_pwd), app.toast());

        app.type("et_password", "pw");
        // The first click ticked cb_privacy, so this second click unticks it, as the next
        // assertion checks.
        app.click("cb_privacy");
        assertFalse(app.<CheckBox>view("cb_privacy").isChecked());
        app.click("btn_login");
        assertEquals(app.current().getString(R.string.toast_check_privacy), app.toast());
        // Runs half a second to catch any late navigation or token write; neither may happen.
        app.run(500);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", token());
    }

    @Test
    public void requestFailuresOfEveryKindReachTheCaller() {
        java.util.List<String> errors = new java.util.ArrayList<>();
        // The anonymous observer records only the message-only error callback and is fed failures
        // directly, with no network involved.
        CommonObserver<Object> observer = new CommonObserver<Object>(app.start(LoginActivity.class)) {
            @Override public void onMyError(int code, String error) {}
            @Override public void onMyError(String error) { errors.add(error); }
            @Override public void onSuccess(Object d, String msg) {}
        };
        // The final assertion fixes the mapping, in order: a 502 with an HTML body gives Network
        // error, an SSL handshake failure gives Request failed, and a map as the next value gives
        // Could not read the answer.
        observer.onError(new HttpException(Response.error(502, ResponseBody.create("<html>Bad gateway</html>", MediaType.get("text/html")))));
        observer.onError(new SSLHandshakeException("untrusted"));
        observer.onNext(java.util.Collections.singletonMap("data", 1));
        assertEquals(java.util.Arrays.asList("Network error", "Request failed", "Could not read the answer"), errors);
    }
}
