// Stand-in for the app's backend server: the main screen's counters (unread messages, pending
// friend requests) and the magazine application sent from the messages tab.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.Store.bool;
import static stubserver.Store.num;

class StartApi {
    private final StubServer server;

    StartApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("api/v1.1/customer/msgCount", this::msgCount);
        server.route("api/v1.0/friend/reqCount", this::reqCount);
        server.route("api/v1.0/periodical/magazineApply", this::magazineApply);
    }

    /** The caller's unread messages by kind: type 1 comment, 2 follow, 3 like, anything else system. */
    private Object msgCount(StubServer.Req r) {
        long me = num(r.user(), "id");
        int comment = 0, concern = 0, like = 0, sys = 0;
        for (JsonElement e : r.store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "customerId") != me || bool(m, "read")) continue;
            switch ((int) num(m, "type")) {
                case 1: comment++; break;
                case 2: concern++; break;
                case 3: like++; break;
                default: sys++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("commentMsg", comment);
        out.addProperty("concernMsg", concern);
        out.addProperty("likeMsg", like);
        out.addProperty("sysMsg", sys);
        out.addProperty("totalMsg", comment + concern + like + sys);
        return out;
    }

    /** Friend requests to the caller still waiting for an answer. */
    private Object reqCount(StubServer.Req r) {
        long me = num(r.user(), "id");
        int n = 0;
        for (JsonElement e : r.store.list("friendReqs")) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "otherId") == me && num(q, "status") == 0) n++;
        }
        return n;
    }

    /** A request to list one's own magazine; one open request per magazine name and user. */
    private Object magazineApply(StubServer.Req r) {
        long me = num(r.user(), "id");
        for (String key : new String[]{"company", "magazineName", "contacts", "phone"}) {
            if (!r.has(key)) throw fail("请填写完整的申请信息");
        }
        if (!r.str("phone").matches("1\\d{10}")) throw fail("手机号码格式不正确");
        for (JsonElement e : r.store.list("magazineApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "customerId") == me && Store.str(a, "magazineName").equals(r.str("magazineName"))
                    && num(a, "status") == 0) {
                throw fail("该杂志的入驻申请正在审核中");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("customerId", me);
        for (String key : new String[]{"company", "magazineName", "contacts", "phone"}) {
            a.addProperty(key, r.str(key));
        }
        a.addProperty("status", 0);
        a.addProperty("createTime", Store.now());
        r.store.insert("magazineApplies", a);
        r.okMsg = "申请成功";
        return new JsonObject();
    }
}
