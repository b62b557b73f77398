// Stand-in of the app's HTTP server (the product's own server cannot be had): every endpoint the app calls,
// state in memory (Store, seeded from seed.json), envelope {code,msg,data}. Device commands (api/oxydevice/kz)
// go out over MQTT (Topics) when the system property oxy.mqtt names a broker, e.g. tcp://127.0.0.1:1883.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class OxyServer {
    private static final int AUTH = 1, BOOL = 2;
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private interface Handler {
        Object on(Req r) throws Exception;
    }

    private record Route(String method, String[] parts, int flags, Handler h) {
    }

    private record Part(String name, String fileName, byte[] data) {
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private final class Req {
        final HttpExchange ex;
        final Map<String, String> query = new HashMap<>(), vars = new HashMap<>();
        byte[] raw;
        JsonObject body, user;
        String msg = "success";

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            raw = ex.getRequestBody().readAllBytes();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        String q(String k) {
            String v = query.get(k);
            if (v == null || v.isEmpty()) throw fail("Missing " + k);
            return v;
        }

        int qi(String k, int def) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        String opt(String k) {
            if (body == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                body = s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
            }
            return str(body, k);
        }

        String b(String k) {
            String v = opt(k);
            if (v == null) throw fail("Missing " + k);
            return v;
        }

        String uid() {
            return str(user, "userId");
        }
    }

    private final Store db;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private MqttClient mqtt;
    private volatile String lastLanguage;

    private OxyServer(int port) throws IOException {
        db = new Store();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "oxy-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        String broker = System.getProperty("oxy.mqtt");
        if (broker != null && !broker.isEmpty()) {
            try {
                mqtt = new MqttClient(broker, "oxy-server-" + db.randomHex(), new MemoryPersistence());
                MqttConnectOptions o = new MqttConnectOptions();
                o.setAutomaticReconnect(true);
                mqtt.connect(o);
            } catch (MqttException e) {
                System.out.println("MQTT broker " + broker + " not reachable: " + e);
                mqtt = null;
            }
        }
    }

    public static OxyServer start(int port) throws IOException {
        OxyServer s = new OxyServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        OxyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 7075);
        System.out.println("Oxy server at " + s.baseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (mqtt != null) {
            try {
                mqtt.disconnectForcibly(1000);
                mqtt.close();
            } catch (MqttException ignored) {
            }
        }
    }

    // ---- test-facing getters and device-side calls ----

    public synchronized String lastSmsCode(String phone) {
        return db.lastSms.get(phone);
    }

    public String lastAcceptLanguage() {
        return lastLanguage;
    }

    public synchronized List<JsonObject> feedback() {
        List<JsonObject> l = new ArrayList<>();
        db.feedback.forEach(f -> l.add(f.deepCopy()));
        return l;
    }

    public synchronized void expireToken(String token) {
        db.tokens.remove(token);
    }

    /** A copy of the device record, or null. */
    public synchronized JsonObject device(String id) {
        JsonObject d = db.devices.get(id);
        return d == null ? null : d.deepCopy();
    }

    public synchronized String deviceIdByCode(String code) {
        JsonObject d = byCode(code, null);
        return d == null ? null : str(d, "id");
    }

    /** A device reports its state (saveDeviceData fields); it is then online. */
    public synchronized void deviceReport(String id, Map<String, String> state) {
        JsonObject d = db.devices.get(id);
        if (d == null) return;
        JsonObject in = new JsonObject();
        state.forEach(in::addProperty);
        save(d, in);
        d.addProperty("online", 1);
    }

    public synchronized void setOnline(String id, boolean online) {
        JsonObject d = db.devices.get(id);
        if (d != null) d.addProperty("online", online ? 1 : 0);
    }

    // ---- dispatch ----

    private void exchange(HttpExchange ex) {
        try (ex) {
            String lang = ex.getRequestHeaders().getFirst("Accept-Language");
            if (lang != null) lastLanguage = lang;
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("imgs/")) {
                serveFile(ex, path.substring(5));
                return;
            }
            if (path.equals("sns/oauth2/access_token")) {
                wechatToken(new Req(ex));
                return;
            }
            Req r = new Req(ex);
            int code = 0;
            Object data;
            synchronized (this) {
                Route rt = find(ex.getRequestMethod(), path, r);
                if (rt == null) {
                    send(ex, 404, "application/json", envelope(404, "Not found: " + path, null));
                    return;
                }
                try {
                    if ((rt.flags & AUTH) != 0) {
                        String h = ex.getRequestHeaders().getFirst("Authorization");
                        String token = h != null && h.regionMatches(true, 0, "bearer ", 0, 7) ? h.substring(7).trim() : "";
                        r.user = db.users.get(db.tokens.get(token));
                        if (r.user == null) throw new Fail(5, "Token expired, please log in again");
                    }
                    data = rt.h.on(r);
                } catch (Fail f) {
                    code = f.code;
                    r.msg = f.getMessage();
                    data = (rt.flags & BOOL) != 0 ? Boolean.FALSE : null;
                } catch (RuntimeException e) {
                    code = 1;
                    r.msg = "Bad request: " + e.getMessage();
                    data = (rt.flags & BOOL) != 0 ? Boolean.FALSE : null;
                }
            }
            System.out.println(ex.getRequestMethod() + " /" + path + " -> " + code + " " + r.msg);
            send(ex, 200, "application/json;charset=utf-8", envelope(code, r.msg, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Route find(String method, String path, Req r) {
        String[] p = path.split("/");
        for (Route rt : routes) {
            if (!rt.method.equals(method) || rt.parts.length != p.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < p.length && ok; i++) {
                if (rt.parts[i].startsWith("{")) vars.put(rt.parts[i], dec(p[i]));
                else ok = rt.parts[i].equals(p[i]);
            }
            if (ok) {
                r.vars.putAll(vars);
                return rt;
            }
        }
        return null;
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        o.add("data", data instanceof JsonElement e ? e : data instanceof Boolean b ? new JsonPrimitive(b) : null);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private void on(String method, String path, int flags, Handler h) {
        routes.add(new Route(method, path.split("/"), flags, h));
    }

    // ---- routes (literal paths before {id} ones) ----

    private void routes() {
        // accounts
        on("POST", "login", 0, this::login);
        on("POST", "api/login/registerOrEmail", BOOL, r -> {
            String phone = r.b("userMobile");
            if (db.userBy("userMobile", phone) != null) throw fail("Phone number already registered");
            code(phone, "register", r.b("code"));
            newUser(phone).addProperty("password", r.b("loginPassword"));
            r.msg = "Registered";
            return true;
        });
        on("PUT", "api/login/forgetPassword", BOOL, r -> {
            JsonObject u = db.userBy("userMobile", r.b("userMobile"));
            if (u == null) throw fail("Account not found");
            code(r.b("userMobile"), "forget", r.b("code"));
            u.addProperty("password", r.b("loginPassword"));
            r.msg = "Password reset";
            return true;
        });
        on("PUT", "api/login/bd", BOOL, r -> {
            String phone = r.b("phone");
            code(phone, "bd", r.b("code"));
            JsonObject u = db.userBy("userMobile", phone);
            if (u == null) u = newUser(phone);
            u.addProperty("4".equals(r.opt("type")) ? "fb" : "wx", r.b("openid"));
            r.msg = "Account bound";
            return true;
        });
        on("GET", "api/login/sendRegisterSms", BOOL, r -> {
            if (db.userBy("userMobile", r.q("phone")) != null) throw fail("Phone number already registered");
            return sms(r, r.q("phone"), "register");
        });
        on("GET", "api/login/sendForgetSms", BOOL, r -> {
            if (db.userBy("userMobile", r.q("phone")) == null) throw fail("Account not found");
            return sms(r, r.q("phone"), "forget");
        });
        on("GET", "api/login/sendBdSms", BOOL, r -> sms(r, r.q("phone"), "bd"));
        on("GET", "api/user/api/sendEditSms", AUTH | BOOL, r -> {
            String mobile = r.query.get("mobile");
            if (mobile == null) return sms(r, str(r.user, "userMobile"), "edit");
            if (db.userBy("userMobile", mobile) != null) throw fail("Phone number already registered");
            return sms(r, mobile, "edit");
        });
        on("GET", "api/user/editPassSms", AUTH | BOOL, r -> sms(r, str(r.user, "userMobile"), "pass"));
        on("PUT", "api/user/checkupdateSms", AUTH | BOOL, r -> verified(r, "edit"));
        on("PUT", "api/user/checkPassSms", AUTH | BOOL, r -> verified(r, "pass"));
        on("PUT", "api/user/checkEmailPassSms", AUTH | BOOL, r -> verified(r, "edit"));
        on("PUT", "api/user/updateMobile", AUTH | BOOL, r -> {
            String phone = r.b("phone");
            if (db.userBy("userMobile", phone) != null) throw fail("Phone number already registered");
            code(phone, "edit", r.b("code"));
            r.user.addProperty("userMobile", phone);
            r.msg = "Phone number changed";
            return true;
        });
        on("PUT", "api/user/updateEmail", AUTH | BOOL, r -> {
            code(str(r.user, "userMobile"), "edit", r.b("code"));
            r.user.addProperty("userMail", r.b("email"));
            r.msg = "E-mail changed";
            return true;
        });
        on("PUT", "api/user/editPassword", AUTH | BOOL, r -> {
            r.user.addProperty("password", r.b("password"));
            r.msg = "Password changed";
            return true;
        });
        on("GET", "api/user/userInfo", AUTH, r -> {
            JsonObject u = r.user.deepCopy();
            for (String k : new String[]{"password", "wx", "fb"}) u.remove(k);
            return u;
        });
        on("PUT", "api/user/editInfo", AUTH | BOOL, r -> {
            for (String k : new String[]{"nickName", "height", "weight", "country"})
                if (r.opt(k) != null) r.user.addProperty(k, r.opt(k));
            if (r.opt("sex") != null) r.user.addProperty("sex", Integer.parseInt(r.opt("sex")));
            if (r.opt("birthDate") != null) r.user.addProperty("birthDate", Long.parseLong(r.opt("birthDate")));
            if (r.opt("fileId") != null) {
                JsonObject f = db.files.get(r.opt("fileId"));
                if (f == null) throw fail("File not found");
                r.user.add("apiComFileInfosVo", f.deepCopy());
            }
            r.msg = "Saved";
            return true;
        });
        on("PUT", "api/user/editRealName", AUTH | BOOL, r -> {
            r.user.addProperty("realName", r.b("realName"));
            return true;
        });
        on("DELETE", "api/user", AUTH | BOOL, r -> {
            db.removeUser(r.uid());
            r.msg = "Account closed";
            return true;
        });
        on("GET", "api/user/healthy", AUTH, this::health);

        // files, feedback, version
        on("POST", "api/business/file/upload/file", AUTH, r -> {
            for (Part p : parts(r)) if (p.name.equals("file")) return storeFile(p);
            throw fail("No file");
        });
        on("POST", "api/business/file/upload/file/arr", AUTH, r -> {
            JsonArray a = new JsonArray();
            for (Part p : parts(r)) if (p.name.equals("file")) a.add(storeFile(p));
            if (a.isEmpty()) throw fail("No file");
            return a;
        });
        on("POST", "api/feedback", AUTH | BOOL, r -> {
            r.b("contentInfo");
            JsonObject f = r.body.deepCopy();
            f.addProperty("userId", r.uid());
            f.addProperty("createTime", Store.now());
            db.feedback.add(f);
            r.msg = "Thank you for your feedback";
            return true;
        });
        on("GET", "api/version/newest/version", AUTH, r -> db.seed.getAsJsonObject("version").deepCopy());

        // devices
        on("GET", "api/oxydevicetype/page", AUTH, r -> db.seedArray("deviceTypes"));
        on("GET", "api/oxydevice/page", AUTH, r -> Store.page(myDevices(r), r.qi("page", 1), r.qi("size", 10)));
        on("POST", "api/oxydevice", AUTH | BOOL, this::addDevice);
        on("POST", "api/oxydevice/saveDeviceData", AUTH | BOOL, r -> {
            save(myDevice(r, r.b("id")), r.body);
            return true;
        });
        on("PUT", "api/oxydevice/editName", AUTH | BOOL, r -> {
            myDevice(r, r.b("id")).addProperty("deviceName", r.b("deviceName"));
            r.msg = "Name changed";
            return true;
        });
        on("PUT", "api/oxydevice/editOnline", AUTH | BOOL, r -> {
            JsonObject d = byCode(r.b("deviceCode"), r.uid());
            if (d == null) throw fail("Device not found");
            d.addProperty("online", Integer.parseInt(r.b("online")));
            return true;
        });
        on("PUT", "api/oxydevice/editPolice", AUTH | BOOL, r -> {
            JsonObject d = myDevice(r, r.b("id"));
            for (String k : new String[]{"concentrationPoliceNum", "temperaturePoliceNum", "airPoliceNum"})
                if (r.opt(k) != null) d.addProperty(k, Double.parseDouble(r.opt(k)));
            r.msg = "Alarm value saved";
            return true;
        });
        on("PUT", "api/oxydevice/editAddress", AUTH | BOOL, r -> {
            JsonObject d = myDevice(r, r.b("id"));
            for (String k : new String[]{"province", "city", "area"}) if (r.opt(k) != null) d.addProperty(k, r.opt(k));
            for (String k : new String[]{"latitude", "longitude"})
                if (r.opt(k) != null) d.addProperty(k, Double.parseDouble(r.opt(k)));
            return true;
        });
        on("PUT", "api/oxydevice/kz", AUTH | BOOL, this::control);
        on("GET", "api/oxydevice/{id}", AUTH, r -> myDevice(r, r.vars.get("{id}")).deepCopy());
        on("DELETE", "api/oxydevice/{id}", AUTH | BOOL, r -> {
            String id = str(myDevice(r, r.vars.get("{id}")), "id");
            db.devices.remove(id);
            db.logs.remove(id);
            db.news.removeIf(m -> id.equals(str(m, "deviceId")));
            r.msg = "Device deleted";
            return true;
        });
        on("GET", "api/oxydevicedatalog/xy", AUTH, this::usage);
        on("GET", "api/oxydevicedatalog", AUTH, this::history);
        on("GET", "config/api/getInfoByCode/{code}", AUTH, r -> {
            JsonElement c = db.seed.getAsJsonObject("config").get(r.vars.get("{code}"));
            if (c == null) throw fail("Unknown config");
            return c.deepCopy();
        });
        on("GET", "api/banner/getInfoByCode/{code}", AUTH, r -> db.seedArray("banners"));

        // messages
        on("GET", "api/news/page", AUTH, r -> {
            int type = r.qi("newsType", 0);
            return Store.page(news(r.uid(), type), r.qi("current", 1), r.qi("size", 10));
        });
        on("GET", "api/news/allList", AUTH, r -> {      // the newest unread of each type
            JsonObject o = new JsonObject();
            List<JsonObject> police = news(r.uid(), 1), sys = news(r.uid(), 0);
            police.removeIf(m -> num(m, "flage") == 0);
            sys.removeIf(m -> num(m, "flage") == 0);
            if (!police.isEmpty()) o.add("policeNew", police.get(0).deepCopy());
            if (!sys.isEmpty()) o.add("sysNew", sys.get(0).deepCopy());
            return o;
        });
        on("GET", "api/news/allNum", AUTH, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("num", db.news.stream().filter(m -> r.uid().equals(str(m, "userId")) && num(m, "flage") == 1).count());
            return o;
        });
        on("POST", "api/news/save", AUTH | BOOL, r -> {
            JsonObject m = db.news.stream().filter(n -> r.uid().equals(str(n, "userId")) && r.b("newsId").equals(str(n, "id")))
                    .findFirst().orElseThrow(() -> fail("Message not found"));
            m.addProperty("flage", 0);
            return true;
        });
        on("POST", "api/news/allsave", AUTH | BOOL, r -> {
            news(r.uid(), Integer.parseInt(r.b("newsType"))).forEach(m -> m.addProperty("flage", 0));
            r.msg = "All marked as read";
            return true;
        });

        // knowledge and discovery
        on("GET", "api/article/class/page", AUTH, r -> Store.page(list(db.seedArray("articleClasses")), r.qi("page", 1), r.qi("size", 10)));
        on("GET", "api/article/page", AUTH, r -> {
            List<JsonObject> l = list(db.seedArray("articles"));
            String cls = r.query.get("classId");
            if (cls != null && !cls.isEmpty()) l.removeIf(a -> !cls.equals(str(a, "classId")));
            l.forEach(a -> a.remove("content"));
            return Store.page(l, r.qi("page", 1), r.qi("size", 10));
        });
        on("GET", "api/article/article", AUTH, r -> byId(db.seedArray("articles"), r.q("id"), "Article not found"));
        on("GET", "api/oxyfind/page", AUTH, r -> {
            List<JsonObject> l = list(db.seedArray("finds"));
            l.forEach(f -> f.remove("content"));
            return Store.page(l, r.qi("page", 1), r.qi("size", 10));
        });
        on("GET", "api/oxyfind/{id}", AUTH, r -> {
            JsonObject f = byId(db.seedArray("finds"), r.vars.get("{id}"), "Item not found");
            String a = str(f, "attachmentPath");
            if (a != null && !a.startsWith("http")) f.addProperty("attachmentPath", baseUrl() + a);
            return f;
        });
    }

    // ---- accounts ----

    private Object login(Req r) {
        String p = r.b("principal"), cred = r.opt("credentials");
        JsonObject u;
        String key = null;
        if (p.startsWith("PASSWORD&")) {
            u = db.userBy("userMobile", p.substring(9));
            if (u == null) throw fail("Account not found");
            if (cred == null || !cred.equals(str(u, "password"))) throw fail("Wrong password");
        } else {
            key = p.startsWith("WXAPP&") ? "wx" : p.startsWith("FACEBOOK&") ? "fb" : null;
            if (key == null) throw fail("Unknown login type");
            String openid = p.substring(p.indexOf('&') + 1);
            u = db.userBy(key, openid.isEmpty() ? cred : openid);
            if (u == null) throw new Fail(12, "Account not bound to a phone number");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", db.token(str(u, "userId")));
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", db.randomHex());
        o.addProperty("expires_in", 7 * 24 * 3600);
        o.addProperty("setPassword", u.has("password"));
        o.addProperty("competitionArea", false);
        for (String k : new String[]{"userId", "nickName", "realName"}) o.add(k, u.get(k));
        if (key != null) o.add("openId", u.get(key));
        r.msg = "Login successful";
        return o;
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("userMobile", phone);
        u.addProperty("nickName", "User" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("realName", "");
        u.addProperty("sex", 0);
        u.addProperty("birthDate", 946684800L);
        return db.addUser(u);
    }

    private void code(String phone, String purpose, String code) {
        if (!db.checkSms(phone, purpose, code)) throw fail("Wrong verification code");
    }

    private Object sms(Req r, String phone, String purpose) {
        db.issueSms(phone, purpose);
        r.msg = "Verification code sent";
        return true;
    }

    private Object verified(Req r, String purpose) {
        code(str(r.user, "userMobile"), purpose, r.b("code"));
        r.msg = "Verified";
        return true;
    }

    private Object health(Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"nickName", "realName", "userMail", "userMobile"}) o.add(k, r.user.get(k));
        long time = 0, all = 0;
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject d : myDevices(r)) {
            time += num(d, "deviceTime");
            all += num(d, "deviceAllTime");
            recs.addAll(db.logs.getOrDefault(str(d, "id"), List.of()));
        }
        recs.sort(Comparator.comparingLong(x -> num(x, "t")));
        o.addProperty("deviceTime", time);
        o.addProperty("deviceAllTime", all);
        for (String k : new String[]{"pressure", "heartNum"}) {
            double last = 255, sum = 0;
            int n = 0;
            for (JsonObject x : recs) {
                double v = x.get(k).getAsDouble();
                if (v > 0 && v != 255) {
                    last = v;
                    sum += v;
                    n++;
                }
            }
            o.addProperty(k, k.equals("heartNum") ? (Number) (int) last : last);
            o.addProperty(k + "Avg", n == 0 ? 255 : k.equals("heartNum") ? (Number) (int) Math.round(sum / n) : sum / n);
        }
        return o;
    }

    /** WeChat's web API (oxy.wechat points here): a code of the WeChat stand-in (wechat.WechatApp) for its user's openid, as WeChat answers. */
    private void wechatToken(Req r) throws IOException {
        String code = String.valueOf(r.query.get("code"));
        JsonObject o = new JsonObject();
        if (code.indexOf('.') > 0) {
            o.addProperty("access_token", db.randomHex());
            o.addProperty("expires_in", 7200);
            o.addProperty("openid", code.substring(code.indexOf('.') + 1));
            o.addProperty("scope", "snsapi_userinfo");
        } else {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        }
        System.out.println("GET /sns/oauth2/access_token -> " + o);
        send(r.ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- files ----

    private List<Part> parts(Req r) {
        String ct = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!m.find()) throw fail("Not a multipart request");
        byte[] sep = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), raw = r.raw;
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2, next = indexOf(raw, sep, start);
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(raw, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? dec(m.group(1)) : "";
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private JsonObject storeFile(Part p) {
        String id = db.id(), name = p.fileName.isEmpty() ? id : p.fileName;
        int dot = name.lastIndexOf('.');
        String suffix = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        String path = "upload/" + id + (suffix.isEmpty() ? "" : "." + suffix);
        JsonObject f = new JsonObject();
        f.addProperty("fileId", id);
        f.addProperty("filePath", path);
        f.addProperty("fileName", name);
        f.addProperty("fileSuffix", suffix);
        f.addProperty("fileHead", baseUrl() + "imgs/");
        f.addProperty("fileExplainName", name);
        db.files.put(id, f);
        db.blobs.put(path, p.data);
        return f.deepCopy();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b;
        String type;
        JsonObject pages = db.seed.getAsJsonObject("pages");
        synchronized (this) {
            b = db.blobs.get(path);
        }
        if (b != null) {
            type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        } else if (pages.has(path)) {
            b = pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else if (path.equals(str(db.seed.getAsJsonObject("version"), "apkWrap"))) {
            b = placeholderApk();
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("seed/")) {
            b = picture(path);
            type = "image/png";
        } else {
            send(ex, 404, "text/plain", ("Not found: imgs/" + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, b);
    }

    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder APK served by the stand-in server.".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- devices ----

    private List<JsonObject> myDevices(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : db.devices.values()) if (r.uid().equals(str(d, "userId"))) l.add(d);
        return l;
    }

    private JsonObject myDevice(Req r, String id) {
        JsonObject d = id == null ? null : db.devices.get(id);
        if (d == null || !r.uid().equals(str(d, "userId"))) throw fail("Device not found");
        return d;
    }

    private JsonObject byCode(String code, String userId) {
        for (JsonObject d : db.devices.values())
            if (str(d, "deviceCode").equalsIgnoreCase(code) && (userId == null || userId.equals(str(d, "userId")))) return d;
        return null;
    }

    private Object addDevice(Req r) {
        String typeId = r.b("typeId"), code = r.opt("deviceCode") != null ? r.opt("deviceCode") : r.b("deviceMac");
        int type = Integer.parseInt(r.b("type"));
        JsonObject t = null;
        for (JsonElement e : db.seedArray("deviceTypes")) if (typeId.equals(str(e.getAsJsonObject(), "id"))) t = e.getAsJsonObject();
        if (t == null) throw fail("Unknown device type");
        if (byCode(code, null) != null) throw fail("Device already added");
        JsonObject d = new JsonObject();
        String id = db.id();
        d.addProperty("id", id);
        d.addProperty("userId", r.uid());
        d.addProperty("typeId", typeId);
        d.addProperty("typeName", str(t, "name"));
        d.addProperty("deviceCode", code);
        d.addProperty("deviceShowCode", code);
        d.addProperty("deviceMac", type == 2 ? code : "");
        d.addProperty("deviceName", str(t, "name") + " " + code.substring(Math.max(0, code.length() - 4)));
        d.addProperty("type", type);
        d.addProperty("deviceVersion", "1.0");
        for (String k : ("online sfFault concentration temperature airNum pressureNum airPoliceNum sfConcentrationPolice "
                + "sfTemperaturePolice sfAirPolice sfPressurePolice longitude latitude deviceTime deviceAllTime deviceDownTime "
                + "deviceEndTime flowType deviceStatus sfOpen oxyPress oxyAirT oxyXfTime oxyJyTime").split(" "))
            d.addProperty(k, 0);
        d.addProperty("pressure", 255);
        d.addProperty("heartNum", 255);
        d.addProperty("concentrationPoliceNum", 82);
        d.addProperty("temperaturePoliceNum", 40);
        d.addProperty("sfJy", 1);
        d.addProperty("oxyModel", 2);
        d.add("oxyType", t.get("oxyType"));
        for (String k : new String[]{"province", "city", "area", "faultCode"}) d.addProperty(k, "");
        d.addProperty("startTime", Store.now());
        d.addProperty("createTime", Store.now());
        d.add("picComFileInfosVo", t.get("picComFileInfosVo"));
        db.devices.put(id, d);
        r.msg = "Device added";
        return true;
    }

    /** Applies a status report to the device, keeps a record of it and raises an alarm message on a low concentration. */
    private void save(JsonObject d, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getKey().equals("id") || !d.has(e.getKey()) || !e.getValue().isJsonPrimitive()) continue;
            try {
                double v = Double.parseDouble(e.getValue().getAsString());
                d.addProperty(e.getKey(), v == Math.rint(v) && Math.abs(v) < 1e15 ? (Number) (long) v : v);
            } catch (NumberFormatException ignored) {
            }
        }
        double c = d.get("concentration").getAsDouble(), limit = d.get("concentrationPoliceNum").getAsDouble();
        int alarm = num(d, "sfOpen") == 1 && c < limit ? 1 : 0;
        if (alarm == 1 && num(d, "sfConcentrationPolice") != 1)
            db.addNews(str(d, "userId"), 1, str(d, "id"), "Low oxygen concentration",
                    String.format("%s: oxygen concentration %.1f%% is below the alarm value %.1f%%.", str(d, "deviceName"), c, limit));
        d.addProperty("sfConcentrationPolice", alarm);
        JsonObject rec = new JsonObject();
        rec.addProperty("t", Store.now());
        for (String k : new String[]{"sfOpen", "concentration", "temperature", "airNum", "pressure", "heartNum", "sfConcentrationPolice"})
            rec.add(k, d.get(k));
        db.logs.computeIfAbsent(str(d, "id"), k -> new ArrayList<>()).add(rec);
    }

    private Object control(Req r) throws MqttException {
        String id = str(myDevice(r, r.b("id")), "id");
        int type = Integer.parseInt(r.b("czType")), data = Integer.parseInt(r.b("czData"));
        if (type < 0 || type > 4) throw fail("Unknown command");
        if (mqtt == null || !mqtt.isConnected()) throw fail("Device offline");
        JsonObject cmd = new JsonObject();
        cmd.addProperty("czType", type);
        cmd.addProperty("czData", data);
        mqtt.publish(Topics.cmd(id), cmd.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        r.msg = "Command sent";
        return true;
    }

    /** Minutes switched on per day, from the kept status records; time = day of month. */
    private Object usage(Req r) {
        List<JsonObject> recs = db.logs.getOrDefault(str(myDevice(r, r.q("deviceId")), "id"), List.of());
        ZoneId z = ZoneId.systemDefault();
        long from = Long.parseLong(r.q("startTime")), to = Long.parseLong(r.q("endTime")), now = Store.now();
        JsonArray out = new JsonArray();
        LocalDate last = Instant.ofEpochSecond(to).atZone(z).toLocalDate();
        for (LocalDate day = Instant.ofEpochSecond(from).atZone(z).toLocalDate(); !day.isAfter(last) && out.size() < 62; day = day.plusDays(1)) {
            long ds = day.atStartOfDay(z).toEpochSecond(), de = day.plusDays(1).atStartOfDay(z).toEpochSecond(), on = 0;
            for (int i = 0; i < recs.size(); i++) {
                if (num(recs.get(i), "sfOpen") != 1) continue;
                long s = num(recs.get(i), "t"), e = i + 1 < recs.size() ? num(recs.get(i + 1), "t") : now;
                on += Math.max(0, Math.min(e, de) - Math.max(s, ds));
            }
            JsonObject o = new JsonObject();
            o.addProperty("num", Math.min(1440, on / 60));
            o.addProperty("time", day.getDayOfMonth());
            out.add(o);
        }
        return out;
    }

    /** Line chart points: type 0 concentration, 1 temperature, 2 air flow; time is "HH:mm". */
    private Object history(Req r) {
        List<JsonObject> recs = db.logs.getOrDefault(str(myDevice(r, r.q("deviceId")), "id"), List.of());
        int type = r.qi("type", 0);
        String field = type == 1 ? "temperature" : type == 2 ? "airNum" : "concentration";
        long from = Long.parseLong(r.q("startTime")), to = Long.parseLong(r.q("endTime"));
        JsonArray out = new JsonArray();
        for (JsonObject x : recs) {
            long t = num(x, "t");
            if (t < from || t > to) continue;
            JsonObject o = new JsonObject();
            o.add("num", x.get(field));
            o.addProperty("sfPolice", type == 0 ? num(x, "sfConcentrationPolice") : 0);
            o.addProperty("time", HM.format(Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault())));
            out.add(o);
        }
        return out;
    }

    // ---- messages and seed lists ----

    /** The user's messages of one type, newest first. */
    private List<JsonObject> news(String userId, int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : db.news) if (userId.equals(str(m, "userId")) && num(m, "newsType") == type) l.add(m);
        l.sort(Comparator.comparingLong((JsonObject m) -> num(m, "createTime")).reversed());
        return l;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static JsonObject byId(JsonArray a, String id, String missing) {
        for (JsonObject o : list(a)) if (Objects.equals(id, str(o, "id"))) return o;
        throw fail(missing);
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
