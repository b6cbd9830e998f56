// Stand-in for the app's backend server: the login area's endpoints beyond AccountApi (redeeming a
// digital code).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.str;

class LoginApi {
    private final StubServer server;

    LoginApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("sys/gift/exchange", this::giftExchange);
    }

    /**
     * Redeems a seeded digital code once. flag tells whether the caller's company is certified: a
     * caller without one gets flag false and the code stays unused.
     */
    private Object giftExchange(StubServer.Req r) {
        JsonObject u = r.user();
        long id = num(u, "id");
        if (r.has("userId") && r.num("userId", 0) != id) throw fail("用户信息有误");
        String code = r.str("code");
        if (code.isEmpty()) throw fail("请输入数字码");
        JsonObject gift = null;
        for (JsonElement e : r.store.list("giftCodes")) {
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) gift = e.getAsJsonObject();
        }
        if (gift == null) throw fail("数字码无效");
        if (bool(gift, "used")) throw fail("该数字码已被使用");
        JsonObject x = r.store.exhibitorOf(id);
        boolean certified = x != null && num(x, "status") == 1;
        if (certified) {
            gift.addProperty("used", true);
            gift.addProperty("customerId", id);
            gift.addProperty("useTime", Store.now());
            r.okMsg = "兑换成功";
        }
        JsonObject out = new JsonObject();
        out.addProperty("flag", certified);
        return out;
    }
}
