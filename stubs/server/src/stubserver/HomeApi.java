// Stand-in for the app's backend server: home feed (genres, banners, brands, companies, search),
// company pages (detail, staff, banner pictures, photo albums) and the friend/block/task calls
// made from those pages.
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

class HomeApi {
    private static final String V = "api/v1.0/";
    private final StubServer server;

    HomeApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "home/topGenre", this::topGenre);
        server.route(V + "home/genres", this::genres);
        server.route(V + "home/shows", this::shows);
        server.route(V + "home/brandListHome", this::brandListHome);
        server.route(V + "exhibitor/list", this::exhibitorList);
        server.route(V + "home/searchKeywords", this::searchKeywords);
        server.route(V + "home/search", this::search);
        server.route(V + "exhibitor/detail", this::detail);
        server.route(V + "exhibitor/detailInfo", this::detailInfo);
        server.route(V + "user/memberList", this::memberList);
        server.route(V + "friend/ReqFriend", this::reqFriend);
        server.route(V + "friend/isBlack", this::isBlack);
        server.route(V + "friend/unBlack", this::unBlack);
        server.route(V + "integral/completeTask", this::completeTask);
        server.route(V + "exhibitor/replaceCallbackPicture", this::replaceCallbackPicture);
        server.route(V + "exhibitor/albumList", this::albumList);
        server.route(V + "exhibitor/albumItemList", this::albumItemList);
        server.route(V + "exhibitor/createAlbum", this::createAlbum);
        server.route(V + "exhibitor/updateAlbum", this::updateAlbum);
        server.route(V + "exhibitor/albumAddImage", this::albumAddImage);
        server.route(V + "exhibitor/albumItemDel", this::albumItemDel);
    }

    // ---- genres ----

    private static int level(Store s, JsonObject g) {
        int n = 1;
        for (long p = num(g, "parentId"); p != 0; p = num(s.byId("genres", p), "parentId")) n++;
        return n;
    }


    private static boolean inGenre(Store s, JsonObject exhibitor, Set<Long> genreIds) {
        for (JsonElement g : exhibitor.getAsJsonArray("genreIds")) {
            if (genreIds.contains(g.getAsLong())) return true;
        }
        return false;
    }

    /** Record: the genre with its level (currentNum), company count (totalNum) and, if asked, its subtree. */
    static JsonObject genreRecord(Store s, JsonObject g, boolean withChildren) {
        JsonObject r = new JsonObject();
        JsonArray children = new JsonArray();
        if (withChildren) {
            for (JsonElement e : s.list("genres")) {
                if (num(e.getAsJsonObject(), "parentId") == num(g, "id")) children.add(genreRecord(s, e.getAsJsonObject(), true));
            }
        }
        Set<Long> ids = s.subtree(num(g, "id"));
        int companies = 0;
        for (JsonElement e : s.list("exhibitors")) {
            if (num(e.getAsJsonObject(), "status") == 1 && inGenre(s, e.getAsJsonObject(), ids)) companies++;
        }
        r.add("children", children);
        r.addProperty("createId", 0);
        r.addProperty("createTime", "");
        r.addProperty("currentNum", level(s, g));
        r.addProperty("id", num(g, "id"));
        r.addProperty("isDelete", 0);
        r.addProperty("name", str(g, "name"));
        r.addProperty("parentId", num(g, "parentId"));
        r.addProperty("picUrl", str(g, "picUrl"));
        r.addProperty("totalNum", companies);
        r.addProperty("updateId", 0);
        r.addProperty("updateTime", "");
        r.addProperty("isSelect", false);
        r.addProperty("downShow", false);
        return r;
    }

    private Object topGenre(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("genres")) {
            if (num(e.getAsJsonObject(), "parentId") == 0) out.add(genreRecord(r.store, e.getAsJsonObject(), true));
        }
        return out;
    }

    /** parentId given: that genre with its subtree as the only record; else every top genre. */
    private Object genres(StubServer.Req r) {
        List<JsonObject> records = new ArrayList<>();
        long parentId = r.num("parentId", 0);
        if (parentId == 0) {
            for (JsonElement e : (JsonArray) topGenre(r)) records.add(e.getAsJsonObject());
        } else {
            records.add(genreRecord(r.store, r.store.need("genres", parentId, "分类不存在"), true));
        }
        return Store.page(records, 1, Math.max(1, records.size()));
    }

    // ---- banners, brands, companies ----

    /** Live banners (status 1, not expired) on the same branch as genreId (all when absent). */
    private Object shows(StubServer.Req r) {
        String now = Store.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list("shows")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "status") != 1 || str(b, "expireTime").compareTo(now) < 0) continue;
            if (r.has("genreId")) {
                long g = r.num("genreId", 0);
                long bg = num(b, "genreId");
                if (!r.store.subtree(bg).contains(g) && !r.store.subtree(g).contains(bg)) continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"checkTime", "createTime", "expireTime", "genreId", "name", "picUrl", "updateTime"}) {
                o.addProperty(k, str(b, k));
            }
            for (String k : new String[]{"customerId", "exhibitorId", "id", "status", "type"}) o.addProperty(k, num(b, k));
            o.addProperty("createId", num(b, "customerId"));
            o.addProperty("isDelete", 0);
            o.addProperty("updateId", 0);
            o.addProperty("failReason", "");
            o.addProperty("link", str(b, "link"));
            o.addProperty("orderId", "");
            o.addProperty("period", 0);
            o.addProperty("inviteCode", "");
            o.addProperty("inviteMemberId", "");
            out.add(o);
        }
        return Store.page(out, 1, Math.max(1, out.size()));
    }

    static JsonObject brandItem(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("createId", "");
        o.addProperty("createTime", "");
        o.addProperty("genreId", num(b, "genreId"));
        o.addProperty("id", num(b, "id"));
        o.addProperty("isDelete", 0);
        o.addProperty("logoPicUrl", str(b, "logoPicUrl"));
        o.addProperty("name", str(b, "name"));
        o.addProperty("updateId", "");
        o.addProperty("updateTime", "");
        o.addProperty("isSelect", false);
        o.addProperty("firstPin", str(b, "firstPin"));
        o.addProperty("showFirm", false);
        o.addProperty("showLine", false);
        return o;
    }

    /** Brands filed under genreId or below it (all when absent), by first letter. */
    private Object brandListHome(StubServer.Req r) {
        Set<Long> ids = r.has("genreId") ? r.store.subtree(r.num("genreId", 0)) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (ids == null || ids.contains(num(b, "genreId"))) out.add(brandItem(b));
        }
        out.sort((a, b) -> str(a, "firstPin").compareTo(str(b, "firstPin")));
        return out;
    }

    private static JsonObject companyItem(JsonObject x) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"address", "checkTime", "contactsEmail", "contactsName", "contactsPhone",
                "description", "name", "picUrl"}) {
            o.addProperty(k, str(x, k));
        }
        for (String k : new String[]{"area", "brandId", "city", "customerId", "id", "period", "province", "status"}) {
            o.addProperty(k, num(x, k));
        }
        o.addProperty("createId", num(x, "customerId"));
        o.addProperty("createTime", str(x, "createTime"));
        o.addProperty("exhibitorImages", "");
        o.addProperty("exhibitorLicenseUrl", "");
        o.addProperty("failReason", "");
        o.addProperty("inviteCode", "");
        o.addProperty("inviteMemberId", "");
        o.addProperty("isDelete", 0);
        o.addProperty("updateId", 0);
        o.addProperty("updateTime", str(x, "updateTime"));
        return o;
    }

    /** Certified companies, newest first, filtered by genreId (with its subtree), brandId, keywords. */
    private Object exhibitorList(StubServer.Req r) {
        Set<Long> genres = r.has("genreId") && r.num("genreId", 0) != 0 ? r.store.subtree(r.num("genreId", 0)) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list("exhibitors")) {
            JsonObject x = e.getAsJsonObject();
            if (num(x, "status") != 1) continue;
            if (genres != null && !inGenre(r.store, x, genres)) continue;
            if (r.has("brandId") && !x.getAsJsonArray("brandIds").contains(new JsonPrimitive(r.num("brandId", 0)))) continue;
            if (r.has("keywords") && !matches(r.store, x, r.str("keywords"))) continue;
            out.add(x);
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : out) items.add(companyItem(x));
        return Store.page(items, r.integer("page", 1), r.integer("limit", 10));
    }

    /** Name, business, description, brand or genre names contain the keywords (any case). */
    private static boolean matches(Store s, JsonObject x, String keywords) {
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"name", "mainBusiness", "description", "address"}) text.append(str(x, k)).append(' ');
        for (JsonElement b : x.getAsJsonArray("brandIds")) {
            JsonObject brand = s.byId("brands", b.getAsLong());
            if (brand != null) text.append(str(brand, "name")).append(' ');
        }
        for (JsonElement g : x.getAsJsonArray("genreIds")) {
            for (JsonObject genre = s.byId("genres", g.getAsLong()); genre != null;
                 genre = s.byId("genres", num(genre, "parentId"))) {
                text.append(str(genre, "name")).append(' ');
            }
        }
        return text.toString().toLowerCase().contains(keywords.toLowerCase());
    }

    private Object searchKeywords(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list("keywords")) {
            JsonObject k = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("createTime", "");
            o.addProperty("createUserId", 0);
            o.addProperty("sort", num(k, "sort"));
            o.addProperty("id", num(k, "id"));
            o.addProperty("keyword", str(k, "keyword"));
            o.addProperty("updateTime", "");
            o.addProperty("updateUserId", 0);
            out.add(o);
        }
        out.sort((a, b) -> Long.compare(num(a, "sort"), num(b, "sort")));
        return out;
    }

    private Object search(StubServer.Req r) {
        if (!r.has("keywords")) throw fail("请输入搜索内容");
        return exhibitorList(r);
    }

    // ---- company pages ----

    /** The company by id; without id, the caller's own company. */
    private static JsonObject exhibitorFor(StubServer.Req r) {
        if (r.has("id")) return r.store.need("exhibitors", r.num("id", 0), "企业不存在");
        JsonObject x = r.store.exhibitorOf(num(r.user(), "id"));
        if (x == null) throw fail("你还没有企业");
        return x;
    }

    /** Customer bean of a user, without secrets unless it is the viewer's own record. */
    private static JsonObject customer(JsonObject u, boolean self) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"avatar", "birthday", "company", "createTime", "hxUsername", "hxUuid",
                "lastLoginTime", "lat", "lon", "nickName", "phone", "position", "sex", "updateTime"}) {
            c.addProperty(k, str(u, k));
        }
        c.addProperty("avatarSource", str(u, "avatar"));
        c.addProperty("createId", "");
        c.addProperty("endTime", "");
        c.addProperty("hxPassword", self ? str(u, "hxPassword") : "");
        c.addProperty("id", num(u, "id"));
        c.addProperty("isDelete", 0);
        c.addProperty("promptTone", "");
        c.addProperty("token", "");
        c.addProperty("updateId", "");
        return c;
    }

    /** The fields Exhibitor and ExhibitorNew share. */
    private static JsonObject companyPage(StubServer.Req r, JsonObject x) {
        Store s = r.store;
        JsonObject viewer = r.userOrNull();
        long me = viewer == null ? 0 : num(viewer, "id");
        long ownerId = num(x, "customerId");
        JsonObject owner = s.byId("users", ownerId);
        JsonObject o = new JsonObject();
        o.add("customer", owner == null ? new JsonObject() : customer(owner, me == ownerId));
        o.addProperty("isFriend", AccountApi.has(s, "friends", me, ownerId));
        o.addProperty("isExhibitor", AccountApi.member(x));
        o.add("callbackPicture", x.getAsJsonArray("callbackPicture").deepCopy());
        o.addProperty("addressName", str(x, "addressName"));
        o.addProperty("compressPath", str(x, "picUrl"));
        o.addProperty("description", str(x, "description"));
        o.addProperty("hxUuid", owner == null ? "" : str(owner, "hxUuid"));
        o.addProperty("mainBusiness", str(x, "mainBusiness"));
        o.addProperty("name", str(x, "name"));
        o.addProperty("phone", str(x, "phone"));
        o.addProperty("picUrl", str(x, "picUrl"));
        o.addProperty("picUrlSource", str(x, "picUrl"));
        o.addProperty("customerId", ownerId);
        JsonArray brands = new JsonArray();
        for (JsonElement b : x.getAsJsonArray("brandIds")) {
            JsonObject brand = s.byId("brands", b.getAsLong());
            if (brand != null) brands.add(brandItem(brand));
        }
        o.add("brandList", brands);
        JsonArray genre = new JsonArray();
        for (JsonElement g : x.getAsJsonArray("genreIds")) {
            JsonObject gen = s.byId("genres", g.getAsLong());
            if (gen != null) genre.add(genreRecord(s, gen, false));
        }
        o.add("genre", genre);
        o.addProperty("shareLinks", "pages/company/index?id=" + num(x, "id"));
        o.addProperty("h5ShareLinks", s.url("share.html") + "?company=" + num(x, "id"));
        o.addProperty("isBlack", AccountApi.has(s, "blacks", me, ownerId));
        return o;
    }

    private Object detail(StubServer.Req r) {
        if (!r.has("id") && r.store.exhibitorOf(num(r.user(), "id")) == null) return ExhibitorApi.noCompany();
        JsonObject x = exhibitorFor(r);
        JsonObject o = companyPage(r, x);
        JsonObject ex = new JsonObject();
        for (String k : new String[]{"address", "checkTime", "contactsEmail", "contactsName", "contactsPhone",
                "createTime", "description", "mainBusiness", "name", "picUrl", "updateTime"}) {
            ex.addProperty(k, str(x, k));
        }
        for (String k : new String[]{"area", "brandId", "city", "customerId", "id", "period", "province", "status"}) {
            ex.addProperty(k, num(x, k));
        }
        JsonObject brand = r.store.byId("brands", num(x, "brandId"));
        ex.addProperty("brandName", brand == null ? "" : str(brand, "name"));
        ex.addProperty("createId", num(x, "customerId"));
        ex.addProperty("exhibitorImages", str(x, "picUrl"));
        ex.addProperty("exhibitorImagesSource", str(x, "picUrl"));
        ex.addProperty("exhibitorLicenseUrl", str(x, "exhibitorLicenseUrl"));
        ex.addProperty("failReason", "");
        ex.addProperty("inviteCode", str(x, "inviteCode"));
        ex.addProperty("inviteMemberId", str(x, "inviteMemberId"));
        ex.addProperty("isDelete", 0);
        ex.addProperty("picUrlSource", str(x, "picUrl"));
        ex.addProperty("updateId", 0);
        o.add("exhibitor", ex);
        o.add("genre", ExhibitorApi.genreTree(r.store, x));
        return o;
    }

    private Object detailInfo(StubServer.Req r) {
        JsonObject x = exhibitorFor(r);
        JsonObject o = companyPage(r, x);
        o.addProperty("exhibitor", num(x, "status") == 1);
        o.addProperty("isStore", num(x, "status") == 1);
        o.addProperty("address", str(x, "address"));
        o.addProperty("id", num(x, "id"));
        o.addProperty("shareNum", num(x, "shareNum"));
        return o;
    }

    /** Staff of the company customerId belongs to (the caller's when absent), by sort. */
    private Object memberList(StubServer.Req r) {
        long customerId = r.has("customerId") ? r.num("customerId", 0) : num(r.user(), "id");
        long exhibitorId = -1;
        for (JsonElement e : r.store.list("members")) {
            if (num(e.getAsJsonObject(), "customerId") == customerId) exhibitorId = num(e.getAsJsonObject(), "exhibitorId");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list("members")) {
            if (num(e.getAsJsonObject(), "exhibitorId") == exhibitorId) rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> Long.compare(num(a, "sort"), num(b, "sort")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject u = r.store.byId("users", num(m, "customerId"));
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("customerExhibitorId", num(m, "id"));
            o.addProperty("id", num(u, "id"));
            o.addProperty("name", str(u, "nickName"));
            o.addProperty("phone", str(u, "phone"));
            o.addProperty("avatar", str(u, "avatar"));
            o.addProperty("avatarSource", str(u, "avatar"));
            o.addProperty("autograph", str(u, "autograph"));
            o.addProperty("position", str(u, "position"));
            o.addProperty("sort", num(m, "sort"));
            out.add(o);
        }
        JsonObject page = Store.page(out, r.integer("page", 1), r.integer("limit", 10));
        JsonObject res = new JsonObject();
        res.add("records", page.get("records"));
        return res;
    }

    // ---- friends, blocks, tasks ----

    private static JsonObject relation(long from, long to) {
        JsonObject o = new JsonObject();
        o.addProperty("customerId", from);
        o.addProperty("otherId", to);
        return o;
    }

    private static long other(StubServer.Req r, long me) {
        if (!r.has("customerId")) throw fail("参数错误");
        long id = r.num("customerId", 0);
        r.store.need("users", id, "用户不存在");
        if (id == me) throw fail("不能对自己进行此操作");
        return id;
    }

    /** A friend request from the caller; answered later through the friend-request list. */
    private Object reqFriend(StubServer.Req r) {
        long me = num(r.user(), "id");
        long to = other(r, me);
        if (AccountApi.has(r.store, "friends", me, to)) throw fail("对方已经是你的好友");
        if (AccountApi.has(r.store, "blacks", to, me)) throw fail("对方拒绝接收你的好友申请");
        for (JsonElement e : r.store.list("friendReqs")) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "customerId") == me && num(q, "otherId") == to && num(q, "status") == 0) {
                q.addProperty("createTime", Store.now());
                r.okMsg = "已发送好友申请";
                return new JsonObject();
            }
        }
        JsonObject q = relation(me, to);
        q.addProperty("status", 0);
        q.addProperty("createTime", Store.now());
        r.store.insert("friendReqs", q);
        r.okMsg = "已发送好友申请";
        return new JsonObject();
    }

    private Object isBlack(StubServer.Req r) {
        long me = num(r.user(), "id");
        long to = other(r, me);
        if (!AccountApi.has(r.store, "blacks", me, to)) r.store.list("blacks").add(relation(me, to));
        r.okMsg = "已加入黑名单";
        return new JsonObject();
    }

    private Object unBlack(StubServer.Req r) {
        long me = num(r.user(), "id");
        long to = other(r, me);
        JsonObject b = AccountApi.pair(r.store, "blacks", me, to);
        if (b == null) throw fail("对方不在黑名单中");
        r.store.list("blacks").remove(b);
        r.okMsg = "已移出黑名单";
        return new JsonObject();
    }

    /** Marks today's task done: 1 share, 6 chat (claimed later for points). */
    private Object completeTask(StubServer.Req r) {
        JsonObject day = AccountApi.day(r.user());
        int type = r.integer("type", 0);
        if (type == 1) day.addProperty("share", true);
        else if (type == 6) day.addProperty("chat", true);
        else throw fail("任务类型错误");
        return new JsonObject();
    }

    // ---- banner pictures and albums ----

    private static List<String> strings(StubServer.Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.params.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) out.add(i.getAsString());
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            for (String s : e.getAsString().split(",")) out.add(s.trim());
        }
        return out;
    }

    /** Replaces the caller's company banner pictures (1 to 3). */
    private Object replaceCallbackPicture(StubServer.Req r) {
        JsonObject x = r.store.exhibitorOf(num(r.user(), "id"));
        if (x == null || num(x, "status") != 1) throw fail("请先完成企业认证！");
        List<String> pics = strings(r, "pathImage");
        if (pics.isEmpty()) throw fail("至少保留一张轮播图");
        if (pics.size() > 3) throw fail("轮播图最多3张");
        JsonArray a = new JsonArray();
        for (String p : pics) a.add(p);
        x.add("callbackPicture", a);
        r.okMsg = "保存成功";
        return new JsonObject();
    }

    private static List<JsonObject> itemsOf(Store s, long albumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("albumItems")) {
            if (num(e.getAsJsonObject(), "albumId") == albumId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** AlbumListNewBean: the user's albums, default first; pathImage is the newest photo. */
    private Object albumList(StubServer.Req r) {
        long owner = r.has("customerId") ? r.num("customerId", 0) : num(r.user(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "createId") != owner) continue;
            List<JsonObject> items = itemsOf(r.store, num(a, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("createId", owner);
            o.addProperty("id", num(a, "id"));
            o.addProperty("imageNum", items.size());
            o.addProperty("name", str(a, "name"));
            o.addProperty("pathImage", items.isEmpty() ? "" : str(items.get(items.size() - 1), "pathImage"));
            o.addProperty("isDefault", num(a, "isDefault"));
            out.add(o);
        }
        out.sort((a, b) -> Long.compare(num(b, "isDefault"), num(a, "isDefault")));
        JsonObject page = Store.page(out, r.integer("page", 1), r.integer("limit", 10));
        JsonObject res = new JsonObject();
        res.add("records", page.get("records"));
        return res;
    }

    private Object albumItemList(StubServer.Req r) {
        JsonObject album = r.store.need("albums", r.num("id", 0), "相册不存在");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> items = itemsOf(r.store, num(album, "id"));
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject it = items.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("albumId", num(it, "albumId"));
            o.addProperty("id", num(it, "id"));
            o.addProperty("pathImage", str(it, "pathImage"));
            o.addProperty("sourcePathImage", str(it, "pathImage"));
            o.addProperty("isSelected", false);
            out.add(o);
        }
        return Store.page(out, r.integer("page", 1), r.integer("limit", 10));
    }

    /** The album, which must belong to the caller. */
    private static JsonObject ownAlbum(StubServer.Req r, long id) {
        JsonObject me = r.user();
        JsonObject a = r.store.need("albums", id, "相册不存在");
        if (num(a, "createId") != num(me, "id")) throw fail("无权操作该相册");
        return a;
    }

    private static String albumName(StubServer.Req r, long owner, long selfId) {
        String name = r.str("name").trim();
        if (name.isEmpty()) throw fail("请输入相册名称");
        for (JsonElement e : r.store.list("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "createId") == owner && num(a, "id") != selfId && name.equals(str(a, "name"))) {
                throw fail("相册名称已存在");
            }
        }
        return name;
    }

    private Object createAlbum(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject a = new JsonObject();
        a.addProperty("createId", me);
        a.addProperty("name", albumName(r, me, 0));
        boolean first = true;
        for (JsonElement e : r.store.list("albums")) if (num(e.getAsJsonObject(), "createId") == me) first = false;
        a.addProperty("isDefault", first ? 1 : 0);
        r.store.insert("albums", a);
        r.okMsg = "创建成功";
        return new JsonObject();
    }

    /** status 0 renames; status 1 deletes the album with its photos (not the default album). */
    private Object updateAlbum(StubServer.Req r) {
        JsonObject a = ownAlbum(r, r.num("id", 0));
        if (r.integer("status", 0) == 1) {
            if (num(a, "isDefault") == 1) throw fail("默认相册不能删除");
            r.store.list("albums").remove(a);
            for (JsonObject it : itemsOf(r.store, num(a, "id"))) r.store.list("albumItems").remove(it);
            r.okMsg = "删除成功";
        } else {
            a.addProperty("name", albumName(r, num(a, "createId"), num(a, "id")));
            r.okMsg = "修改成功";
        }
        return new JsonObject();
    }

    private Object albumAddImage(StubServer.Req r) {
        JsonObject a = ownAlbum(r, r.num("id", 0));
        List<String> pics = strings(r, "pathImage");
        if (pics.isEmpty()) throw fail("请选择相片");
        for (String p : pics) {
            JsonObject it = new JsonObject();
            it.addProperty("albumId", num(a, "id"));
            it.addProperty("pathImage", p);
            r.store.insert("albumItems", it);
        }
        r.okMsg = "上传成功";
        return new JsonObject();
    }

    private Object albumItemDel(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<String> ids = strings(r, "ids");
        if (ids.isEmpty()) throw fail("请选择相片");
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : ids) {
            JsonObject it = r.store.need("albumItems", id.matches("\\d+") ? Long.parseLong(id) : -1, "相片不存在");
            JsonObject a = r.store.byId("albums", num(it, "albumId"));
            if (a == null || num(a, "createId") != me) throw fail("无权删除该相片");
            doomed.add(it);
        }
        for (JsonObject it : doomed) r.store.list("albumItems").remove(it);
        r.okMsg = "删除成功";
        return new JsonObject();
    }
}
