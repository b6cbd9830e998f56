// Stand-in for the app's backend server: magazine publishers ("magazines"), their magazines
// ("zazhis"), issues ("periodicals") with pages, reading records, mailed-copy requests, and the
// publishers' videos and articles.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.Store.num;
import static stubserver.Store.str;

class MagazineApi {
    private static final String V = "api/v1.0/periodical/";
    private final StubServer server;

    MagazineApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "getMagazine", this::getMagazine);
        server.route(V + "getZaZhiList", this::getZaZhiList);
        server.route(V + "periodicalListBymagazinId", this::periodicals);
        server.route(V + "periodicalInfo", this::periodicalInfo);
        server.route(V + "subscribe", this::subscribe);
        server.route(V + "add", this::add);
        server.route(V + "magazineInfo", this::magazineInfo);
        server.route(V + "getMagazineVideoTop", r -> top(r, "magazineVideos"));
        server.route(V + "getMagazineVideoList", r -> history(r, "magazineVideos"));
        server.route(V + "getMagazineVideoInfo", r -> info(r, "magazineVideos", "视频不存在"));
        server.route(V + "getMagazineArticleTop", r -> top(r, "magazineArticles"));
        server.route(V + "getMagazineArticleList", r -> history(r, "magazineArticles"));
        server.route(V + "getMagazineArticleInfo", r -> info(r, "magazineArticles", "文章不存在"));
    }

    /** The rows of coll whose field equals value (0 = any), newest id first when newestFirst. */
    private static List<JsonObject> where(Store s, String coll, String field, long value, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (value == 0 || num(o, field) == value) out.add(o);
        }
        if (newestFirst) out.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
        return out;
    }

    /** A publisher with its issues (newest first) and its first magazine. */
    private static JsonObject publisher(Store s, JsonObject m) {
        JsonObject o = m.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonObject p : where(s, "periodicals", "magazineId", num(m, "id"), true)) items.add(p);
        o.add("item", items);
        List<JsonObject> zazhis = where(s, "zazhis", "magazineId", num(m, "id"), false);
        o.addProperty("zaZhiId", zazhis.isEmpty() ? 0 : num(zazhis.get(0), "id"));
        o.addProperty("zaZhiName", zazhis.isEmpty() ? "" : str(zazhis.get(0), "name"));
        return o;
    }

    private Object getMagazine(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.list("magazines")) all.add(publisher(r.store, e.getAsJsonObject()));
        return Store.page(all, r.integer("page", 1), r.integer("limit", 10));
    }

    private Object getZaZhiList(StubServer.Req r) {
        JsonObject m = r.store.need("magazines", r.num("magazineId", 0), "杂志社不存在");
        return Store.page(where(r.store, "zazhis", "magazineId", num(m, "id"), false),
                r.integer("page", 1), r.integer("limit", 10));
    }

    /** Issues of a publisher and/or one of its magazines, oldest first (the reader's 上一期/下一期 step through them). */
    private Object periodicals(StubServer.Req r) {
        long magazineId = r.num("magazineId", 0);
        long zaZhiId = r.num("zaZhiId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : where(r.store, "periodicals", "magazineId", magazineId, false)) {
            if (zaZhiId == 0 || num(p, "zaZhiId") == zaZhiId) found.add(p);
        }
        return Store.page(found, r.integer("page", 1), r.integer("limit", 10));
    }

    /** The pages of an issue in reading order. */
    private Object periodicalInfo(StubServer.Req r) {
        JsonObject p = r.store.need("periodicals", r.num("periodicalId", 0), "期刊不存在");
        List<JsonObject> pages = where(r.store, "periodicalPages", "periodicalId", num(p, "id"), false);
        pages.sort((a, b) -> Long.compare(num(a, "sort"), num(b, "sort")));
        return Store.page(pages, r.integer("page", 1), r.integer("limit", 15));
    }

    /** Opening an issue counts one reading of its publisher. */
    private Object subscribe(StubServer.Req r) {
        JsonObject p = r.store.need("periodicals", r.num("periodicalId", 0), "期刊不存在");
        JsonObject m = r.store.need("magazines", num(p, "magazineId"), "杂志社不存在");
        m.addProperty("readingVolume", num(m, "readingVolume") + 1);
        return new JsonObject();
    }

    /** A request for mailed copies: name, a mainland mobile number and an address are required. */
    private Object add(StubServer.Req r) {
        JsonObject m = r.store.need("magazines", r.num("magazineId", 0), "杂志社不存在");
        if (r.str("name").isEmpty()) throw fail("请输入名字");
        if (!r.str("phone").matches("1\\d{10}")) throw fail("请输入正确的手机号码");
        if (r.str("address").isEmpty()) throw fail("请输入邮寄地址");
        if (where(r.store, "periodicals", "magazineId", num(m, "id"), false).isEmpty()) throw fail("暂无对应期刊，请等待发布");
        JsonObject q = new JsonObject();
        q.addProperty("magazineId", num(m, "id"));
        for (String k : new String[]{"userId", "name", "phone", "company", "address", "frequency"}) q.addProperty(k, r.str(k));
        q.addProperty("createTime", Store.now());
        r.store.insert("periodicalRequests", q);
        r.okMsg = "申请成功";
        return new JsonObject();
    }

    private static JsonObject share(String title, String picture, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("shareTitle", title);
        o.addProperty("sharePicPath", picture);
        o.addProperty("shareDesc", title);
        o.addProperty("sharePath", path);
        o.addProperty("shareLink", path);
        return o;
    }

    private Object magazineInfo(StubServer.Req r) {
        JsonObject m = r.store.need("magazines", r.num("magazineId", 0), "杂志社不存在");
        JsonObject o = publisher(r.store, m);
        o.addProperty("h5Code", str(m, "h5code"));
        o.addProperty("h5Path", str(m, "h5code"));
        o.addProperty("sharePath", str(m, "shareCode"));
        o.add("sharenInfo", share(str(m, "name"), str(m, "pathImage"), "pages/magazine?id=" + num(m, "id")));
        return o;
    }

    /** A video or article with its share data. */
    private static JsonObject content(Store s, String coll, JsonObject c) {
        JsonObject o = c.deepCopy();
        String picture = coll.equals("magazineVideos") ? str(c, "videoCover") : "";
        String kind = coll.equals("magazineVideos") ? "video" : "article";
        o.add("shareInfo", share(str(c, "title"), picture, "pages/" + kind + "?id=" + num(c, "id")));
        return o;
    }

    private static List<JsonObject> contents(StubServer.Req r, String coll) {
        JsonObject m = r.store.need("magazines", r.num("magazineId", 0), "杂志社不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(r.store, coll, "magazineId", num(m, "id"), true)) out.add(content(r.store, coll, c));
        return out;
    }

    /** The latest five. */
    private Object top(StubServer.Req r, String coll) {
        List<JsonObject> all = contents(r, coll);
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(5, all.size()); i++) data.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private Object history(StubServer.Req r, String coll) {
        return Store.page(contents(r, coll), r.integer("page", 1), r.integer("limit", 15));
    }

    private Object info(StubServer.Req r, String coll, String missing) {
        JsonObject c = r.store.need(coll, r.num("id", 0), missing);
        JsonObject o = new JsonObject();
        o.add("data", content(r.store, coll, c));
        return o;
    }
}
