// Stand-in for the app's backend server: short videos (categories, lists with the caller's
// like/collect/follow state, views that earn points, music for publishing). Likes, collections,
// comments, publishing and deleting are DynamicApi's; following is MineApi's.
// A dynamic counts as a video when its first file is a video or it is a photo slideshow with music.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.Store.num;
import static stubserver.Store.str;

class VideoApi {
    private static final String V = "api/v1.0/";
    private final StubServer server;

    VideoApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "dynamic/topVideoAGenre", this::topVideoAGenre);
        server.route(V + "dynamic/videoList", this::videoList);
        server.route(V + "dynamic/customerVideoInfo", this::customerVideoInfo);
        server.route(V + "dynamic/usedVideoAdd", this::usedVideoAdd);
        server.route(V + "dynamic/musicList", this::musicList);
    }

    // ---- videos ----

    static boolean isVideo(JsonObject d) {
        String first = str(d, "url").split(",")[0].toLowerCase();
        return first.matches(".*\\.(mp4|mov|3gp|mkv|webm|avi|ts)$") || !str(d, "musicId").isEmpty();
    }

    /** The video as the app's Record bean sees it, with the caller's like/collect/follow state. */
    private static JsonObject record(Store s, JsonObject d, long me) {
        JsonObject r = d.deepCopy();
        long author = num(d, "createId");
        JsonObject u = s.byId("users", author);
        JsonObject x = s.exhibitorOf(author);
        r.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        r.addProperty("nickName", u == null ? "" : str(u, "nickName"));
        r.addProperty("exhibitorId", x == null ? 0 : num(x, "id"));
        r.addProperty("storeId", x == null ? 0 : num(x, "id"));
        r.addProperty("isExhibitor", AccountApi.member(x) ? 1 : 0);
        JsonObject g = s.byId("genres", num(d, "genreId"));
        r.addProperty("genreNames", g == null ? "" : str(g, "name"));
        r.addProperty("isLike", marked(s, "dynamicLikes", num(d, "id"), me) ? 1 : 0);
        r.addProperty("isCollect", marked(s, "dynamicCollects", num(d, "id"), me) ? 1 : 0);
        r.addProperty("isFollow", AccountApi.has(s, "follows", me, author) ? 1 : 0);
        r.addProperty("commentCount", count(s, "dynamicComments", num(d, "id")));
        r.add("comments", new JsonArray());
        r.add("likes", new JsonArray());
        r.addProperty("isSelected", false);
        return r;
    }

    private static boolean marked(Store s, String coll, long dynamicId, long me) {
        for (JsonElement e : s.list(coll)) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "dynamicId") == dynamicId && num(m, "customerId") == me) return true;
        }
        return false;
    }

    private static int count(Store s, String coll, long dynamicId) {
        int n = 0;
        for (JsonElement e : s.list(coll)) {
            if (num(e.getAsJsonObject(), "dynamicId") == dynamicId) n++;
        }
        return n;
    }

    private static long me(StubServer.Req r) {
        JsonObject u = r.userOrNull();
        return u == null ? 0 : num(u, "id");
    }

    private Object topVideoAGenre(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("genres")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "parentId") != 0) continue;
            JsonObject b = new JsonObject();
            b.addProperty("id", num(g, "id"));
            b.addProperty("name", str(g, "name"));
            b.addProperty("parentId", 0);
            b.addProperty("picUrl", str(g, "picUrl"));
            out.add(b);
        }
        return out;
    }

    /** Filters: genreId (with its subtree), createId, follow=1 (authors I follow), keywords; newest first. */
    private Object videoList(StubServer.Req r) {
        long me = me(r);
        long genreId = r.num("genreId", 0);
        long createId = r.num("createId", 0);
        boolean followed = r.num("follow", 0) == 1;
        String keywords = r.str("keywords");
        Set<Long> genres = genreId == 0 ? null : r.store.subtree(genreId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.list("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            long author = num(d, "createId");
            if (!isVideo(d) || num(d, "status") != 1) continue;
            if (author != me && num(d, "isShare") == 0 && d.has("isShare")) continue;
            if (genres != null && !genres.contains(num(d, "genreId"))) continue;
            if (createId != 0 && author != createId) continue;
            if (followed && !AccountApi.has(r.store, "follows", me, author)) continue;
            if (!keywords.isEmpty() && !(str(d, "title") + str(d, "content")).contains(keywords)) continue;
            all.add(record(r.store, d, me));
        }
        all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return Store.page(all, r.integer("page", 1), r.integer("limit", 10));
    }


    private Object customerVideoInfo(StubServer.Req r) {
        long id = r.num("customerId", 0);
        int n = 0;
        for (JsonElement e : r.store.list("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "createId") == id && isVideo(d) && num(d, "status") == 1) n++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("issuedNumber", n);
        return o;
    }

    /** A watched video: its play count goes up, and the viewer earns 1 point once a day per video. */
    private Object usedVideoAdd(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject d = r.store.need("dynamics", r.num("dynamicId", 0), "视频不存在");
        d.addProperty("playNum", num(d, "playNum") + 1);
        JsonObject day = AccountApi.day(u);
        JsonArray watched = day.getAsJsonArray("watched");
        if (watched == null) {
            watched = new JsonArray();
            day.add("watched", watched);
        }
        JsonPrimitive id = new JsonPrimitive(num(d, "id"));
        if (!watched.contains(id)) {
            watched.add(id);
            u.addProperty("points", num(u, "points") + 1);
        }
        return new JsonObject();
    }

    private Object musicList(StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("records", r.store.list("music").deepCopy());
        return o;
    }

}
