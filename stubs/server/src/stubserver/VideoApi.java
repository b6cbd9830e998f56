// Stand-in for the app's backend server: short videos (categories, lists, likes, collections,
// comments, views that earn points, publishing and deleting) and following their authors.
// A dynamic counts as a video when its first file is a video or it is a photo slideshow with music.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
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
        server.route(V + "dynamic/like", r -> mark(r, "likes", "likeNum", true));
        server.route(V + "dynamic/unlike", r -> mark(r, "likes", "likeNum", false));
        server.route(V + "dynamic/collect", r -> mark(r, "collects", "collectNum", true));
        server.route(V + "dynamic/unCollect", r -> mark(r, "collects", "collectNum", false));
        server.route(V + "dynamic/likeVideoList", r -> markedList(r, "collects"));
        server.route(V + "dynamic/usedVideoAdd", this::usedVideoAdd);
        server.route(V + "dynamic/CommentList", this::commentList);
        server.route(V + "dynamic/addComment", this::addComment);
        server.route(V + "dynamic/addDynamic", this::addDynamic);
        server.route(V + "dynamic/delDynamic", this::delDynamic);
        server.route(V + "dynamic/musicList", this::musicList);
        server.route(V + "user/follow", r -> follow(r, true));
        server.route(V + "user/unFollow", r -> follow(r, false));
        server.route(V + "user/followList", this::followList);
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
        r.addProperty("isExhibitor", x != null && num(x, "status") == 1 ? 1 : 0);
        JsonObject g = s.byId("genres", num(d, "genreId"));
        r.addProperty("genreNames", g == null ? "" : str(g, "name"));
        r.addProperty("isLike", AccountApi.has(s, "likes", me, num(d, "id")) ? 1 : 0);
        r.addProperty("isCollect", AccountApi.has(s, "collects", me, num(d, "id")) ? 1 : 0);
        r.addProperty("isFollow", AccountApi.has(s, "follows", me, author) ? 1 : 0);
        r.addProperty("commentCount", comments(s, num(d, "id")).size());
        r.add("comments", new JsonArray());
        r.add("likes", new JsonArray());
        r.addProperty("isSelected", false);
        return r;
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
        Set<Long> genres = genreId == 0 ? null : subtree(r.store, genreId);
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

    /** The genre and all genres below it. */
    private static Set<Long> subtree(Store s, long id) {
        Set<Long> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : s.list("genres")) {
                JsonObject g = e.getAsJsonObject();
                if (ids.contains(num(g, "parentId")) && ids.add(num(g, "id"))) grew = true;
            }
        }
        return ids;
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

    /** The ids a call names: "id", or the array "dynamicIds". */
    private static List<Long> ids(StubServer.Req r) {
        List<Long> ids = new ArrayList<>();
        JsonElement arr = r.params.get("dynamicIds");
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) ids.add(e.getAsLong());
        } else if (r.has("id")) {
            ids.add(r.num("id", 0));
        }
        if (ids.isEmpty()) throw fail("请选择视频");
        return ids;
    }

    /** Like/collect (on) or undo it (off) for the caller, keeping the dynamic's counter. */
    private Object mark(StubServer.Req r, String coll, String counter, boolean on) {
        long me = num(r.user(), "id");
        List<Long> ids = ids(r);
        for (long id : ids) {
            JsonObject d = r.store.need("dynamics", id, "动态不存在");
            JsonObject m = AccountApi.pair(r.store, coll, me, id);
            if (on) {
                if (m != null) throw fail(coll.equals("likes") ? "已点赞" : "已收藏");
                JsonObject n = new JsonObject();
                n.addProperty("customerId", me);
                n.addProperty("otherId", id);
                n.addProperty("createTime", Store.now());
                r.store.list(coll).add(n);
                d.addProperty(counter, num(d, counter) + 1);
                JsonObject day = AccountApi.day(r.user());
                String task = coll.equals("likes") ? "thumbsUp" : "collection";
                day.addProperty(task, true);
                day.addProperty(task + "Num", num(day, task + "Num") + 1);
            } else if (m != null) {
                r.store.list(coll).remove(m);
                d.addProperty(counter, Math.max(0, num(d, counter) - 1));
            } else if (ids.size() == 1) {
                throw fail(coll.equals("likes") ? "未点赞" : "未收藏");
            }
        }
        return new JsonObject();
    }

    /** The caller's liked (collected) videos, newest mark first, as DynamicItem pages. */
    private Object markedList(StubServer.Req r, String coll) {
        long me = num(r.user(), "id");
        List<JsonObject> all = new ArrayList<>();
        JsonArray marks = r.store.list(coll);
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (num(m, "customerId") != me) continue;
            JsonObject d = r.store.byId("dynamics", num(m, "otherId"));
            if (d != null && isVideo(d) && num(d, "status") == 1) all.add(record(r.store, d, me));
        }
        return Store.page(all, r.integer("page", 1), r.integer("limit", 10));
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

    // ---- comments ----

    private static List<JsonObject> comments(Store s, long dynamicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("comments")) {
            if (num(e.getAsJsonObject(), "dynamicId") == dynamicId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject comment(Store s, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject from = s.byId("users", num(c, "fromCustomerId"));
        JsonObject to = s.byId("users", num(c, "toCustomerId"));
        o.addProperty("avatar", from == null ? "" : str(from, "avatar"));
        o.addProperty("fromCustomerName", from == null ? "" : str(from, "nickName"));
        o.addProperty("toCustomerName", to == null ? "" : str(to, "nickName"));
        return o;
    }

    /** Top-level comments, newest first, each with its replies (oldest first). */
    private Object commentList(StubServer.Req r) {
        long dynamicId = r.num("dynamicId", 0);
        r.store.need("dynamics", dynamicId, "动态不存在");
        List<JsonObject> all = comments(r.store, dynamicId);
        List<JsonObject> top = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (num(c, "toCommentId") != 0) continue;
            JsonObject o = comment(r.store, c);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : all) {
                if (num(reply, "toCommentId") == num(c, "id")) replies.add(comment(r.store, reply));
            }
            o.add("comments", replies);
            top.add(o);
        }
        return Store.page(top, r.integer("page", 1), r.integer("limit", 10));
    }

    /** A comment, or with toCommentId a reply in that comment's thread. */
    private Object addComment(StubServer.Req r) {
        JsonObject u = r.user();
        long dynamicId = r.num("dynamicId", 0);
        r.store.need("dynamics", dynamicId, "动态不存在");
        String content = r.str("content");
        if (content.isEmpty()) throw fail("评论内容不能为空");
        long toCommentId = r.num("toCommentId", 0);
        long toCustomerId = r.num("toCustomerId", 0);
        if (toCommentId != 0) {
            JsonObject parent = r.store.need("comments", toCommentId, "评论不存在");
            if (num(parent, "dynamicId") != dynamicId) throw fail("评论不存在");
            if (toCustomerId == 0) toCustomerId = num(parent, "fromCustomerId");
        }
        JsonObject c = new JsonObject();
        c.addProperty("dynamicId", dynamicId);
        c.addProperty("fromCustomerId", num(u, "id"));
        c.addProperty("toCustomerId", toCustomerId);
        c.addProperty("toCommentId", toCommentId);
        c.addProperty("content", content);
        c.addProperty("createTime", Store.now());
        r.store.insert("comments", c);
        return new JsonObject();
    }

    // ---- publishing ----

    /** A new dynamic of the caller: title or content and/or files (url, comma separated). */
    private Object addDynamic(StubServer.Req r) {
        JsonObject u = r.user();
        String url = r.str("url");
        if (r.str("title").isEmpty() && r.str("content").isEmpty() && url.isEmpty()) throw fail("请输入内容");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"title", "content", "url", "musicId", "genreIds", "releaseType", "releaseIcon"}) {
            d.addProperty(k, r.str(k));
        }
        if (r.has("musicId")) {
            JsonObject m = r.store.need("music", r.num("musicId", 0), "音乐不存在");
            d.addProperty("musicName", str(m, "name"));
        } else {
            d.addProperty("musicName", "");
        }
        d.addProperty("createId", num(u, "id"));
        d.addProperty("type", r.integer("type", 0));
        d.addProperty("mediaType", r.integer("mediaType", 1));
        d.addProperty("isShare", r.integer("isShare", 1));
        d.addProperty("coverPhoto", url.isEmpty() ? "" : url.split(",")[0]);
        JsonObject x = r.store.exhibitorOf(num(u, "id"));
        JsonArray companyGenres = x == null ? null : x.getAsJsonArray("genreIds");
        String genreId = r.str("genreId");
        if (genreId.isEmpty() && companyGenres != null && companyGenres.size() > 0) genreId = companyGenres.get(0).getAsString();
        d.addProperty("genreId", genreId);
        d.addProperty("status", 1);
        d.addProperty("likeNum", 0);
        d.addProperty("collectNum", 0);
        d.addProperty("playNum", 0);
        d.addProperty("createTime", Store.now());
        r.store.insert("dynamics", d);
        AccountApi.day(u).addProperty(isVideo(d) ? "publishVideo" : "publishMedia", true);
        return new JsonObject();
    }

    /** Deletes the caller's own dynamics; someone else's is refused and nothing is deleted. */
    private Object delDynamic(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<Long> ids = ids(r);
        for (long id : ids) {
            JsonObject d = r.store.need("dynamics", id, "动态不存在");
            if (num(d, "createId") != me) throw fail("只能删除自己发布的动态");
        }
        for (Iterator<JsonElement> it = r.store.list("dynamics").iterator(); it.hasNext(); ) {
            if (ids.contains(num(it.next().getAsJsonObject(), "id"))) it.remove();
        }
        for (String coll : new String[]{"likes", "collects"}) {
            for (Iterator<JsonElement> it = r.store.list(coll).iterator(); it.hasNext(); ) {
                if (ids.contains(num(it.next().getAsJsonObject(), "otherId"))) it.remove();
            }
        }
        for (Iterator<JsonElement> it = r.store.list("comments").iterator(); it.hasNext(); ) {
            if (ids.contains(num(it.next().getAsJsonObject(), "dynamicId"))) it.remove();
        }
        return new JsonObject();
    }

    private Object musicList(StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("records", r.store.list("music").deepCopy());
        return o;
    }

    // ---- following ----

    private Object follow(StubServer.Req r, boolean on) {
        long me = num(r.user(), "id");
        long other = r.num("id", 0);
        r.store.need("users", other, "用户不存在");
        if (other == me) throw fail("不能关注自己");
        JsonObject f = AccountApi.pair(r.store, "follows", me, other);
        if (on) {
            if (f != null) throw fail("已关注该用户");
            JsonObject n = new JsonObject();
            n.addProperty("customerId", me);
            n.addProperty("otherId", other);
            r.store.list("follows").add(n);
        } else {
            if (f == null) throw fail("未关注该用户");
            r.store.list("follows").remove(f);
        }
        return new JsonObject();
    }

    /** Users the caller follows, as AttentionBean pages. */
    private Object followList(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (num(f, "customerId") != me) continue;
            JsonObject u = r.store.byId("users", num(f, "otherId"));
            if (u == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"avatar", "nickName", "company", "position", "phone", "createTime"}) {
                o.addProperty(k, str(u, k));
            }
            JsonObject x = r.store.exhibitorOf(num(u, "id"));
            o.addProperty("id", num(u, "id"));
            o.addProperty("exhibitorId", x == null ? 0 : num(x, "id"));
            all.add(o);
        }
        return Store.page(all, r.integer("page", 1), r.integer("limit", 10));
    }
}
