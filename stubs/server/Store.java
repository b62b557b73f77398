// In-memory state of the stand-in server (OxyServer), filled from seed.json at start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();            // token -> userId
    final Map<String, String> sms = new HashMap<>();               // phone|purpose -> code
    final Map<String, String> lastSms = new HashMap<>();           // phone -> code
    final Map<String, JsonObject> files = new HashMap<>();         // fileId -> record
    final Map<String, byte[]> blobs = new HashMap<>();             // filePath -> bytes
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> logs = new HashMap<>();    // deviceId -> status records
    final List<JsonObject> news = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom rnd = new SecureRandom();

    Store() throws IOException {
        seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) addUser(u.getAsJsonObject().deepCopy());
    }

    private static String readSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/server/seed.json"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String id() {
        return String.valueOf(ids.incrementAndGet());
    }

    String randomHex() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key).deepCopy();
    }

    /** Adds a user with its own copies of the seed messages, all unread. */
    JsonObject addUser(JsonObject u) {
        String id = id();
        u.addProperty("userId", id);
        users.put(id, u);
        for (JsonElement n : seed.getAsJsonArray("news")) {
            JsonObject m = n.getAsJsonObject().deepCopy();
            m.addProperty("id", id());
            m.addProperty("userId", id);
            m.addProperty("flage", 1);
            news.add(m);
        }
        return u;
    }

    void removeUser(String userId) {
        users.remove(userId);
        tokens.values().removeIf(userId::equals);
        news.removeIf(m -> userId.equals(OxyServer.str(m, "userId")));
        devices.values().removeIf(d -> {
            boolean mine = userId.equals(OxyServer.str(d, "userId"));
            if (mine) logs.remove(OxyServer.str(d, "id"));
            return mine;
        });
    }

    JsonObject userBy(String key, String value) {
        if (value == null) return null;
        for (JsonObject u : users.values()) if (value.equals(OxyServer.str(u, key))) return u;
        return null;
    }

    String token(String userId) {
        String t = randomHex();
        tokens.put(t, userId);
        return t;
    }

    String issueSms(String phone, String purpose) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(phone + "|" + purpose, code);
        lastSms.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once per issued code: a matching code is used up. */
    boolean checkSms(String phone, String purpose, String code) {
        String key = phone + "|" + purpose;
        if (code == null || !code.equals(sms.get(key))) return false;
        sms.remove(key);
        return true;
    }

    void addNews(String userId, int type, String deviceId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id());
        m.addProperty("userId", userId);
        m.addProperty("newsType", type);
        m.addProperty("deviceId", deviceId);
        m.addProperty("title", title);
        m.addProperty("newsDescribe", title);
        m.addProperty("newsContent", content);
        m.addProperty("createTime", now());
        m.addProperty("flage", 1);
        news.add(m);
    }

    /** A MyBatis-Plus-like page; past the last page the records are empty. */
    static JsonObject page(List<? extends JsonElement> all, int current, int size) {
        if (size <= 0) size = 10;
        if (current < 1) current = 1;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < all.size() && i < current * size; i++) records.add(all.get(i).deepCopy());
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("total", all.size());
        p.addProperty("size", size);
        p.addProperty("current", current);
        p.addProperty("pages", (all.size() + size - 1) / size);
        p.addProperty("searchCount", true);
        return p;
    }
}
