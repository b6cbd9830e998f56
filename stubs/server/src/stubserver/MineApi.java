// Stand-in for the app's backend server: the Mine tab (fans and follows, orders, system messages,
// feedback) and the points centre (sign-in, task points, the prize shop, delivery addresses).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.str;

class MineApi {
    private static final String V = "api/v1.0/";
    /** Daily tasks by claim type: {type, day key, points}. Types 8 and 9 are once per account. */
    private static final Object[][] DAILY = {{2, "share", 5}, {3, "publishVideo", 10}, {4, "publishMedia", 10},
            {5, "collection", 5}, {6, "thumbsUp", 5}, {7, "chat", 5}};
    private static final int SIGN_POINTS = 5, INFORMATION_POINTS = 20, MEMBER_POINTS = 50;
    private final StubServer server;

    MineApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "user/fansList", this::fansList);
        server.route(V + "user/followList", this::followList);
        server.route(V + "user/follow", r -> follow(r, true));
        server.route(V + "user/unFollow", r -> follow(r, false));
        server.route(V + "user/orderList", this::orderList);
        server.route(V + "sys/message", this::message);
        server.route(V + "sys/feedbackType", r -> r.store.list("feedbackTypes"));
        server.route(V + "sys/feedback", this::feedback);
        server.route(V + "integral/myInfo", r -> AccountApi.profile(r.store, tasks(r.store, r.user()), r.user()));
        server.route(V + "integral/sign", this::sign);
        server.route(V + "integral/claimPoints", this::claimPoints);
        server.route(V + "integral/getPrizeList", this::prizeList);
        server.route(V + "integral/pointAccounting", this::pointAccounting);
        server.route(V + "integral/changeOrder", this::changeOrder);
        server.route(V + "integral/getAddressList", this::addressList);
        server.route(V + "integral/addAddress", this::addAddress);
    }

    // ---- fans and follows ----

    /** A user as the fans and follow lists show it (no secrets). */
    private static JsonObject person(Store s, JsonObject u, long me) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"avatar", "birthday", "company", "nickName", "position", "createTime"}) {
            p.addProperty(k, str(u, k));
        }
        long id = num(u, "id");
        JsonObject x = s.exhibitorOf(id);
        p.addProperty("id", id);
        p.addProperty("sex", num(u, "sex"));
        p.addProperty("exhibitorId", x == null ? 0 : num(x, "id"));
        p.addProperty("storeId", x == null ? 0 : num(x, "id"));
        p.addProperty("isFollow", AccountApi.has(s, "follows", me, id));
        return p;
    }

    /** Users related to me in follows: my fans (they follow me) or my follows. */
    private static Object relations(StubServer.Req r, boolean fans) {
        long me = num(r.user(), "id");
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : r.store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            long other = fans ? num(f, "customerId") : num(f, "otherId");
            if ((fans ? num(f, "otherId") : num(f, "customerId")) != me) continue;
            JsonObject u = r.store.byId("users", other);
            if (u != null) all.add(person(r.store, u, me));
        }
        return Store.page(all, r.integer("page", 1), r.integer("limit", 10));
    }

    private Object fansList(StubServer.Req r) {
        return relations(r, true);
    }

    private Object followList(StubServer.Req r) {
        return relations(r, false);
    }

    private Object follow(StubServer.Req r, boolean on) {
        long me = num(r.user(), "id");
        long other = r.num("id", 0);
        if (other == me) throw fail("不能关注自己");
        r.store.need("users", other, "用户不存在");
        JsonObject f = AccountApi.pair(r.store, "follows", me, other);
        if (on) {
            if (f != null) throw fail("已经关注过了");
            f = new JsonObject();
            f.addProperty("customerId", me);
            f.addProperty("otherId", other);
            r.store.list("follows").add(f);
            r.okMsg = "关注成功";
        } else {
            if (f == null) throw fail("还没有关注");
            r.store.list("follows").remove(f);
            r.okMsg = "取消关注成功";
        }
        return new JsonObject();
    }

    // ---- orders, messages, feedback ----

    /** My orders, newest first; an unpaid order past its pay time is expired. */
    private Object orderList(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement e : r.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "customerId") != me) continue;
            if (num(o, "payStatus") == 0 && num(o, "status") == 0 && num(o, "payExpireTime") < System.currentTimeMillis()) {
                o.addProperty("status", 2);
                o.addProperty("statusName", "已过期");
            }
            mine.add(o);
        }
        mine.sort((a, b) -> str(b.getAsJsonObject(), "createTime").compareTo(str(a.getAsJsonObject(), "createTime")));
        return Store.page(mine, r.integer("page", 1), r.integer("limit", 10));
    }

    /** My system messages, newest first; the ones listed count as read from then on. */
    private Object message(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : r.store.list("messages")) {
            if (num(e.getAsJsonObject(), "customerId") == me) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : mine) {
            JsonObject o = m.deepCopy();
            o.addProperty("toCustomerId", me);
            o.addProperty("status", bool(m, "read") ? 1 : 0);
            out.add(o);
        }
        JsonObject page = Store.page(out, r.integer("page", 1), r.integer("limit", 10));
        for (JsonElement e : page.getAsJsonArray("records")) {
            r.store.need("messages", num(e.getAsJsonObject(), "id"), "消息不存在").addProperty("read", true);
        }
        return page;
    }

    private Object feedback(StubServer.Req r) {
        JsonObject u = r.user();
        if (!r.has("type") || r.str("type").equals("null")) throw fail("请选择反馈类型");
        String content = r.str("content");
        if (content.isEmpty()) throw fail("请输入反馈内容");
        if (content.codePointCount(0, content.length()) > 200) throw fail("反馈内容最多200字");
        String url = r.str("url");
        if (!url.isEmpty() && url.split(",").length > 9) throw fail("最多上传9张图片");
        JsonObject f = new JsonObject();
        f.addProperty("customerId", num(u, "id"));
        f.addProperty("type", r.num("type", 0));
        f.addProperty("content", content);
        f.addProperty("url", url);
        f.addProperty("createTime", Store.now());
        r.store.insert("feedbacks", f);
        r.okMsg = "提交成功";
        return new JsonObject();
    }

    // ---- points ----

    private static boolean today(String time) {
        return time.startsWith(Store.today());
    }

    private static int countToday(Store s, String coll, String key, long me) {
        int n = 0;
        for (JsonElement e : s.list(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, key) == me && today(str(o, "createTime"))) n++;
        }
        return n;
    }

    /** Brings today's task state of u up to date with what u did today; returns u. */
    private static JsonObject tasks(Store s, JsonObject u) {
        long me = num(u, "id");
        JsonObject day = AccountApi.day(u);
        int collections = Math.min(2, countToday(s, "dynamicCollects", "customerId", me));
        int likes = Math.min(3, countToday(s, "dynamicLikes", "customerId", me));
        day.addProperty("collectionNum", collections);
        day.addProperty("collection", collections >= 2);
        day.addProperty("thumbsUpNum", likes);
        day.addProperty("thumbsUp", likes >= 3);
        for (JsonElement e : s.list("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "createId") != me || !today(str(d, "createTime"))) continue;
            day.addProperty(num(d, "mediaType") == 2 ? "publishVideo" : "publishMedia", true);
        }
        return u;
    }

    private static void addPoints(JsonObject u, long points) {
        u.addProperty("points", num(u, "points") + points);
    }

    /** Once a day; consecutive days count up to 7, then start again. */
    private Object sign(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject day = AccountApi.day(u);
        if (bool(day, "sign")) throw fail("今日已签到");
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        long days = num(u, "signInDays");
        u.addProperty("signInDays", yesterday.equals(str(u, "lastSignDate")) && days < 7 ? days + 1 : 1);
        u.addProperty("lastSignDate", Store.today());
        day.addProperty("sign", true);
        addPoints(u, SIGN_POINTS);
        r.okMsg = "签到成功";
        return new JsonObject();
    }

    /** Type 8 (profile) and 9 (member) once per account; 2..7 once a day after the task is done. */
    private Object claimPoints(StubServer.Req r) {
        JsonObject u = tasks(r.store, r.user());
        int type = r.integer("type", 0);
        JsonObject p = AccountApi.profile(r.store, u, u);
        if (type == 8 || type == 9) {
            String flag = type == 8 ? "claimedInformation" : "claimedMember";
            if (!bool(p, type == 8 ? "isInformation" : "isMember")) throw fail("任务未完成");
            if (bool(u, flag)) throw fail("已领取过该奖励");
            u.addProperty(flag, true);
            addPoints(u, type == 8 ? INFORMATION_POINTS : MEMBER_POINTS);
            r.okMsg = "领取成功";
            return new JsonObject();
        }
        for (Object[] t : DAILY) {
            if ((int) t[0] != type) continue;
            JsonObject day = AccountApi.day(u);
            JsonPrimitive key = new JsonPrimitive((String) t[1]);
            if (!bool(day, (String) t[1])) throw fail("任务未完成");
            if (day.getAsJsonArray("claimed").contains(key)) throw fail("今日已领取");
            day.getAsJsonArray("claimed").add(key);
            addPoints(u, (int) t[2]);
            r.okMsg = "领取成功";
            return new JsonObject();
        }
        throw fail("任务类型错误");
    }

    private Object prizeList(StubServer.Req r) {
        r.user();
        JsonObject o = new JsonObject();
        o.add("records", r.store.list("gifts"));
        return o;
    }

    /** The prizes of prizeList with their quantities checked against stock; returns the total. */
    private static long total(StubServer.Req r) {
        JsonElement list = r.params.get("prizeList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw fail("请选择兑换商品");
        long total = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject gift = r.store.need("gifts", num(item, "id"), "商品不存在");
            long n = num(item, "num");
            if (n < 1) throw fail("数量不能为0");
            if (n > num(gift, "actualStock")) throw fail("库存不足");
            total += n * num(gift, "redeemPoints");
        }
        return total;
    }

    private Object pointAccounting(StubServer.Req r) {
        r.user();
        JsonObject o = new JsonObject();
        o.addProperty("totalPoints", total(r));
        return o;
    }

    /** Exchanges the prizes: the address must be mine, the points must cover the total. */
    private Object changeOrder(StubServer.Req r) {
        JsonObject u = r.user();
        JsonObject address = r.store.byId("addresses", r.num("addressId", 0));
        if (address == null || num(address, "customerId") != num(u, "id")) throw fail("请先选择收货地址");
        long total = total(r);
        if (total > num(u, "points")) throw fail("积分不足");
        for (JsonElement e : r.params.getAsJsonArray("prizeList")) {
            JsonObject gift = r.store.byId("gifts", num(e.getAsJsonObject(), "id"));
            gift.addProperty("actualStock", num(gift, "actualStock") - num(e.getAsJsonObject(), "num"));
        }
        addPoints(u, -total);
        JsonObject o = new JsonObject();
        o.addProperty("customerId", num(u, "id"));
        o.addProperty("addressId", num(address, "id"));
        o.add("prizeList", r.params.get("prizeList"));
        o.addProperty("points", total);
        o.addProperty("createTime", Store.now());
        r.store.insert("prizeOrders", o);
        r.okMsg = "兑换成功";
        return new JsonObject();
    }

    // ---- delivery addresses ----

    private Object addressList(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonArray records = new JsonArray();
        for (JsonElement e : r.store.list("addresses")) {
            if (num(e.getAsJsonObject(), "customerId") == me) records.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        return o;
    }

    /** The name of code among the children (key) of the regions in list; "" when absent. */
    private static JsonObject region(JsonArray list, String code) {
        if (list != null) {
            for (JsonElement e : list) {
                if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object addAddress(StubServer.Req r) {
        JsonObject u = r.user();
        String[][] required = {{"contactsName", "请输入收货人姓名"}, {"contactsPhone", "请输入手机号"},
                {"province", "请选择所在地区"}, {"city", "请选择所在地区"}, {"area", "请选择所在地区"}, {"address", "请输入详细地址"}};
        for (String[] f : required) {
            if (!r.has(f[0]) || r.str(f[0]).equals("0")) throw fail(f[1]);
        }
        JsonObject province = region(r.store.list("areas"), r.str("province"));
        JsonObject city = province == null ? null : region(province.getAsJsonArray("cityList"), r.str("city"));
        JsonObject area = city == null ? null : region(city.getAsJsonArray("area"), r.str("area"));
        if (area == null) throw fail("所在地区不存在");
        JsonObject a = new JsonObject();
        a.addProperty("customerId", num(u, "id"));
        a.addProperty("contactsName", r.str("contactsName"));
        a.addProperty("contactsPhone", r.str("contactsPhone"));
        a.addProperty("province", r.num("province", 0));
        a.addProperty("city", r.num("city", 0));
        a.addProperty("area", r.num("area", 0));
        a.addProperty("provinceName", str(province, "name"));
        a.addProperty("cityName", str(city, "name"));
        a.addProperty("areaName", str(area, "name"));
        a.addProperty("address", r.str("address"));
        r.store.insert("addresses", a);
        r.okMsg = "添加成功";
        return new JsonObject();
    }
}
