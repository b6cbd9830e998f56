// Stand-in for the app's backend server: company certification (reviewed by an operator in the real
// service: here a submitted company stays under review, status 0, unless the seed says otherwise),
// the bound phone, brands, the picture library, company members, membership and banner-slot orders,
// and the payment requests for an order (no payment service here: an order stays unpaid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Registers the company, phone, brand, member, banner-slot, order and payment routes on the
 * server, over the Store collections "exhibitors", "members", "brands", "shows", "orders" and
 * "inviteCodes". Each company form write goes through fill, which validates the fields and puts
 * the company back to status 0. Orders take their price and period from the seed "prices", less an
 * invite code's discount. An order left with nothing to pay extends the company's or the slot's
 * expiry at once. The payment routes only stamp a pay type on the caller's unpaid, unexpired order
 * and return request fields.
 */
class ExhibitorApi {
    private static final String V = "api/v1.0/";
    /** Company status: 0 under review, 1 certified, 2 rejected. Slide status: 4 under review, 1 approved. */
    private static final int REVIEW = 0, CERTIFIED = 1, SLIDE_REVIEW = 4, SLIDE_APPROVED = 1;
    private static final String[] FORM = {"name", "description", "mainBusiness", "address", "contactsName",
            "contactsPhone", "contactsEmail", "picUrl", "exhibitorLicenseUrl", "inviteCode", "inviteMemberId"};
    private final StubServer server;
    private final Random random = new Random();

    ExhibitorApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(V + "exhibitor/checkCompany", this::checkCompany);
        server.route(V + "exhibitor/reqStore", this::reqStore);
        server.route(V + "exhibitor/update", this::update);
        server.route(V + "address/readLocal", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("readLocalStaus", Store.bool(r.store.db, "readLocal"));
            return o;
        });
        server.route(V + "address/allList", r -> r.store.list("areas"));
        server.route(V + "user/bindingSendCode", this::bindingSendCode);
        server.route(V + "user/replaceBindingPhone", this::replaceBindingPhone);
        server.route(V + "exhibitor/brandDrop", this::brandDrop);
        server.route(V + "exhibitor/addBrand", this::addBrand);
        server.route(V + "exhibitor/picList", r -> {
            r.user();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : r.store.list("pictures")) all.add(e.getAsJsonObject());
            return Store.page(all, r.integer("page", 1), r.integer("limit", 20));
        });
        server.route(V + "user/addMember", this::addMember);
        server.route(V + "user/updateMemberSort", this::updateMemberSort);
        server.route(V + "user/delMember", this::delMember);
        server.route(V + "exhibitor/req", r -> order(r, 1, ownCompany(r, true), null));
        server.route(V + "exhibitor/renew", this::renew);
        server.route(V + "exhibitor/reqSlide", this::reqSlide);
        server.route(V + "exhibitor/slideDetail", this::slideDetail);
        server.route(V + "exhibitor/addSlide", r -> order(r, 2, ownCompany(r, true), approvedSlide(r)));
        server.route(V + "exhibitor/updateSlide", this::updateSlide);
        server.route(V + "pay/wechat", r -> {
            JsonObject o = payable(r, 1);
            JsonObject w = new JsonObject();
            w.addProperty("orderNo", str(o, "orderNo"));
            w.addProperty("prepayId", "wx-" + str(o, "orderNo"));
            w.addProperty("nonceStr", Long.toHexString(random.nextLong()));
            w.addProperty("timeStamp", System.currentTimeMillis() / 1000);
            return w;
        });
        server.route(V + "pay/alipay", r -> {
            JsonObject o = payable(r, 2);
            return "out_trade_no=" + str(o, "orderNo") + "&total_amount=" + str(o, "amount") + "&subject=" + str(o, "subject");
        });
    }

    // ---- certification ----

    private Object checkCompany(StubServer.Req r) {
        String name = r.str("name");
        if (name.isEmpty()) throw fail("企业名称不能为空");
        JsonObject o = new JsonObject();
        JsonObject found = null;
        for (JsonElement e : r.store.list("exhibitors")) {
            if (name.equals(str(e.getAsJsonObject(), "name"))) found = e.getAsJsonObject();
        }
        o.addProperty("customerId", found == null ? 0 : num(found, "customerId"));
        o.addProperty("exhibitorId", found == null ? 0 : num(found, "id"));
        o.addProperty("checkResult", found != null);
        return o;
    }

    /** The caller's company; with certified, it must have passed review. */
    private static JsonObject ownCompany(StubServer.Req r, boolean certified) {
        JsonObject x = r.store.exhibitorOf(num(r.user(), "id"));
        if (x == null || certified && num(x, "status") != CERTIFIED) throw fail("请先完成企业认证！");
        return x;
    }

    /** The form fields, checked as the app checks them, written into the company. */
    private static void fill(StubServer.Req r, JsonObject x) {
        String[][] required = {{"name", "请输入正确的企业名称"}, {"description", "请输入正确的企业详情"},
                {"mainBusiness", "请输入正确的企业主营业务信息"}, {"province", "请选择地区"}, {"address", "请输入正确的企业地址"},
                {"contactsName", "请输入正确的联系人姓名"}, {"contactsPhone", "请输入正确的联系人手机号"},
                {"contactsEmail", "请输入正确的联系人邮箱"}};
        for (String[] q : required) {
            if (!r.has(q[0]) || q[0].equals("province") && r.num("province", 0) == 0) throw fail(q[1]);
        }
        if (!r.str("contactsPhone").matches("\\d+")) throw fail("请输入正确的联系人手机号");
        JsonArray genreIds = new JsonArray();
        JsonElement vos = r.params.get("genreIdListVOList");
        if (vos != null && vos.isJsonArray()) {
            for (JsonElement v : vos.getAsJsonArray()) genreIds.add(num(v.getAsJsonObject(), "id"));
        }
        if (genreIds.size() < 2) throw fail("请选择二级分类");
        if (!r.has("picUrl")) throw fail("请上传企业图片");
        if (!r.has("exhibitorLicenseUrl")) throw fail("请上传企业营业执照");
        for (JsonElement e : r.store.list("exhibitors")) {
            JsonObject o = e.getAsJsonObject();
            if (o != x && r.str("name").equals(str(o, "name"))) throw fail("该企业已存在");
        }
        for (String k : FORM) x.addProperty(k, r.str(k));
        for (String k : new String[]{"province", "city", "area"}) x.addProperty(k, r.num(k, 0));
        x.addProperty("addressName", areaName(r.store, r.str("province"), r.str("city"), r.str("area")));
        x.add("genreIds", genreIds);
        JsonArray brandIds = new JsonArray();
        JsonElement b = r.params.get("brandIds");
        if (b != null && b.isJsonArray()) {
            for (JsonElement id : b.getAsJsonArray()) brandIds.add(id.getAsLong());
        }
        x.add("brandIds", brandIds);
        x.addProperty("brandId", brandIds.size() == 0 ? 0 : brandIds.get(0).getAsLong());
        x.addProperty("status", REVIEW);
        x.addProperty("updateTime", Store.now());
    }

    /** "Province-City-Area" from the region list, or "" when a code is unknown. */
    private static String areaName(Store s, String p, String c, String a) {
        for (JsonElement pe : s.list("areas")) {
            JsonObject po = pe.getAsJsonObject();
            if (!p.equals(str(po, "code"))) continue;
            for (JsonElement ce : po.getAsJsonArray("cityList")) {
                if (!c.equals(str(ce.getAsJsonObject(), "code"))) continue;
                for (JsonElement ae : ce.getAsJsonObject().getAsJsonArray("area")) {
                    if (a.equals(str(ae.getAsJsonObject(), "code"))) {
                        return str(po, "name") + "-" + str(ce.getAsJsonObject(), "name") + "-" + str(ae.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return "";
    }

    /** A new company, under review until an operator passes it; its owner is its first member. */
    private Object reqStore(StubServer.Req r) {
        JsonObject u = r.user();
        if (r.store.exhibitorOf(num(u, "id")) != null) throw fail("你已提交过企业认证");
        JsonObject x = new JsonObject();
        x.addProperty("customerId", num(u, "id"));
        x.addProperty("phone", str(u, "phone"));
        x.add("callbackPicture", new JsonArray());
        x.addProperty("period", 0);
        x.addProperty("expireTime", "");
        x.addProperty("createTime", Store.now());
        x.addProperty("checkTime", "");
        x.addProperty("shareNum", 0);
        fill(r, x);
        r.store.insert("exhibitors", x);
        JsonObject m = new JsonObject();
        m.addProperty("exhibitorId", num(x, "id"));
        m.addProperty("customerId", num(u, "id"));
        m.addProperty("sort", 1);
        r.store.insert("members", m);
        r.okMsg = "提交成功，请等待审核";
        JsonObject o = new JsonObject();
        o.addProperty("orderId", 0);
        o.addProperty("productId", "");
        o.addProperty("needPay", false);
        o.add("price", price(0, 0, ""));
        return o;
    }

    /** A change of the caller's company goes back to review. */
    private Object update(StubServer.Req r) {
        JsonObject x = ownCompany(r, false);
        if (r.has("id") && r.num("id", 0) != 0 && r.num("id", 0) != num(x, "id")) throw fail("无权修改该企业");
        if (num(x, "status") == REVIEW) throw fail("您的申请正在审核中");
        fill(r, x);
        r.okMsg = "修改已提交审核";
        return new JsonObject();
    }

    /** Company detail of a caller without a company: every field empty, no exhibitor. */
    static JsonObject noCompany() {
        JsonObject o = new JsonObject();
        o.add("brandList", new JsonArray());
        o.add("genre", new JsonArray());
        o.add("callbackPicture", new JsonArray());
        o.addProperty("addressName", "");
        return o;
    }

    /** The company's genres as the tree of their ancestors: top genre, second level, third level. */
    static JsonArray genreTree(Store s, JsonObject x) {
        List<Long> keep = new ArrayList<>();
        for (JsonElement g : x.getAsJsonArray("genreIds")) {
            for (JsonObject gen = s.byId("genres", g.getAsLong()); gen != null; gen = s.byId("genres", num(gen, "parentId"))) {
                if (!keep.contains(num(gen, "id"))) keep.add(num(gen, "id"));
            }
        }
        return children(s, 0, keep);
    }

    private static JsonArray children(Store s, long parent, List<Long> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("genres")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "parentId") != parent || !keep.contains(num(g, "id"))) continue;
            JsonObject rec = HomeApi.genreRecord(s, g, false);
            rec.add("children", children(s, num(g, "id"), keep));
            out.add(rec);
        }
        return out;
    }

    // ---- bound phone ----

    /** A code to the caller's bound phone, which the form shows as the main phone. */
    private Object bindingSendCode(StubServer.Req r) {
        JsonObject u = r.user();
        if (!r.str("phone").equals(str(u, "phone"))) throw fail("请使用当前绑定的手机号获取验证码");
        String code = String.format("%06d", random.nextInt(1000000));
        r.store.codes.put(str(u, "phone"), code);
        if (server.printCodes) System.out.println("SMS code for " + str(u, "phone") + ": " + code);
        r.okMsg = "验证码已发送";
        return new JsonObject();
    }

    private Object replaceBindingPhone(StubServer.Req r) {
        JsonObject u = r.user();
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String sent = r.store.codes.get(str(u, "phone"));
        if (sent == null) throw fail("请先获取验证码");
        if (!sent.equals(r.str("code"))) throw fail("验证码错误");
        JsonObject other = r.store.userByPhone(phone);
        if (other != null) throw fail(other == u ? "新手机号与当前手机号相同" : "该手机号已被注册");
        r.store.codes.remove(str(u, "phone"));
        u.addProperty("phone", phone);
        r.okMsg = "换绑成功";
        return new JsonObject();
    }

    // ---- brands ----

    /** Brands under genreId ("0": all), by first letter. */
    private Object brandDrop(StubServer.Req r) {
        long genreId = r.num("genreId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (genreId == 0 || num(b, "genreId") == genreId) out.add(HomeApi.brandItem(b));
        }
        return out;
    }

    private Object addBrand(StubServer.Req r) {
        r.user();
        String name = r.str("name");
        if (name.isEmpty()) throw fail("请输入品牌名称");
        if (!r.has("logoPicUrl")) throw fail("请上传品牌图片");
        for (JsonElement e : r.store.list("brands")) {
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) throw fail("该品牌已存在");
        }
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        char first = Character.toUpperCase(name.charAt(0));
        b.addProperty("firstPin", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        b.addProperty("genreId", r.num("genreId", 0));
        b.addProperty("logoPicUrl", r.str("logoPicUrl"));
        r.store.insert("brands", b);
        JsonObject o = new JsonObject();
        o.addProperty("brandId", num(b, "id"));
        return o;
    }

    // ---- members (the company owner manages them) ----

    private static List<JsonObject> members(Store s, long exhibitorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("members")) {
            if (num(e.getAsJsonObject(), "exhibitorId") == exhibitorId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject ownedCompany(StubServer.Req r) {
        JsonObject x = r.store.exhibitorOf(num(r.user(), "id"));
        if (x == null) throw fail("只有企业创建者可以管理成员");
        return x;
    }

    private static JsonObject member(Store s, JsonObject x, long userId) {
        for (JsonObject m : members(s, num(x, "id"))) {
            if (num(m, "customerId") == userId) return m;
        }
        throw fail("该成员不存在");
    }

    private Object addMember(StubServer.Req r) {
        JsonObject x = ownedCompany(r);
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        JsonObject u = r.store.userByPhone(phone);
        if (u == null) throw fail("该用户不存在");
        for (JsonElement e : r.store.list("members")) {
            if (num(e.getAsJsonObject(), "customerId") == num(u, "id")) throw fail("该用户已是企业成员");
        }
        JsonObject m = new JsonObject();
        m.addProperty("exhibitorId", num(x, "id"));
        m.addProperty("customerId", num(u, "id"));
        m.addProperty("sort", members(r.store, num(x, "id")).size() + 1);
        r.store.insert("members", m);
        r.okMsg = "添加成功";
        return new JsonObject();
    }

    /** Moves member id to rank sort; the member replaceid, who held that rank, takes id's old rank. */
    private Object updateMemberSort(StubServer.Req r) {
        JsonObject x = ownedCompany(r);
        JsonObject m = member(r.store, x, r.num("id", 0));
        long sort = r.num("sort", 0);
        if (sort < 1 || sort > members(r.store, num(x, "id")).size()) throw fail("排序超出范围");
        if (r.num("replaceid", 0) != 0) {
            member(r.store, x, r.num("replaceid", 0)).addProperty("sort", num(m, "sort"));
        }
        m.addProperty("sort", sort);
        return new JsonObject();
    }

    private Object delMember(StubServer.Req r) {
        JsonObject x = ownedCompany(r);
        long id = r.num("id", 0);
        if (id == num(x, "customerId")) throw fail("不能删除企业创建者");
        JsonObject m = member(r.store, x, id);
        r.store.list("members").remove(m);
        for (JsonObject o : members(r.store, num(x, "id"))) {
            if (num(o, "sort") > num(m, "sort")) o.addProperty("sort", num(o, "sort") - 1);
        }
        return new JsonObject();
    }

    // ---- banner slots ----

    private static JsonObject slideOf(Store s, JsonObject x) {
        JsonObject show = null;
        for (JsonElement e : s.list("shows")) {
            if (num(e.getAsJsonObject(), "exhibitorId") == num(x, "id")) show = e.getAsJsonObject();
        }
        return show;
    }

    private static JsonObject approvedSlide(StubServer.Req r) {
        JsonObject show = slideOf(r.store, ownCompany(r, true));
        if (show == null || num(show, "status") != SLIDE_APPROVED) throw fail("轮播位尚未通过审核");
        return show;
    }

    /** A new application, or the company's slot again, under review until an operator passes it. */
    private Object reqSlide(StubServer.Req r) {
        JsonObject x = ownCompany(r, true);
        JsonObject genre = r.store.byId("genres", r.num("genreId", 0));
        if (genre == null || num(genre, "parentId") != 0) throw fail("请选择展示位置！");
        if (!r.has("picUrl")) throw fail("请选择轮播图片！");
        JsonObject show = slideOf(r.store, x);
        if (show != null && num(show, "status") == SLIDE_REVIEW) throw fail("轮播位审核中");
        if (show == null) {
            show = new JsonObject();
            show.addProperty("exhibitorId", num(x, "id"));
            show.addProperty("customerId", num(x, "customerId"));
            show.addProperty("name", str(x, "name"));
            show.addProperty("type", 0);
            show.addProperty("link", "");
            show.addProperty("expireTime", "");
            show.addProperty("createTime", Store.now());
            show.addProperty("checkTime", "");
            r.store.insert("shows", show);
        }
        slide(r, show);
        r.okMsg = "轮播位申请成功，请耐心等待审核";
        return new JsonObject();
    }

    private static void slide(StubServer.Req r, JsonObject show) {
        show.addProperty("genreId", String.valueOf(r.num("genreId", 0)));
        show.addProperty("picUrl", r.str("picUrl"));
        show.addProperty("inviteCode", r.str("inviteCode"));
        show.addProperty("inviteMemberId", r.str("inviteMemberId"));
        show.addProperty("status", SLIDE_REVIEW);
    }

    private Object updateSlide(StubServer.Req r) {
        JsonObject show = slideOf(r.store, ownCompany(r, true));
        if (show == null || num(show, "id") != r.num("id", 0)) throw fail("轮播位不存在");
        if (num(show, "status") == SLIDE_REVIEW) throw fail("轮播位审核中");
        if (!r.has("picUrl")) throw fail("请选择轮播图片！");
        slide(r, show);
        return new JsonObject();
    }

    private Object slideDetail(StubServer.Req r) {
        JsonObject show = slideOf(r.store, ownCompany(r, true));
        if (show == null || num(show, "id") != r.num("id", 0)) throw fail("轮播位不存在");
        JsonObject rec = new JsonObject();
        for (String k : new String[]{"checkTime", "createTime", "expireTime", "genreId", "name", "picUrl", "link"}) {
            rec.addProperty(k, str(show, k));
        }
        for (String k : new String[]{"customerId", "exhibitorId", "id", "status", "type"}) rec.addProperty(k, num(show, k));
        rec.addProperty("createId", num(show, "customerId"));
        rec.addProperty("updateId", 0);
        rec.addProperty("updateTime", "");
        rec.addProperty("isDelete", 0);
        rec.addProperty("failReason", "");
        rec.addProperty("orderId", "");
        rec.addProperty("period", 0);
        rec.addProperty("inviteCode", str(show, "inviteCode"));
        rec.addProperty("inviteMemberId", str(show, "inviteMemberId"));
        JsonObject o = new JsonObject();
        o.addProperty("showNum", num(Store.obj(r.store.db, "prices").getAsJsonObject("slide"), "period"));
        o.add("slideshow", rec);
        return o;
    }

    // ---- orders and payment ----

    /** Type 0 renews the membership; any other type renews the company's banner slot. */
    private Object renew(StubServer.Req r) {
        JsonObject x = ownCompany(r, true);
        if (r.integer("type", 0) == 0) return order(r, 1, x, null);
        JsonObject show = slideOf(r.store, x);
        if (show == null || r.has("slideId") && num(show, "id") != r.num("slideId", 0)
                || num(show, "status") != SLIDE_APPROVED) {
            throw fail("轮播位不存在");
        }
        return order(r, 2, x, show);
    }

    private static JsonObject price(double amount, long period, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("amount", amount);
        p.addProperty("period", period);
        p.addProperty("desc", desc);
        return p;
    }

    /**
     * An order for the membership (type 1) or a banner slot (type 2) at the seed price, less an
     * invite code's discount. Nothing left to pay: the period is added at once.
     */
    private static Object order(StubServer.Req r, int type, JsonObject x, JsonObject show) {
        JsonObject p = Store.obj(r.store.db, "prices").getAsJsonObject(type == 1 ? "member" : "slide");
        double amount = p.get("amount").getAsDouble();
        String invite = r.str("inviteCode");
        if (!invite.isEmpty()) {
            JsonObject code = null;
            for (JsonElement e : r.store.list("inviteCodes")) {
                if (invite.equals(str(e.getAsJsonObject(), "code"))) code = e.getAsJsonObject();
            }
            if (code == null) throw fail("邀请码无效");
            amount = Math.max(0, amount - code.get("discount").getAsDouble());
        }
        long period = num(p, "period");
        JsonObject o = new JsonObject();
        o.addProperty("customerId", num(x, "customerId"));
        o.addProperty("exhibitorId", num(x, "id"));
        o.addProperty("slideId", show == null ? 0 : num(show, "id"));
        o.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        o.addProperty("type", type);
        o.addProperty("subject", str(p, "desc"));
        o.addProperty("amount", String.valueOf(amount));
        o.addProperty("period", period);
        o.addProperty("imageUrl", show == null ? str(x, "picUrl") : str(show, "picUrl"));
        o.addProperty("payType", 0);
        o.addProperty("status", 0);
        o.addProperty("payStatus", 0);
        o.addProperty("statusName", "待支付");
        o.addProperty("payStatusName", "未支付");
        o.addProperty("payExpireTime", System.currentTimeMillis() + 30 * 60_000L);
        o.addProperty("expireTime", "");
        o.addProperty("createTime", Store.now());
        r.store.insert("orders", o);
        boolean needPay = amount > 0;
        if (!needPay) {
            JsonObject target = show == null ? x : show;
            target.addProperty("expireTime", extend(str(target, "expireTime"), period));
            o.addProperty("status", 1);
            o.addProperty("payStatus", 1);
            o.addProperty("statusName", "完成");
            o.addProperty("payStatusName", "已支付");
            o.addProperty("expireTime", str(target, "expireTime"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderId", num(o, "id"));
        out.addProperty("productId", type == 1 ? "member" : "slide");
        out.addProperty("needPay", needPay);
        out.add("price", price(amount, period, str(p, "desc")));
        return out;
    }

    /** days after the later of the expiry and now. */
    private static String extend(String expire, long days) {
        String now = Store.now();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(expire.compareTo(now) > 0 ? expire : now));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.DAY_OF_MONTH, (int) days);
        return f.format(c.getTime());
    }

    /** The caller's unpaid, unexpired order; the payment request is made but nothing is paid. */
    private static JsonObject payable(StubServer.Req r, int payType) {
        JsonObject u = r.user();
        JsonObject o = r.store.byId("orders", r.num("id", 0));
        if (o == null || num(o, "customerId") != num(u, "id")) throw fail("订单不存在");
        if (num(o, "payStatus") == 1) throw fail("订单已支付");
        if (num(o, "payExpireTime") < System.currentTimeMillis()) throw fail("订单已过期");
        o.addProperty("payType", payType);
        return o;
    }
}
