// Stand-in for the app's backend server: friends and their groups, friend requests, interaction
// messages, contacts, and work statuses with their auto-reply texts (plus the web page that edits
// them, served from seed.json's docs).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.str;

class ChatApi {
    private static final String V = "api/v1.0/";
    private static final String W = V + "workingStatus/";
    private static final String DEFAULT_GROUP = "我的好友";
    private final StubServer server;

    ChatApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "friend/friendList", this::friendList);
        server.route(V + "friend/search", this::search);
        server.route(V + "friend/delete", this::delete);
        server.route(V + "friend/moveGroup", this::moveGroup);
        server.route(V + "friend/groupList", this::groupList);
        server.route(V + "friend/addGroup", this::addGroup);
        server.route(V + "friend/editGroup", this::editGroup);
        server.route(V + "friend/deleteGroup", this::deleteGroup);
        server.route(V + "friend/friendReqHome", this::friendReqHome);
        server.route(V + "friend/FriendReqList", this::friendReqList);
        server.route(V + "friend/processFriendReq", this::processFriendReq);
        server.route(V + "friend/reqCount", r -> pending(r.store, num(r.user(), "id")).size());
        server.route("api/v1.1/customer/msgCount", this::msgCount);
        server.route(V + "customer/msg/list", this::msgList);
        server.route("api/v1.1/user/contactsFirend", this::contacts);
        // The app sends the id as a form field and leaves {id} in the path unfilled.
        server.route(V + "community/recommend/info/%7Bid%7D", this::recommendInfo);
        server.route(W + "customerStatus", this::customerStatus);
        server.route(W + "statusList", this::statusList);
        server.route(W + "addWorking", this::addWorking);
        server.route(W + "replyList", this::replyList);
        server.route(W + "addReply", this::addReply);
        server.route(W + "editReply", this::editReply);
        server.route(W + "deleteReply", this::deleteReply);
    }

    // ---- friends ----

    /** The work status a user shows to others: {name, icon, textColor}, empty when none. */
    private static JsonObject shownStatus(Store s, JsonObject u) {
        JsonObject w = s.byId("workStatuses", num(u, "workingId"));
        JsonObject o = new JsonObject();
        o.addProperty("name", w == null ? "" : str(w, "name"));
        o.addProperty("icon", w == null ? "" : str(w, "icon"));
        o.addProperty("textColor", w == null ? "" : str(w, "textColor"));
        return o;
    }

    private static long exhibitorId(Store s, long userId) {
        JsonObject x = s.exhibitorOf(userId);
        return x != null && num(x, "status") == 1 ? num(x, "id") : 0;
    }

    /** My friend relations (customerId = me), oldest first. */
    private static List<JsonObject> relations(Store s, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("friends")) {
            if (num(e.getAsJsonObject(), "customerId") == me) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject myRelation(StubServer.Req r, long me) {
        if (!r.has("id")) throw fail("参数错误");
        JsonObject f = r.store.byId("friends", r.num("id", 0));
        if (f == null || num(f, "customerId") != me) throw fail("好友不存在");
        return f;
    }

    /** A friend row; bean FriendBean.GroupBean.FriendInfo (search adds groupId, createTime). */
    private static JsonObject friendRow(Store s, JsonObject rel) {
        JsonObject u = s.byId("users", num(rel, "otherId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(rel, "id"));
        o.addProperty("customerId", String.valueOf(num(rel, "otherId")));
        o.addProperty("create_id", num(rel, "customerId"));
        o.addProperty("groupId", num(rel, "groupId"));
        o.addProperty("createTime", str(rel, "createTime"));
        o.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        o.addProperty("nickName", u == null ? "" : str(u, "nickName"));
        o.addProperty("hxUsername", u == null ? "" : str(u, "hxUsername"));
        o.addProperty("hxUuid", u == null ? "" : str(u, "hxUuid"));
        o.addProperty("signature", u == null ? "" : str(u, "autograph"));
        o.addProperty("exhibitorId", exhibitorId(s, num(rel, "otherId")));
        o.add("workingStatus", u == null ? new JsonObject() : shownStatus(s, u));
        return o;
    }

    /** My groups, the default group (id 0, for friends in no group) first. */
    private static List<JsonObject> groups(Store s, long me) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject d = new JsonObject();
        d.addProperty("id", 0);
        d.addProperty("groupName", DEFAULT_GROUP);
        d.addProperty("createTime", "");
        out.add(d);
        for (JsonElement e : s.list("friendGroups")) {
            if (num(e.getAsJsonObject(), "customerId") == me) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Object friendList(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonArray records = new JsonArray();
        int count = 0;
        for (JsonObject g : groups(r.store, me)) {
            JsonArray friends = new JsonArray();
            for (JsonObject rel : relations(r.store, me)) {
                if (num(rel, "groupId") == num(g, "id")) friends.add(friendRow(r.store, rel));
            }
            count += friends.size();
            JsonObject o = new JsonObject();
            o.addProperty("id", num(g, "id"));
            o.addProperty("groupName", str(g, "groupName"));
            o.add("friends", friends);
            records.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("records", records);
        out.addProperty("listCount", count);
        return out;
    }

    private Object search(StubServer.Req r) {
        long me = num(r.user(), "id");
        String name = r.str("customerName");
        if (name.isEmpty()) throw fail("请输入好友昵称");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject rel : relations(r.store, me)) {
            JsonObject row = friendRow(r.store, rel);
            if (str(row, "nickName").contains(name)) {
                row.addProperty("customerId", num(rel, "otherId"));
                hits.add(row);
            }
        }
        return Store.page(hits, r.integer("page", 1), r.integer("limit", 50));
    }

    /** Ends the friendship both ways. */
    private Object delete(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject f = myRelation(r, me);
        r.store.list("friends").remove(f);
        JsonObject back = AccountApi.pair(r.store, "friends", num(f, "otherId"), me);
        if (back != null) r.store.list("friends").remove(back);
        r.okMsg = "删除成功";
        return new JsonObject();
    }

    private static JsonObject myGroup(StubServer.Req r, long me, String key) {
        long id = r.num(key, -1);
        if (id < 0) throw fail("请选择分组");
        if (id == 0) return null;
        JsonObject g = r.store.byId("friendGroups", id);
        if (g == null || num(g, "customerId") != me) throw fail("分组不存在");
        return g;
    }

    private Object moveGroup(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject f = myRelation(r, me);
        JsonObject g = myGroup(r, me, "groupId");
        f.addProperty("groupId", g == null ? 0 : num(g, "id"));
        r.okMsg = "移动成功";
        return new JsonObject();
    }

    private Object groupList(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject g : groups(r.store, me)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(g, "id"));
            o.addProperty("groupName", str(g, "groupName"));
            o.addProperty("createId", me);
            o.addProperty("createTime", str(g, "createTime"));
            o.addProperty("isDelete", 0);
            o.addProperty("updateId", me);
            o.addProperty("updateTime", str(g, "createTime"));
            records.add(o);
        }
        return Store.page(records, r.integer("page", 1), r.integer("limit", 10));
    }

    /** Counts a CJK character as 2, as the app's input filter does. */
    private static int weightedLength(String s) {
        int n = 0;
        for (char c : s.toCharArray()) n += c < 128 ? 1 : 2;
        return n;
    }

    private static String groupName(StubServer.Req r, long me, long selfId) {
        String name = r.str("groupName");
        if (name.isEmpty()) throw fail("请输入分组名");
        if (weightedLength(name) > 12) throw fail("分组名不能超过12个字符");
        for (JsonObject g : groups(r.store, me)) {
            if (num(g, "id") != selfId && str(g, "groupName").equals(name)) throw fail("分组名已存在");
        }
        return name;
    }

    private Object addGroup(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject g = new JsonObject();
        g.addProperty("customerId", me);
        g.addProperty("groupName", groupName(r, me, -1));
        g.addProperty("createTime", Store.now());
        r.store.insert("friendGroups", g);
        r.okMsg = "添加成功";
        return new JsonObject();
    }

    private Object editGroup(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject g = myGroup(r, me, "id");
        if (g == null) throw fail("默认分组不能修改");
        g.addProperty("groupName", groupName(r, me, num(g, "id")));
        r.okMsg = "修改成功";
        return new JsonObject();
    }

    /** Its friends go back to the default group. */
    private Object deleteGroup(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject g = myGroup(r, me, "id");
        if (g == null) throw fail("默认分组不能删除");
        for (JsonObject rel : relations(r.store, me)) {
            if (num(rel, "groupId") == num(g, "id")) rel.addProperty("groupId", 0);
        }
        r.store.list("friendGroups").remove(g);
        r.okMsg = "删除成功";
        return new JsonObject();
    }

    // ---- friend requests (HomeApi.reqFriend files them: customerId asks otherId) ----

    /** Pending requests to this user, newest first. */
    private static List<JsonObject> pending(Store s, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : requestsTo(s, me)) {
            if (num(q, "status") == 0) out.add(q);
        }
        return out;
    }

    private static List<JsonObject> requestsTo(Store s, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("friendReqs")) {
            if (num(e.getAsJsonObject(), "otherId") == me) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** The newest pending request ({avatar, nickName} of its sender), or null. */
    private Object friendReqHome(StubServer.Req r) {
        List<JsonObject> p = pending(r.store, num(r.user(), "id"));
        if (p.isEmpty()) return JsonNull.INSTANCE;
        JsonObject from = r.store.byId("users", num(p.get(0), "customerId"));
        JsonObject o = new JsonObject();
        o.addProperty("avatar", from == null ? "" : str(from, "avatar"));
        o.addProperty("nickName", from == null ? "" : str(from, "nickName"));
        return o;
    }

    private Object friendReqList(StubServer.Req r) {
        long me = num(r.user(), "id");
        if (r.has("customerId") && r.num("customerId", 0) != me) throw fail("无权查看");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : requestsTo(r.store, me)) {
            long fromId = num(q, "customerId");
            JsonObject from = r.store.byId("users", fromId);
            JsonObject o = new JsonObject();
            o.addProperty("id", num(q, "id"));
            o.addProperty("createId", fromId);
            o.addProperty("customerId", me);
            o.addProperty("createTime", str(q, "createTime"));
            o.addProperty("updateTime", str(q, "updateTime"));
            o.addProperty("updateId", me);
            o.addProperty("isDelete", 0);
            o.addProperty("status", num(q, "status"));
            o.addProperty("avatar", from == null ? "" : str(from, "avatar"));
            o.addProperty("nickName", from == null ? "" : str(from, "nickName"));
            JsonObject x = r.store.exhibitorOf(fromId);
            o.addProperty("exhibitorId", x == null ? 0 : num(x, "id"));
            o.addProperty("exhibitorStatus", x == null ? 0 : num(x, "status"));
            rows.add(o);
        }
        return Store.page(rows, r.integer("page", 1), r.integer("limit", 10));
    }

    /** status 1 accepts (friends both ways, default group), 2 ignores; only a pending request. */
    private Object processFriendReq(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject q = r.store.byId("friendReqs", r.num("requestId", 0));
        if (q == null || num(q, "otherId") != me) throw fail("好友申请不存在");
        if (num(q, "status") != 0) throw fail("该申请已处理");
        long status = r.num("status", 0);
        if (status != 1 && status != 2) throw fail("参数错误");
        q.addProperty("status", status);
        q.addProperty("updateTime", Store.now());
        if (status == 1) {
            long from = num(q, "customerId");
            for (long[] p : new long[][]{{me, from}, {from, me}}) {
                if (AccountApi.has(r.store, "friends", p[0], p[1])) continue;
                JsonObject f = new JsonObject();
                f.addProperty("customerId", p[0]);
                f.addProperty("otherId", p[1]);
                f.addProperty("groupId", 0);
                f.addProperty("createTime", Store.now());
                r.store.insert("friends", f);
            }
        }
        r.okMsg = status == 1 ? "已同意" : "已忽略";
        return new JsonObject();
    }

    // ---- interaction messages: type 1 like, 2 comment, 3 follow, 4 system ----

    private static List<JsonObject> messages(Store s, long me, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("interactions")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "toCid") == me && str(m, "type").equals(type)) out.add(m);
        }
        if ("4".equals(type)) {
            for (JsonElement e : s.list("messages")) {
                if (num(e.getAsJsonObject(), "customerId") == me) out.add(e.getAsJsonObject());
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static boolean unread(JsonObject m) {
        return m.has("read") ? !bool(m, "read") : !"1".equals(str(m, "isRead"));
    }

    private Object msgCount(StubServer.Req r) {
        long me = num(r.user(), "id");
        String[] keys = {"likeMsg", "commentMsg", "concernMsg", "sysMsg"};
        JsonObject o = new JsonObject();
        int total = 0;
        for (int t = 1; t <= 4; t++) {
            int n = 0;
            for (JsonObject m : messages(r.store, me, String.valueOf(t))) if (unread(m)) n++;
            o.addProperty(keys[t - 1], n);
            total += n;
        }
        o.addProperty("totalMsg", total);
        return o;
    }

    /** The messages of one type, newest first; listing them marks them read. */
    private Object msgList(StubServer.Req r) {
        long me = num(r.user(), "id");
        String type = r.str("type");
        if (!type.matches("[1-4]")) throw fail("消息类型错误");
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(r.store, me, type)) {
            JsonObject o = new JsonObject();
            JsonObject from = r.store.byId("users", num(m, "fromId"));
            JsonObject content = new JsonObject();
            content.addProperty("id", String.valueOf(num(m, "objectId")));
            content.addProperty("content", m.has("title") ? str(m, "title") + "：" + str(m, "content") : str(m, "content"));
            o.addProperty("id", num(m, "id"));
            o.add("bodyItem", new JsonArray());
            o.add("content", content);
            o.addProperty("createTime", str(m, "createTime"));
            o.addProperty("isAgree", "0");
            o.addProperty("fromId", num(m, "fromId"));
            o.addProperty("fromImg", from == null ? "" : str(from, "avatar"));
            o.addProperty("fromName", from == null ? "系统消息" : str(from, "nickName"));
            o.addProperty("handleType", type);
            o.addProperty("isConcern", from != null && AccountApi.has(r.store, "follows", me, num(from, "id")) ? "1" : "0");
            o.addProperty("isRead", unread(m) ? "0" : "1");
            o.addProperty("objectId", num(m, "objectId"));
            o.addProperty("toCid", me);
            o.addProperty("type", type);
            list.add(o);
            if (m.has("read")) m.addProperty("read", true);
            else m.addProperty("isRead", "1");
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("listCount", list.size());
        return out;
    }

    // ---- contacts and recommendations ----

    /** The users among the given phone numbers (a JSON array or comma list), me excluded. */
    private Object contacts(StubServer.Req r) {
        long me = num(r.user(), "id");
        List<String> phones = new ArrayList<>();
        JsonElement p = r.params.get("phones");
        if (p != null && p.isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray()) phones.add(e.getAsString().replaceAll("[^0-9]", ""));
        } else {
            for (String s : r.str("phones").split(",")) phones.add(s.replaceAll("[^0-9]", ""));
        }
        JsonArray list = new JsonArray();
        for (String phone : phones) {
            JsonObject u = phone.isEmpty() ? null : r.store.userByPhone(phone);
            if (u == null || num(u, "id") == me) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", num(u, "id"));
            o.addProperty("phone", phone);
            o.addProperty("headImg", str(u, "avatar"));
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("signature", str(u, "autograph"));
            o.addProperty("isConcern", AccountApi.has(r.store, "follows", me, num(u, "id")) ? 1 : 0);
            o.addProperty("isFans", AccountApi.has(r.store, "follows", num(u, "id"), me) ? 1 : 0);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private Object recommendInfo(StubServer.Req r) {
        JsonObject d = r.store.need("dynamics", r.num("id", 0), "内容不存在");
        if (num(d, "status") != 1) throw fail("内容不存在");
        JsonObject viewer = r.userOrNull();
        long me = viewer == null ? 0 : num(viewer, "id");
        long owner = num(d, "createId");
        JsonObject u = r.store.byId("users", owner);
        JsonObject b = new JsonObject();
        b.addProperty("checkStatus", "1");
        b.addProperty("cid", owner);
        b.addProperty("cimg", u == null ? "" : str(u, "avatar"));
        b.addProperty("cname", u == null ? "" : str(u, "nickName"));
        b.addProperty("shareUrl", r.store.url("share.html") + "?dynamic=" + num(d, "id"));
        b.addProperty("content", str(d, "content"));
        b.addProperty("createTime", str(d, "createTime"));
        b.addProperty("isConcern", AccountApi.has(r.store, "follows", me, owner) ? "1" : "0");
        b.addProperty("id", num(d, "id"));
        JsonArray imgs = new JsonArray();
        for (String s : str(d, "url").split(",")) if (!s.isEmpty()) imgs.add(s);
        b.add("imgs", imgs);
        b.addProperty("imgsType", String.valueOf(num(d, "type")));
        b.addProperty("isLike", 0);
        b.addProperty("is_self", me == owner ? "1" : "0");
        b.addProperty("likeCount", String.valueOf(num(d, "likeNum")));
        b.addProperty("type", String.valueOf(num(d, "type")));
        b.addProperty("viewCount", num(d, "playNum"));
        JsonObject out = new JsonObject();
        out.add("body", b);
        return out;
    }

    // ---- work statuses; a user's current one is users[].workingId, its replies are "replies" ----

    /** The caller by token; the web page (no token) names the user by customerId for reading. */
    private static JsonObject reader(StubServer.Req r) {
        JsonObject u = r.userOrNull();
        if (u == null && r.has("customerId")) u = r.store.byId("users", r.num("customerId", 0));
        if (u == null) throw new StubServer.ApiError(401, "登录失效，请重新登录!");
        return u;
    }

    private static List<JsonObject> replies(Store s, long me, long workingId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("replies")) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "createId") == me && num(q, "workingId") == workingId) out.add(q);
        }
        return out;
    }

    private static JsonObject replyInUse(Store s, long me, long workingId) {
        for (JsonObject q : replies(s, me, workingId)) if (num(q, "status") == 1) return q;
        return null;
    }

    private static JsonObject statusEntry(JsonObject w) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "isDelete"}) o.addProperty(k, num(w, k));
        for (String k : new String[]{"name", "icon", "textColor"}) o.addProperty(k, str(w, k));
        o.addProperty("createTime", "");
        o.addProperty("updateTime", "");
        o.addProperty("createId", 0);
        o.addProperty("updateId", 0);
        return o;
    }

    /** Anyone's shown status; context is the auto-reply text in use, workUrl the editing page. */
    private Object customerStatus(StubServer.Req r) {
        JsonObject u = r.store.byId("users", r.num("customerId", 0));
        JsonObject o = u == null ? shownStatus(r.store, new JsonObject()) : shownStatus(r.store, u);
        JsonObject reply = u == null ? null : replyInUse(r.store, num(u, "id"), num(u, "workingId"));
        o.addProperty("context", reply == null || str(o, "name").isEmpty() ? "" : str(reply, "context"));
        o.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        o.addProperty("workUrl", r.store.url("workstatus.html"));
        return o;
    }

    private Object statusList(StubServer.Req r) {
        JsonObject u = reader(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.list("workStatuses")) {
            if (num(e.getAsJsonObject(), "isDelete") == 0) list.add(statusEntry(e.getAsJsonObject()));
        }
        JsonObject w = r.store.byId("workStatuses", num(u, "workingId"));
        JsonObject reply = w == null ? null : replyInUse(r.store, num(u, "id"), num(w, "id"));
        JsonObject o = new JsonObject();
        o.add("currentWork", w == null ? JsonNull.INSTANCE : statusEntry(w));
        o.add("currentReply", reply == null ? JsonNull.INSTANCE : reply);
        o.add("workingList", list);
        return o;
    }

    /** Sets my current status (workingId 0 clears it). */
    private Object addWorking(StubServer.Req r) {
        JsonObject u = r.user();
        if (r.has("customerId") && r.num("customerId", 0) != num(u, "id")) throw fail("无权操作");
        if (!r.has("workingId")) throw fail("请选择工作状态");
        long w = r.num("workingId", 0);
        if (w != 0) {
            JsonObject s = r.store.byId("workStatuses", w);
            if (s == null || num(s, "isDelete") != 0) throw fail("工作状态不存在");
        }
        u.addProperty("workingId", w);
        r.okMsg = "设置成功";
        return new JsonObject();
    }

    private Object replyList(StubServer.Req r) {
        JsonObject u = reader(r);
        JsonArray out = new JsonArray();
        for (JsonObject q : replies(r.store, num(u, "id"), r.num("workingId", 0))) out.add(q);
        return out;
    }

    private static String replyText(StubServer.Req r) {
        String c = r.str("context");
        if (c.isEmpty()) throw fail("请输入回复内容");
        if (c.codePointCount(0, c.length()) > 500) throw fail("回复内容不能超过500字");
        return c;
    }

    private Object addReply(StubServer.Req r) {
        long me = num(r.user(), "id");
        long w = r.num("workingId", 0);
        if (r.store.byId("workStatuses", w) == null) throw fail("工作状态不存在");
        JsonObject q = new JsonObject();
        q.addProperty("context", replyText(r));
        q.addProperty("createId", me);
        q.addProperty("updateId", me);
        q.addProperty("workingId", w);
        q.addProperty("status", 0);
        q.addProperty("isDelete", 0);
        q.addProperty("createTime", Store.now());
        q.addProperty("updateTime", Store.now());
        r.store.insert("replies", q);
        r.okMsg = "添加成功";
        return new JsonObject();
    }

    /**
     * Edits a reply's text and/or (status 1) puts it in use for its status; an id of 0 or below
     * with status 1 puts no reply in use for workingId.
     */
    private Object editReply(StubServer.Req r) {
        long me = num(r.user(), "id");
        long id = r.num("id", 0);
        boolean use = r.num("status", 0) == 1;
        if (id <= 0) {
            if (!use) throw fail("回复不存在");
            for (JsonObject q : replies(r.store, me, r.num("workingId", 0))) q.addProperty("status", 0);
            r.okMsg = "修改成功";
            return new JsonObject();
        }
        JsonObject q = r.store.byId("replies", id);
        if (q == null || num(q, "createId") != me) throw fail("回复不存在");
        if (r.params.has("context")) q.addProperty("context", replyText(r));
        if (use) {
            for (JsonObject o : replies(r.store, me, num(q, "workingId"))) o.addProperty("status", 0);
            q.addProperty("status", 1);
        }
        q.addProperty("updateTime", Store.now());
        r.okMsg = "修改成功";
        return new JsonObject();
    }

    private Object deleteReply(StubServer.Req r) {
        long me = num(r.user(), "id");
        JsonObject q = r.store.byId("replies", r.num("id", 0));
        if (q == null || num(q, "createId") != me) throw fail("回复不存在");
        if (num(q, "status") == 1) throw fail("使用中的回复不能删除");
        r.store.list("replies").remove(q);
        r.okMsg = "删除成功";
        return new JsonObject();
    }
}
