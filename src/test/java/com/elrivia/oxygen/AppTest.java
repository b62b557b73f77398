/*
 * Base class for the app's tests. The first @Before in the JVM starts one OxyServer on a port the
 * OS picks and points the app's server and WeChat settings at it; later tests reuse it through the
 * static field. Each test gets its own AppDriver, closed after the test. The helpers reach the
 * server over plain HTTP: register requests an SMS code and reads it back from the server to sign
 * up, and signIn then logs in and puts the token where the app looks for it, so the app starts
 * signed in.
 */
package com.elrivia.oxygen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import server.OxyServer;

/**
 * Base of the app's tests: the server stand-in runs in this JVM on a free port, which the setting
 * oxy.server names before the app first reads it; each test has a driver and can get a fresh
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test class in the JVM shares it; startServer creates it only while it is
     * still null.
     */
    protected static OxyServer server;
    /**
     * One counter feeds both newPhone and newMac, so no two calls return the same value. The seed
     * is nanoTime mod 100000: with seed 12345, the next newPhone gives "13900012346".
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));
    protected final AppDriver app = new AppDriver();

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            // Port 0 lets the OS choose a free port, and baseUrl reports the real one.
            server = OxyServer.start(0);
            // Both properties get the same base URL, so the app's API calls and its WeChat calls
            // go to this server.
            System.setProperty("oxy.server", server.baseUrl());
            System.setProperty("oxy.wechat", server.baseUrl());
        }
    }

    @After
    public void closeApp() {
        // The driver is closed after each test, so no activity carries over into the next one.
        app.close();
    }

    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** A Bluetooth address no other test uses. */
    protected static String newMac() {
        int n = PHONES.incrementAndGet();
        // Only the low 24 bits of the counter are used, as three upper-case hex bytes. For
        // example, n = 70000 (0x011170) gives "C8:47:8C:01:11:70".
        return String.format("C8:47:8C:%02X:%02X:%02X", n >> 16 & 0xFF, n >> 8 & 0xFF, n & 0xFF);
    }

    /**
     * Registers a new user on the server and stores its token as the app's login does.
     */
    protected String signIn(String phone, String password) throws IOException {
        register(phone, password);
        JsonObject login = new JsonObject();
        login.addProperty("principal", "PASSWORD&" + phone);
        login.addProperty("credentials", password);
        // Gson throws if the reply has no "data" object or no "access_token" in it, so a failed
        // login fails the test here.
        String token = call("POST", "login?grant_type=app", login, null).getAsJsonObject("data").get("access_token").getAsString();
        MMKV.defaultMMKV().putString("sky_show.key_token", token);
        return token;
    }

    protected void register(String phone, String password) throws IOException {
        // The SMS request must come first, since lastSmsCode reads the code the server made for
        // this phone.
        call("GET", "api/login/sendRegisterSms?phone=" + phone, null, null);
        JsonObject body = new JsonObject();
        body.addProperty("userMobile", phone);
        body.addProperty("code", server.lastSmsCode(phone));
        body.addProperty("loginPassword", password);
        call("POST", "api/login/registerOrEmail", body, null);
    }

    /**
     * Paths are passed without a leading slash and joined straight onto the base URL. A null token
     * sends no Authorization header, and a null body sends no request body.
     */
    protected JsonObject call(String method, String path, JsonObject body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) URI.create(server.baseUrl() + path).toURL().openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws IOException here for an error status, and a reply that is not a
        // JSON object makes Gson throw, so callers only ever get a parsed object back.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
