// Stand-in for the app's backend server: its in-memory data, loaded from stubs/server/seed.json.
// Collections are JSON arrays of records keyed by "id"; "${base}" in the seed becomes the
// server's own URL, so seeded pictures and documents are served by the stand-in itself. The
// region list ("areas") is the app's own src/main/res/raw/area.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    JsonObject db;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private String base;

    void load(String base) {
        this.base = base;
        String text;
        try {
            text = new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        db = JsonParser.parseString(text.replace("${base}", base)).getAsJsonObject();
        try {
            db.add("areas", JsonParser.parseString(new String(Files.readAllBytes(find("src/main/res/raw/area.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("data"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read area.json", e);
        }
        codes.clear();
        lastIds.clear();
        files.clear();
        fileTypes.clear();
        for (Map.Entry<String, JsonElement> d : obj(db, "docs").entrySet()) {
            putFile(d.getKey(), d.getValue().getAsString().getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
        JsonObject apk = obj(db, "apk");
        putFile(apk.get("fileName").getAsString(),
                ("stand-in package " + apk.get("version").getAsString()).getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive");
    }

    /** -Dstubserver.seed, else stubs/server/seed.json in the working directory or one above it. */
    private static Path seedPath() {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return Paths.get(p);
        return find("stubs/server/seed.json");
    }

    /** The project file at this path from the working directory or one above it. */
    private static Path find(String path) {
        Path dir = Paths.get("").toAbsolutePath();
        for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParent()) {
            Path f = dir.resolve(path);
            if (Files.exists(f)) return f;
        }
        throw new IllegalStateException(path + " not found (set -Dstubserver.seed for the seed)");
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.getAsJsonObject(key);
    }

    /** The genre and all genres below it. */
    Set<Long> subtree(long id) {
        Set<Long> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : list("genres")) {
                JsonObject g = e.getAsJsonObject();
                if (ids.contains(num(g, "parentId")) && ids.add(num(g, "id"))) grew = true;
            }
        }
        return ids;
    }

    JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    JsonObject byId(String coll, long id) {
        for (JsonElement e : list(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    /** The record, or a failure with this message. */
    JsonObject need(String coll, long id, String missingMsg) {
        JsonObject o = byId(coll, id);
        if (o == null) throw StubServer.fail(missingMsg);
        return o;
    }

    /** A fresh id, never one of a deleted record. */
    long nextId(String coll) {
        long max = lastIds.getOrDefault(coll, 0L);
        for (JsonElement e : list(coll)) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        lastIds.put(coll, max + 1);
        return max + 1;
    }

    /** Adds the record with a fresh id and returns it. */
    JsonObject insert(String coll, JsonObject o) {
        o.addProperty("id", nextId(coll));
        list(coll).add(o);
        return o;
    }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (token.equals(str(u, "token"))) return u;
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(str(u, "phone"))) return u;
        }
        return null;
    }

    /** The exhibitor (company) owned by this user, or null. */
    JsonObject exhibitorOf(long userId) {
        for (JsonElement e : list("exhibitors")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("customerId").getAsLong() == userId) return x;
        }
        return null;
    }

    /** Stores bytes and returns the URL the stand-in serves them under. */
    String saveFile(byte[] bytes, String type, String fileName) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) ext = fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        String name = "up-" + UUID.randomUUID().toString().replace("-", "") + ext;
        putFile(name, bytes, type);
        return url(name);
    }

    void putFile(String name, byte[] bytes, String type) {
        files.put(name, bytes);
        fileTypes.put(name, type);
    }

    String url(String fileName) {
        return base + "files/" + fileName;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** One page (1-based) in the app's paging shape {current,pages,records,size,total,...}. */
    static JsonObject page(java.util.List<? extends JsonElement> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) records.add(all.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("current", page);
        p.addProperty("hitCount", false);
        p.add("orders", new JsonArray());
        p.addProperty("pages", (all.size() + limit - 1) / limit);
        p.add("records", records);
        p.addProperty("searchCount", true);
        p.addProperty("size", limit);
        p.addProperty("total", all.size());
        return p;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
