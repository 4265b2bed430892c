package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.ApartmentApi.text;

/**
 * Server stand-in: the endpoints of the tenant's lock screens (TenantActivity and the card,
 * password, fingerprint and record screens it opens): the Bluetooth keys of the caller waiting to
 * be written to the lock and their removal once written, the lock's open records, and the
 * caller's cards (bindtype "3"), passwords ("2") and fingerprints ("1") on the lock.
 * <p>
 * A lock's tenant is the account of one of its orders (orders' mid); the apartment's staff may
 * call too. Keys are LockApi's "tenantAuths"; records LockApi's "lockRecords"; cards, passwords
 * and fingerprints the "deviceBinds" table (net.bean.TenantPwd rows), each with the slot number
 * the lock gave it (bindnum, one per lock).
 */
public class TenantApi {

    public static void register(ApiServer server) {
        server.on("/auth/list/", TenantApi::pendingAuths);
        server.on("/auth/delete/", TenantApi::authTaken);
        server.on("/record/open/", TenantApi::records);
        server.on("/bind/query/", TenantApi::binds);
        server.on("/bind/add", TenantApi::addBind);
        server.on("/bind/update", TenantApi::renameBind);
        server.on("/bind/delete", TenantApi::deleteBind);
    }

    /** The lock's tenant or one of its apartment's staff: the caller; refused for anyone else. */
    public static Store.User holder(ApiServer.Call call, JsonObject device) {
        Store.User user = call.user();
        String did = text(device, "did");
        for (JsonObject o : ApartmentApi.rows(call.store, "orders")) {
            if (OrderApi.locks(o).contains(did) && user.mid.equals(text(o, "mid"))) {
                return user;
            }
        }
        LockApi.staff(call, device);
        return user;
    }

    /** The caller's keys not yet on the lock. */
    static Object pendingAuths(ApiServer.Call call) {
        JsonObject d = DeviceApi.device(call.store, call.param(0));
        Store.User user = holder(call, d);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : LockApi.tenantAuths(call.store, d, true)) {
            if (user.mid.equals(text(a, "mid"))) {
                list.add(a);
            }
        }
        return list;
    }

    /** A key of the caller's lock that the lock took is no longer waiting. */
    static Object authTaken(ApiServer.Call call) {
        JsonObject a = call.store.<JsonObject>table("tenantAuths").get(call.param(0));
        if (a == null) {
            throw new ApiServer.ApiError(1001, "授权不存在");
        }
        holder(call, DeviceApi.device(call.store, text(a, "did")));
        a.addProperty("done", true);
        return null;
    }

    /** The lock's open records, newest first. */
    static Object records(ApiServer.Call call) {
        String did = call.param(0);
        holder(call, DeviceApi.device(call.store, did));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : call.store.<JsonObject>table("lockRecords").values()) {
            if (did.equals(text(r, "did"))) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** The caller's entries of one kind on the lock, in the order added. */
    static Object binds(ApiServer.Call call) {
        String did = call.param(0);
        Store.User user = holder(call, DeviceApi.device(call.store, did));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : call.store.<JsonObject>table("deviceBinds").values()) {
            if (did.equals(text(b, "did")) && call.param(1).equals(text(b, "bindtype"))
                    && user.mid.equals(text(b, "mid"))) {
                list.add(b);
            }
        }
        return list;
    }

    /** A card, password or fingerprint the lock took, under the slot number it gave. */
    static Object addBind(ApiServer.Call call) {
        String did = call.field("did");
        Store.User user = holder(call, DeviceApi.device(call.store, did));
        String type = call.field("bindtype");
        String num = call.field("bindnum");
        if (!type.matches("[123]") || num.isEmpty()) {
            throw new ApiServer.ApiError(1001, "参数错误");
        }
        for (JsonObject b : call.store.<JsonObject>table("deviceBinds").values()) {
            if (did.equals(text(b, "did")) && num.equals(text(b, "bindnum"))) {
                throw new ApiServer.ApiError(1001, "识别码已存在");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", Integer.parseInt(call.store.nextId()));
        b.addProperty("did", did);
        b.addProperty("mid", user.mid);
        b.addProperty("bindnum", num);
        b.addProperty("bindtype", type);
        b.addProperty("bindnote", call.field("bindnote"));
        b.addProperty("bindcontext", call.field("bindcontext"));
        b.addProperty("bindaddtime", ApartmentApi.now());
        b.addProperty("bindstatus", "1");
        call.store.<JsonObject>table("deviceBinds").put(b.get("id").getAsString(), b);
        return null;
    }

    static Object renameBind(ApiServer.Call call) {
        String note = call.field("bindnote").trim();
        if (note.isEmpty()) {
            throw new ApiServer.ApiError(1001, "名称不能为空");
        }
        bind(call).addProperty("bindnote", note);
        return null;
    }

    static Object deleteBind(ApiServer.Call call) {
        call.store.table("deviceBinds").remove(bind(call).get("id").getAsString());
        return null;
    }

    /** The caller's entry named by the body's id. */
    static JsonObject bind(ApiServer.Call call) {
        JsonObject b = call.store.<JsonObject>table("deviceBinds").get(call.field("id"));
        if (b == null || !call.user().mid.equals(text(b, "mid"))) {
            throw new ApiServer.ApiError(1001, "记录不存在");
        }
        return b;
    }
}
