// Stand-in for the app's backend server: start-up data (ad, agreement, guide, version) and
// accounts (SMS codes, login, logout, cancellation, profiles, passwords, third-party login,
// uploads, contact and document links).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.str;

class AccountApi {
    private static final String V = "api/v1.0/";
    private static final String[] EDITABLE = {"sex", "avatar", "nickName", "birthday", "autograph", "company", "position"};
    private final StubServer server;
    private final Random random = new Random();

    AccountApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "sys/startAd", this::startAd);
        server.route(V + "sys/userPact", r -> r.store.db.get("userPact"));
        server.route(V + "home/welcome", this::welcome);
        server.route(V + "apk/getApk", this::getApk);
        server.route(V + "user/sendMsg", this::sendMsg);
        server.route(V + "user/login", this::login);
        server.route(V + "user/login/out", this::logout);
        server.route(V + "user/cancellation", this::cancellation);
        server.route(V + "user/myProfile", r -> profile(r.store, r.user(), r.user()));
        server.route(V + "user/getProfile", this::getProfile);
        server.route(V + "user/editProfile", this::editProfile);
        server.route(V + "customer/thirdPartyRegister", this::thirdPartyRegister);
        server.route(V + "customer/forgetSmsVerify", this::forgetSmsVerify);
        server.route(V + "customer/updatePwd", this::updatePwd);
        server.route(V + "customer/register", this::registerAccount);
        server.route("api/login/app", this::thirdPartyLogin);
        server.route(V + "data/file/upload", this::upload);
        server.route(V + "sys/contact", r -> r.store.db.get("contact"));
        server.route(V + "sys/getLickConfig", r -> r.store.db.get("lickConfig"));
    }

    // ---- start ----

    /** The first live ad (up, not deleted, now within its start and end time); null when none. */
    private Object startAd(StubServer.Req r) {
        String now = Store.now();
        for (JsonElement e : r.store.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (num(ad, "upStatus") == 1 && num(ad, "isDelete") == 0
                    && str(ad, "startTime").compareTo(now) <= 0 && now.compareTo(str(ad, "endTime")) <= 0) {
                return ad;
            }
        }
        return JsonNull.INSTANCE;
    }

    private Object welcome(StubServer.Req r) {
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement e : r.store.list("guides")) {
            if (num(e.getAsJsonObject(), "isDelete") == 0) pages.add(e.getAsJsonObject());
        }
        pages.sort((a, b) -> Long.compare(num(a, "sort"), num(b, "sort")));
        return pages;
    }

    /** The latest package for the platform type; repalce tells whether the caller's version is older. */
    private Object getApk(StubServer.Req r) {
        JsonObject apk = r.store.db.getAsJsonObject("apk");
        int type = r.integer("type", 1);
        if (type != num(apk, "type")) throw fail("暂无该平台的安装包");
        JsonObject out = new JsonObject();
        out.addProperty("downUrl", r.store.url(str(apk, "fileName")));
        out.addProperty("name", str(apk, "name"));
        out.addProperty("repalce", r.has("version") && compareVersions(r.str("version"), str(apk, "version")) < 0);
        out.addProperty("type", type);
        out.addProperty("version", str(apk, "version"));
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- SMS codes ----

    private static String checkPhone(String phone) {
        if (phone.isEmpty()) throw fail("请先填写手机号码");
        if (!phone.matches("1\\d{10}")) throw fail("请填写正确的手机号码");
        return phone;
    }

    private Object sendMsg(StubServer.Req r) {
        String phone = checkPhone(r.str("phone"));
        String code = String.format("%06d", random.nextInt(1000000));
        r.store.codes.put(phone, code);
        // The code is only kept in memory here, and it is printed to standard output when
        // printCodes is set; no text message goes to the phone, whereas the app's real server
        // answers this call by sending the code by SMS.
        if (server.printCodes) System.out.println("SMS code for " + phone + ": " + code);
        r.okMsg = "验证码已发送";
        return new JsonObject();
    }

    /** Checks the last code sent to the phone; a consumed code cannot be used again. */
    private static void checkCode(Store store, String phone, String code, boolean consume) {
        String sent = store.codes.get(phone);
        if (sent == null) throw fail("请先获取验证码");
        if (!sent.equals(code)) throw fail("验证码错误");
        if (consume) store.codes.remove(phone);
    }

    // ---- login ----

    private Object login(StubServer.Req r) {
        String phone;
        if (r.has("flashToken")) {
            String t = r.str("flashToken");
            if (!t.matches("onekey:1\\d{10}")) throw fail("一键登录失败");
            phone = t.substring(7);
        } else {
            phone = checkPhone(r.str("phone"));
            if (r.str("code").isEmpty()) throw fail("请输入验证码");
            checkCode(r.store, phone, r.str("code"), true);
        }
        JsonObject u = r.store.userByPhone(phone);
        if (u == null) u = newUser(r.store, phone);
        if (r.has("lon")) u.addProperty("lon", r.str("lon"));
        if (r.has("lat")) u.addProperty("lat", r.str("lat"));
        if (r.has("snCode")) u.addProperty("snCode", r.str("snCode"));
        r.okMsg = "登录成功";
        return signIn(r.store, u);
    }

    private static JsonObject newUser(Store store, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("nickName", "用户" + phone.substring(7));
        u.addProperty("avatar", str(store.db, "defaultAvatar"));
        u.addProperty("sex", "0");
        u.addProperty("birthday", "");
        u.addProperty("company", "");
        u.addProperty("position", "");
        u.addProperty("autograph", "");
        u.addProperty("points", 0);
        u.addProperty("createTime", Store.now());
        store.insert("users", u);
        u.addProperty("hxUsername", "zs" + u.get("id").getAsLong());
        u.addProperty("hxPassword", UUID.randomUUID().toString().substring(0, 8));
        u.addProperty("hxUuid", UUID.randomUUID().toString());
        return u;
    }

    /** Issues a new token (one device: an older token stops working) and answers LoginBean. */
    private static JsonObject signIn(Store store, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        u.addProperty("lastLoginTime", Store.now());
        JsonObject out = new JsonObject();
        out.add("info", loginInfo(store, u));
        out.addProperty("token", token);
        return out;
    }

    private static JsonObject loginInfo(Store store, JsonObject u) {
        JsonObject x = store.exhibitorOf(num(u, "id"));
        JsonObject i = new JsonObject();
        for (String k : new String[]{"position", "hxPassword", "hxUsername", "hxUuid", "id", "phone", "createTime",
                "avatar", "nickName", "company", "sex", "birthday", "lastLoginTime"}) {
            i.addProperty(k, str(u, k));
        }
        i.addProperty("headImg", str(u, "avatar"));
        i.addProperty("updateTime", str(u, "updateTime"));
        i.addProperty("createId", "");
        i.addProperty("updateId", "");
        i.addProperty("isDelete", "0");
        i.addProperty("endTime", x == null ? "" : str(x, "expireTime"));
        i.addProperty("isExhibitor", member(x));
        i.addProperty("exhibitorId", x == null ? 0 : num(x, "id"));
        return i;
    }

    /** Logging out always succeeds; a known token stops working. */
    private Object logout(StubServer.Req r) {
        JsonObject u = r.userOrNull();
        if (u != null) u.remove("token");
        r.okMsg = "退出成功";
        return new JsonObject();
    }

    /** Deletes the caller's account and its relations; the phone can later sign up afresh. */
    private Object cancellation(StubServer.Req r) {
        JsonObject u = r.user();
        long id = num(u, "id");
        r.store.list("users").remove(u);
        for (String coll : new String[]{"follows", "friends", "blacks", "friendReqs", "members"}) {
            JsonArray a = r.store.list(coll);
            for (int i = a.size() - 1; i >= 0; i--) {
                JsonObject o = a.get(i).getAsJsonObject();
                if (num(o, "customerId") == id || num(o, "otherId") == id) a.remove(i);
            }
        }
        JsonObject x = r.store.exhibitorOf(id);
        if (x != null) r.store.list("exhibitors").remove(x);
        r.okMsg = "注销成功";
        return new JsonObject();
    }

    // ---- profiles ----

    private Object getProfile(StubServer.Req r) {
        if (!r.has("id")) throw fail("参数错误");
        JsonObject u = r.store.need("users", r.num("id", 0), "用户不存在");
        return profile(r.store, u, r.userOrNull());
    }

    /** MyProfile of user u as seen by viewer (null when not logged in). */
    static JsonObject profile(Store s, JsonObject u, JsonObject viewer) {
        long id = num(u, "id");
        long me = viewer == null ? 0 : num(viewer, "id");
        JsonObject x = s.exhibitorOf(id);
        JsonObject day = day(u);
        JsonObject p = new JsonObject();
        for (String k : new String[]{"autograph", "avatar", "birthday", "company", "hxPassword", "hxUsername",
                "hxUuid", "nickName", "position", "phone", "sex"}) {
            p.addProperty(k, str(u, k));
        }
        if (me != id) {
            p.addProperty("hxPassword", "");
        }
        p.addProperty("id", id);
        p.addProperty("customerService", str(s.db.getAsJsonObject("contact"), "content"));
        boolean store = x != null && num(x, "status") == 1;
        String expire = x == null ? "" : str(x, "expireTime");
        p.addProperty("isExhibitor", member(x));
        p.addProperty("isStore", store);
        p.addProperty("storeId", x == null ? 0 : num(x, "id"));
        p.addProperty("exhibitorId", x == null ? 0 : num(x, "id"));
        p.addProperty("storeName", x == null ? "" : str(x, "name"));
        p.addProperty("storeStatus", x == null ? "" : String.valueOf(num(x, "status")));
        p.addProperty("exhibitorStatus", x == null ? 0 : num(x, "status"));
        p.addProperty("expireTime", expire);
        p.addProperty("isMember", member(x));
        p.addProperty("isInformation", !str(u, "nickName").isEmpty() && !str(u, "sex").equals("0")
                && !str(u, "birthday").isEmpty() && !str(u, "company").isEmpty() && !str(u, "position").isEmpty());
        p.addProperty("isClaimInformationPoints", bool(u, "claimedInformation"));
        p.addProperty("isClaimMemberPoints", bool(u, "claimedMember"));
        p.addProperty("todayIsSign", bool(day, "sign"));
        String[][] daily = {{"Share", "share"}, {"PublishVideo", "publishVideo"}, {"PublishMedia", "publishMedia"},
                {"Collection", "collection"}, {"ThumbsUp", "thumbsUp"}, {"Chat", "chat"}};
        JsonArray claimed = day.getAsJsonArray("claimed");
        for (String[] d : daily) {
            p.addProperty("todayIs" + d[0], bool(day, d[1]));
            p.addProperty("isClaim" + d[0] + "Points", claimed.contains(new com.google.gson.JsonPrimitive(d[1])));
        }
        p.addProperty("todayIsCollectionNum", num(day, "collectionNum"));
        p.addProperty("todayIsThumbsUpNum", num(day, "thumbsUpNum"));
        long points = num(u, "points");
        p.addProperty("totalPoints", points);
        p.addProperty("grade", points < 100 ? 1 : points < 500 ? 2 : points < 2000 ? 3 : points < 5000 ? 4 : 5);
        p.addProperty("signInDays", num(u, "signInDays"));
        p.addProperty("userDays", daysSince(str(u, "createTime")));
        p.addProperty("unreadMessage", countWhere(s, "messages", "customerId", id, "read", false));
        p.addProperty("orderNumber", countWhere(s, "orders", "customerId", id, null, false));
        p.addProperty("followNumber", countWhere(s, "follows", "customerId", id, null, false));
        p.addProperty("fansNumber", countWhere(s, "follows", "otherId", id, null, false));
        p.addProperty("isFollow", has(s, "follows", me, id));
        p.addProperty("isFriend", has(s, "friends", me, id));
        p.addProperty("isBlack", has(s, "blacks", me, id));
        p.add("slideshowStatus", slideshowStatus(s, x));
        p.addProperty("shareLinks", "pages/user/index?id=" + id);
        p.addProperty("h5ShareLinks", s.url("share.html") + "?id=" + id);
        p.addProperty("extensionLinks", s.url("share.html"));
        p.addProperty("isExtension", bool(u, "isExtension"));
        p.addProperty("picUrlSource", str(u, "avatar"));
        return p;
    }

    /** A certified company whose membership runs past now (its expireTime). */
    static boolean member(JsonObject x) {
        return x != null && num(x, "status") == 1 && str(x, "expireTime").compareTo(Store.now()) > 0;
    }

    private static JsonObject slideshowStatus(Store s, JsonObject x) {
        JsonObject st = new JsonObject();
        JsonObject show = null;
        if (x != null) {
            for (JsonElement e : s.list("shows")) {
                if (num(e.getAsJsonObject(), "exhibitorId") == num(x, "id")) show = e.getAsJsonObject();
            }
        }
        st.addProperty("slideshowId", show == null ? 0 : num(show, "id"));
        st.addProperty("expireTime", show == null ? "" : str(show, "expireTime"));
        st.addProperty("hasSlideshow", show != null);
        st.addProperty("slideshowStatus", show == null ? 0 : num(show, "status"));
        return st;
    }

    /** Today's task state of a user ({date, sign, share, ..., claimed:[...]}), reset each day. */
    static JsonObject day(JsonObject u) {
        JsonObject d = u.getAsJsonObject("day");
        if (d == null || !Store.today().equals(str(d, "date"))) {
            d = new JsonObject();
            d.addProperty("date", Store.today());
            d.add("claimed", new JsonArray());
            u.add("day", d);
        }
        return d;
    }

    private static long daysSince(String time) {
        try {
            long t = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(time).getTime();
            return (System.currentTimeMillis() - t) / 86400000L + 1;
        } catch (java.text.ParseException e) {
            return 1;
        }
    }

    static long countWhere(Store s, String coll, String key, long value, String flag, boolean flagValue) {
        long n = 0;
        for (JsonElement e : s.list(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, key) == value && (flag == null || bool(o, flag) == flagValue)) n++;
        }
        return n;
    }

    /** Whether coll holds the pair customerId=from, otherId=to. */
    static boolean has(Store s, String coll, long from, long to) {
        return pair(s, coll, from, to) != null;
    }

    static JsonObject pair(Store s, String coll, long from, long to) {
        for (JsonElement e : s.list(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "customerId") == from && num(o, "otherId") == to) return o;
        }
        return null;
    }

    private Object editProfile(StubServer.Req r) {
        JsonObject u = r.user();
        if (r.params.has("nickName") && r.str("nickName").isEmpty()) throw fail("昵称不能为空");
        for (String k : EDITABLE) {
            if (r.params.has(k)) u.addProperty(k, r.str(k));
        }
        u.addProperty("updateTime", Store.now());
        r.okMsg = "修改成功";
        return new JsonObject();
    }

    // ---- passwords ----

    private Object registerAccount(StubServer.Req r) {
        String phone = checkPhone(r.str("phone"));
        if (r.store.userByPhone(phone) != null) throw fail("该手机号已注册");
        checkPassword(r.str("password"));
        checkCode(r.store, phone, r.str("code"), true);
        newUser(r.store, phone).addProperty("password", r.str("password"));
        r.okMsg = "注册成功";
        return new JsonObject();
    }

    private Object forgetSmsVerify(StubServer.Req r) {
        String phone = checkPhone(r.str("phone"));
        if (r.store.userByPhone(phone) == null) throw fail("该手机号未注册");
        checkCode(r.store, phone, r.str("code"), false);
        return new JsonObject();
    }

    private Object updatePwd(StubServer.Req r) {
        String phone = checkPhone(r.str("phone"));
        JsonObject u = r.store.userByPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        checkPassword(r.str("password"));
        checkCode(r.store, phone, r.str("code"), true);
        u.addProperty("password", r.str("password"));
        r.okMsg = "密码修改成功";
        return new JsonObject();
    }

    private static void checkPassword(String pwd) {
        if (pwd.length() < 6) throw fail("密码不能少于6位");
    }

    // ---- third-party login ----

    /**
     * A known openid signs in (msg 登录成功). An unknown one answers a LoginBean whose token is a
     * binding token and whose info is empty (phone ""), msg 请绑定手机号; thirdPartyRegister with
     * {token, phone, smsCode} then binds it to a phone and signs in.
     */
    private Object thirdPartyLogin(StubServer.Req r) {
        String openid = r.str("openid");
        if (openid.isEmpty()) throw fail("第三方登录失败");
        for (JsonElement e : r.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (openid.equals(str(u, "openid"))) {
                r.okMsg = "登录成功";
                return signIn(r.store, u);
            }
        }
        JsonObject bind = new JsonObject();
        for (String k : new String[]{"type", "openid", "nickName", "sex", "headImg", "weixinUnionId"}) {
            bind.addProperty(k, r.str(k));
        }
        String token = "bind-" + UUID.randomUUID().toString().replace("-", "");
        bind.addProperty("token", token);
        r.store.list("pendingBinds").add(bind);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"position", "hxPassword", "hxUsername", "hxUuid", "id", "phone", "createTime",
                "updateTime", "createId", "updateId", "isDelete", "company", "birthday", "endTime", "lastLoginTime"}) {
            info.addProperty(k, "");
        }
        info.addProperty("headImg", r.str("headImg"));
        info.addProperty("avatar", r.str("headImg"));
        info.addProperty("nickName", r.str("nickName"));
        info.addProperty("sex", r.str("sex"));
        info.addProperty("isExhibitor", false);
        info.addProperty("exhibitorId", 0);
        JsonObject out = new JsonObject();
        out.add("info", info);
        out.addProperty("token", token);
        r.okMsg = "请绑定手机号";
        return out;
    }

    private Object thirdPartyRegister(StubServer.Req r) {
        JsonObject bind = null;
        for (JsonElement e : r.store.list("pendingBinds")) {
            if (str(e.getAsJsonObject(), "token").equals(r.str("token"))) bind = e.getAsJsonObject();
        }
        if (bind == null) throw new StubServer.ApiError(401, "授权已失效，请重新登录!");
        String phone = checkPhone(r.str("phone"));
        checkCode(r.store, phone, r.str("smsCode"), true);
        JsonObject u = r.store.userByPhone(phone);
        if (u == null) {
            u = newUser(r.store, phone);
            if (!str(bind, "nickName").isEmpty()) u.addProperty("nickName", str(bind, "nickName"));
            if (!str(bind, "headImg").isEmpty()) u.addProperty("avatar", str(bind, "headImg"));
        }
        u.addProperty("openid", str(bind, "openid"));
        r.store.list("pendingBinds").remove(bind);
        r.okMsg = "绑定成功";
        return signIn(r.store, u);
    }

    // ---- files ----

    private Object upload(StubServer.Req r) {
        r.user();
        StubServer.Req.Part f = r.files.get("file");
        if (f == null || f.bytes.length == 0) throw fail("请选择要上传的文件");
        return r.store.saveFile(f.bytes, f.type == null ? "application/octet-stream" : f.type, f.fileName);
    }
}
