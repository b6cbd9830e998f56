// Stand-in for the app's backend server: industry dynamics ("行业"/"圈子") — the list by genre or
// author, likes, collections, comments, publishing and deleting.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Registers the dynamic routes on the server; each handler reads or changes the Store collections
 * "dynamics", "dynamicLikes", "dynamicCollects" and "dynamicComments". The list routes filter and
 * sort raw records, then turn each into a display item with its author, genre names, the caller's
 * marks, likes and comments. Like, collect and their undo keep a dynamic's likeNum or collectNum
 * in step with its mark records, never below zero. Deletion checks every id and its author before
 * removing any record, then removes each dynamic's likes, collects and comments with it.
 */
class DynamicApi {
    private static final String V = "api/v1.0/dynamic/";
    private final StubServer server;

    DynamicApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "dynamicList", this::dynamicList);
        server.route(V + "like", r -> like(r, true));
        server.route(V + "unlike", r -> like(r, false));
        server.route(V + "collect", this::collect);
        server.route(V + "unCollect", this::unCollect);
        server.route(V + "collectList", r -> marked(r, "dynamicCollects", false));
        // mediaType 1 (the video tab's 视频点赞): the videos the caller hearted, which the pager saves as collects.
        server.route(V + "likeVideoList", r -> r.str("mediaType").equals("1")
                ? marked(r, "dynamicCollects", true) : marked(r, "dynamicLikes", false));
        server.route(V + "addComment", this::addComment);
        server.route(V + "CommentList", this::commentList);
        server.route(V + "addDynamic", this::addDynamic);
        server.route(V + "delDynamic", this::delDynamic);
    }

    // ---- reading ----

    /** Published dynamics, newest first; createId picks an author (who also sees unpublished ones), genreId a genre with its subgenres. */
    private Object dynamicList(StubServer.Req r) {
        JsonObject me = r.userOrNull();
        long createId = r.num("createId", 0);
        long genreId = r.num("genreId", 0);
        Set<Long> genres = genreId > 0 ? r.store.subtree(genreId) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.list("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            boolean own = me != null && num(d, "createId") == num(me, "id");
            if (num(d, "status") != 1 && !(own && createId == num(me, "id"))) continue;
            if (createId > 0 && num(d, "createId") != createId) continue;
            if (genres != null && !inGenres(d, genres)) continue;
            found.add(d);
        }
        found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")) != 0
                ? str(b, "createTime").compareTo(str(a, "createTime")) : Long.compare(num(b, "id"), num(a, "id")));
        return pageOf(r, found, me);
    }

    /** The caller's liked or collected dynamics (with videos, only the videos), the latest mark first. */
    private Object marked(StubServer.Req r, String coll, boolean videos) {
        JsonObject me = r.user();
        List<JsonObject> marks = new ArrayList<>();
        for (JsonElement e : r.store.list(coll)) {
            if (num(e.getAsJsonObject(), "customerId") == num(me, "id")) marks.add(e.getAsJsonObject());
        }
        marks.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : marks) {
            JsonObject d = r.store.byId("dynamics", num(m, "dynamicId"));
            if (d != null && (!videos || VideoApi.isVideo(d))) found.add(d);
        }
        return pageOf(r, found, me);
    }

    private JsonObject pageOf(StubServer.Req r, List<JsonObject> found, JsonObject me) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : found) items.add(item(r.store, d, me));
        return Store.page(items, r.integer("page", 1), r.integer("limit", 10));
    }

    /** A dynamic as the app shows it: author, genre names, the caller's marks, likes and comments. */
    private static JsonObject item(Store s, JsonObject d, JsonObject me) {
        JsonObject o = d.deepCopy();
        JsonObject author = s.byId("users", num(d, "createId"));
        o.addProperty("nickName", author == null ? "" : str(author, "nickName"));
        o.addProperty("avatar", author == null ? "" : str(author, "avatar"));
        List<String> names = new ArrayList<>();
        for (long g : genreIds(d)) {
            JsonObject genre = s.byId("genres", g);
            if (genre != null) names.add(str(genre, "name"));
        }
        o.addProperty("genreNames", String.join(",", names));
        if (!o.has("urlSource")) o.addProperty("urlSource", str(d, "url"));
        if (!o.has("releaseType")) o.addProperty("releaseType", 1);
        if (!o.has("releaseIcon")) o.addProperty("releaseIcon", 0);
        o.addProperty("isFollow", 0);
        long meId = me == null ? 0 : num(me, "id");
        o.addProperty("isLike", mark(s, "dynamicLikes", num(d, "id"), meId) == null ? 0 : 1);
        o.addProperty("isCollect", mark(s, "dynamicCollects", num(d, "id"), meId) == null ? 0 : 1);
        JsonArray likes = new JsonArray();
        for (JsonElement e : s.list("dynamicLikes")) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "dynamicId") != num(d, "id")) continue;
            JsonObject u = s.byId("users", num(l, "customerId"));
            JsonObject like = new JsonObject();
            like.addProperty("createId", num(l, "customerId"));
            like.addProperty("likedId", num(d, "id"));
            like.addProperty("createTime", str(l, "createTime"));
            like.addProperty("nickName", u == null ? "" : str(u, "nickName"));
            like.addProperty("avatar", u == null ? "" : str(u, "avatar"));
            likes.add(like);
        }
        o.add("likes", likes);
        JsonArray comments = new JsonArray();
        for (JsonElement e : s.list("dynamicComments")) {
            if (num(e.getAsJsonObject(), "dynamicId") == num(d, "id")) comments.add(comment(s, e.getAsJsonObject()));
        }
        o.add("comments", comments);
        o.addProperty("commentCount", comments.size());
        return o;
    }

    private static JsonObject comment(Store s, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject from = s.byId("users", num(c, "fromCustomerId"));
        JsonObject to = s.byId("users", num(c, "toCustomerId"));
        o.addProperty("fromCustomerName", from == null ? "" : str(from, "nickName"));
        o.addProperty("avatar", from == null ? "" : str(from, "avatar"));
        o.addProperty("toCustomerName", to == null ? "" : str(to, "nickName"));
        o.add("comments", new JsonArray());
        return o;
    }

    /** Top-level comments of a dynamic, oldest first, each with its replies. */
    private Object commentList(StubServer.Req r) {
        JsonObject d = r.store.need("dynamics", r.num("dynamicId", 0), "动态不存在");
        List<JsonObject> top = new ArrayList<>();
        for (JsonElement e : r.store.list("dynamicComments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "dynamicId") != num(d, "id") || num(c, "toCommentId") != 0) continue;
            JsonObject o = comment(r.store, c);
            JsonArray replies = new JsonArray();
            for (JsonElement re : r.store.list("dynamicComments")) {
                if (num(re.getAsJsonObject(), "toCommentId") != num(c, "id")) continue;
                JsonObject reply = comment(r.store, re.getAsJsonObject());
                reply.remove("comments"); // a reply carries no list of its own
                replies.add(reply);
            }
            o.add("comments", replies);
            top.add(o);
        }
        return Store.page(top, r.integer("page", 1), r.integer("limit", 10));
    }

    // ---- marks ----

    private static JsonObject mark(Store s, String coll, long dynamicId, long customerId) {
        for (JsonElement e : s.list(coll)) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "dynamicId") == dynamicId && num(m, "customerId") == customerId) return m;
        }
        return null;
    }

    private static JsonObject newMark(long dynamicId, long customerId) {
        JsonObject m = new JsonObject();
        m.addProperty("dynamicId", dynamicId);
        m.addProperty("customerId", customerId);
        m.addProperty("createTime", Store.now());
        return m;
    }

    private Object like(StubServer.Req r, boolean on) {
        long me = num(r.user(), "id");
        JsonObject d = r.store.need("dynamics", r.num("id", 0), "动态不存在");
        JsonObject m = mark(r.store, "dynamicLikes", num(d, "id"), me);
        if (on) {
            if (m != null) throw fail("已经点过赞了");
            r.store.insert("dynamicLikes", newMark(num(d, "id"), me));
            d.addProperty("likeNum", num(d, "likeNum") + 1);
            r.okMsg = "点赞成功";
        } else {
            if (m == null) throw fail("还没有点赞");
            r.store.list("dynamicLikes").remove(m);
            d.addProperty("likeNum", Math.max(0, num(d, "likeNum") - 1));
            r.okMsg = "已取消点赞";
        }
        return new JsonObject();
    }

    private Object collect(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject d = r.store.need("dynamics", r.num("id", 0), "动态不存在");
        if (mark(r.store, "dynamicCollects", num(d, "id"), me) != null) throw fail("已经收藏过了");
        r.store.insert("dynamicCollects", newMark(num(d, "id"), me));
        d.addProperty("collectNum", num(d, "collectNum") + 1);
        r.okMsg = "收藏成功";
        return new JsonObject();
    }

    /** dynamicIds: the collected ones lose the caller's mark; none collected is an error. */
    private Object unCollect(StubServer.Req r) {
        long me = num(r.user(), "id");
        int removed = 0;
        for (long id : ids(r, "dynamicIds")) {
            JsonObject m = mark(r.store, "dynamicCollects", id, me);
            if (m == null) continue;
            r.store.list("dynamicCollects").remove(m);
            JsonObject d = r.store.byId("dynamics", id);
            if (d != null) d.addProperty("collectNum", Math.max(0, num(d, "collectNum") - 1));
            removed++;
        }
        if (removed == 0) throw fail("还没有收藏");
        r.okMsg = "已取消收藏";
        return new JsonObject();
    }

    // ---- writing ----

    private Object addComment(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject d = r.store.need("dynamics", r.num("dynamicId", 0), "动态不存在");
        String content = r.str("content");
        if (content.isEmpty()) throw fail("评论内容不能为空");
        long to = r.num("toCustomerId", 0);
        if (to > 0) r.store.need("users", to, "回复的用户不存在");
        JsonObject c = new JsonObject();
        c.addProperty("dynamicId", num(d, "id"));
        c.addProperty("fromCustomerId", me);
        c.addProperty("toCustomerId", to);
        c.addProperty("toCommentId", r.num("toCommentId", 0));
        c.addProperty("content", content);
        c.addProperty("createTime", Store.now());
        r.store.insert("dynamicComments", c);
        r.okMsg = "评论成功";
        return new JsonObject();
    }

    /** A new dynamic of the caller: text and/or files, its genres, normal (1) or anonymous (2, with an icon 1-4). */
    private Object addDynamic(StubServer.Req r) {
        long me = num(r.user(), "id");
        String content = r.str("content");
        String url = r.str("url");
        if (content.isEmpty() && url.isEmpty()) throw fail("请输入内容或选择图片、视频");
        long releaseType = r.num("releaseType", 1);
        if (releaseType != 1 && releaseType != 2) throw fail("请选择发布类型");
        long icon = r.num("releaseIcon", 0);
        if (releaseType == 2 && (icon < 1 || icon > 4)) throw fail("请选择模式简介图标");
        List<String> genres = new ArrayList<>();
        for (long g : ids(r, "genreIds")) {
            r.store.need("genres", g, "板块不存在");
            genres.add(String.valueOf(g));
        }
        JsonObject d = new JsonObject();
        d.addProperty("createId", me);
        d.addProperty("type", r.num("type", 1));
        d.addProperty("mediaType", r.num("mediaType", 1));
        d.addProperty("title", r.str("title"));
        d.addProperty("content", content);
        d.addProperty("url", url);
        d.addProperty("coverPhoto", url.contains(",") ? url.substring(0, url.indexOf(',')) : url);
        d.addProperty("genreId", String.join(",", genres));
        d.addProperty("releaseType", releaseType);
        d.addProperty("releaseIcon", releaseType == 2 ? icon : 0);
        d.addProperty("isShare", r.num("isShare", 0));
        d.addProperty("musicId", r.str("musicId"));
        d.addProperty("status", 1);
        d.addProperty("likeNum", 0);
        d.addProperty("collectNum", 0);
        d.addProperty("playNum", 0);
        d.addProperty("createTime", Store.now());
        r.store.insert("dynamics", d);
        r.okMsg = "发布成功";
        return new JsonObject();
    }

    /** Only the author deletes; the dynamic's likes, collections and comments go with it. */
    private Object delDynamic(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<Long> ids = ids(r, "dynamicIds");
        if (ids.isEmpty()) throw fail("请选择要删除的动态");
        for (long id : ids) {
            JsonObject d = r.store.need("dynamics", id, "动态不存在");
            if (num(d, "createId") != me) throw fail("只能删除自己的动态");
        }
        for (long id : ids) {
            r.store.list("dynamics").remove(r.store.byId("dynamics", id));
            for (String coll : new String[]{"dynamicLikes", "dynamicCollects", "dynamicComments"}) {
                JsonArray a = r.store.list(coll);
                for (int i = a.size() - 1; i >= 0; i--) {
                    if (num(a.get(i).getAsJsonObject(), "dynamicId") == id) a.remove(i);
                }
            }
        }
        r.okMsg = "删除成功";
        return new JsonObject();
    }

    // ---- helpers ----

    /** A JSON array param, or a comma list, of ids. */
    private static List<Long> ids(StubServer.Req r, String key) {
        List<Long> out = new ArrayList<>();
        JsonElement e = r.params.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
        } else {
            for (String s : e.getAsString().replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!s.isEmpty()) out.add(Long.parseLong(s));
            }
        }
        return out;
    }

    private static List<Long> genreIds(JsonObject d) {
        List<Long> out = new ArrayList<>();
        for (String s : str(d, "genreId").split(",")) {
            if (!s.trim().isEmpty()) out.add(Long.parseLong(s.trim()));
        }
        return out;
    }

    private static boolean inGenres(JsonObject d, Set<Long> genres) {
        for (long g : genreIds(d)) {
            if (genres.contains(g)) return true;
        }
        return false;
    }

}
