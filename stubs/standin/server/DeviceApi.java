package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.ApartmentApi.text;

/**
 * Server stand-in: adding locks and installing them. The blocks and room types an apartment's
 * locks use, the check of a scanned lock, the lock QR code, adding a lock (A2 or P01, by a
 * manager or by an installer under his ticket; virtual locks on a public lock), forcing the bind
 * of a lock bound elsewhere, and the installer's test password, hand-over and battery readings.
 * <p>
 * Tables: the locks (rooms) are the JsonObject rows of "devices" by did, with the field names of
 * net.bean.LockDeviceBean (dtypecode "A2" or "01", dpubflag, dext2 "1" for a virtual lock with its
 * public lock's did in pubdid) plus "gid", and for a lock an installer added "tkid" (his ticket)
 * and "delivered" ("1" once handed over); other areas read and change these rows. "lockKeys" keeps
 * by MAC the key each added lock was set to, so a lock that left the server without a reset can
 * be added again with its key.
 */
public class DeviceApi {

    public static void register(ApiServer server) {
        server.on("/group/blocks/", call -> distinct(call, "blockname"));
        server.on("/group/roomTypes/", call -> distinct(call, "droomtype"));
        server.on("/device/common", DeviceApi::check);
        server.on("/device/qr/", DeviceApi::parseQr);
        server.on("/device/submit", call -> add(call, null));
        server.on("/device/switch", call -> add(call, null));
        server.on("/ticket/deliveryRecord", call -> add(call, tkid(call, call.field("gid"))));
        server.on("/ticket/addDevice", call -> add(call, tkid(call, call.field("gid"))));
        server.on("/device/addVirtual", DeviceApi::addVirtual);
        server.on("/device/forceBind", DeviceApi::forceBind);
        // The installer's test password: the lock's offline password (set in it when added), which opens it from its keypad.
        server.on("/ticket/deliveryStatus/", call -> installed(call, call.param(0), call.param(1)).get("dbtoffkey").getAsString());
        server.on("/ticket/deliveryInfo/", call -> deliver(call, call.param(0), call.param(1)));
        server.on("/ticket/createDelivery", call -> deliver(call, call.field("gid"), call.field("did")));
        server.on("/ticket/deliver", call -> deliver(call, call.field("gid"), call.field("did")));
        server.on("/device/power", call -> {
            device(call.store, call.field("did")).addProperty("dpower", call.field("dpower"));
            return null;
        });
    }

    public static Map<String, JsonObject> devices(Store store) {
        return store.table("devices");
    }

    public static JsonObject device(Store store, String did) {
        JsonObject d = devices(store).get(did);
        if (d == null) {
            throw new ApiServer.ApiError(1020, "设备不存在");
        }
        return d;
    }

    /** The apartment's rooms (its locks, virtual ones too). */
    public static List<JsonObject> rooms(Store store, String gid) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject d : devices(store).values()) {
            if (gid.equals(text(d, "gid"))) {
                rooms.add(d);
            }
        }
        return rooms;
    }

    /** The lock (not a virtual one) bound to this MAC, or null. */
    public static JsonObject byMac(Store store, String mac) {
        for (JsonObject d : devices(store).values()) {
            if (mac.equalsIgnoreCase(text(d, "dmac")) && !"1".equals(text(d, "dext2"))) {
                return d;
            }
        }
        return null;
    }

    /** The different non-empty values of a field among the apartment's locks. */
    static Object distinct(ApiServer.Call call, String field) {
        String gid = call.param(0);
        ApartmentApi.requireRole(call, gid);
        List<String> list = new ArrayList<>();
        for (JsonObject d : rooms(call.store, gid)) {
            String value = text(d, field);
            if (!value.isEmpty() && !list.contains(value)) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Whether a scanned lock can be added: "0" when it is bound to a room (the app then resets it
     * and forces the bind), its last key when it was added before and left without a reset, or
     * nothing for a new lock.
     */
    static Object check(ApiServer.Call call) {
        call.user();
        String mac = call.field("dmac");
        if (mac.isEmpty()) {
            throw new ApiServer.ApiError(1001, "设备MAC不能为空");
        }
        if (byMac(call.store, mac) != null) {
            return "0";
        }
        return call.store.<String>table("lockKeys").get(mac.toUpperCase());
    }

    /** A lock's QR code: 8-character factory number, ':', MAC, ':', factory date (yyyyMMdd). */
    static Object parseQr(ApiServer.Call call) {
        call.user();
        String content = call.param(0);
        if (content.length() != 35 || content.indexOf(':') != 8 || !content.substring(9, 26).matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            throw new ApiServer.ApiError(1021, "二维码信息错误");
        }
        JsonObject qr = new JsonObject();
        qr.addProperty("qrtype", content.substring(0, 8));
        qr.addProperty("dmac", content.substring(9, 26).toUpperCase());
        qr.addProperty("dfactorydate", content.substring(27));
        return qr;
    }

    /** The account's standing installer ticket (StaffApi's "tickets") in the apartment, or null. */
    static JsonObject ticket(Store store, String gid, Store.User user) {
        for (JsonObject t : store.<JsonObject>table("tickets").values()) {
            if (gid.equals(text(t, "gid")) && user.mid.equals(text(t, "mid"))
                    && !"1".equals(text(t, "tdelstatus"))) {
                return t;
            }
        }
        return null;
    }

    /** The id of the caller's standing ticket in the apartment; refused when he has none. */
    static String tkid(ApiServer.Call call, String gid) {
        JsonObject t = ticket(call.store, gid, call.user());
        if (t == null) {
            throw new ApiServer.ApiError(1009, "没有权限");
        }
        return text(t, "tkid");
    }

    /** A new room from the add request (net.bean.DevAddRequest), under the installer's ticket when tkid is given; returns its did. */
    static Object add(ApiServer.Call call, String tkid) {
        JsonObject d = call.json();
        String gid = call.field("gid");
        if (tkid == null) {
            ApartmentApi.requirePriority(call, gid, "01");
        }
        if (text(d, "dname").trim().isEmpty()) {
            throw new ApiServer.ApiError(1001, "房间名不能为空");
        }
        String mac = text(d, "dmac");
        if (byMac(call.store, mac) != null) {
            throw new ApiServer.ApiError(1022, "门锁已被绑定");
        }
        d.addProperty("did", call.store.nextId());
        d.addProperty("dtypecode", text(d, "dtype"));
        d.addProperty("prinum", "");
        d.addProperty("pubdid", "");
        d.addProperty("drentstatus", "0");
        d.addProperty("dcurstatus", "0");
        d.addProperty("daddtime", ApartmentApi.now());
        if (tkid != null) {
            d.addProperty("tkid", tkid);
            d.addProperty("delivered", "0");
        }
        devices(call.store).put(text(d, "did"), d);
        call.store.<String>table("lockKeys").put(mac.toUpperCase(), text(d, "dbtauthkey"));
        ApartmentApi.record(call.store, gid, call.user(), "2000", "", text(d, "dname"));
        return text(d, "did");
    }

    /** A virtual lock (a room of its own number prinum) on a public A2 lock, whose did the request carries. */
    static Object addVirtual(ApiServer.Call call) {
        JsonObject d = call.json();
        JsonObject pub = device(call.store, text(d, "did"));
        String gid = text(pub, "gid");
        ApartmentApi.requirePriority(call, gid, "01");
        for (JsonObject v : devices(call.store).values()) {
            if (text(pub, "did").equals(text(v, "pubdid")) && text(d, "prinum").equals(text(v, "prinum"))) {
                throw new ApiServer.ApiError(1023, "该虚拟编号已存在");
            }
        }
        d.addProperty("pubdid", text(pub, "did"));
        d.addProperty("pubmac", text(pub, "dmac"));
        d.addProperty("did", call.store.nextId());
        d.addProperty("gid", gid);
        d.addProperty("dext2", "1");
        d.addProperty("dpubflag", "0");
        d.addProperty("dtypecode", "A2");
        d.addProperty("drentstatus", "0");
        d.addProperty("daddtime", ApartmentApi.now());
        devices(call.store).put(text(d, "did"), d);
        ApartmentApi.record(call.store, gid, call.user(), "2000", "", text(d, "dname"));
        return null;
    }

    /** The reset lock of this MAC leaves its old room (and that room's virtual locks) to be added again. */
    static Object forceBind(ApiServer.Call call) {
        call.user();
        JsonObject old = byMac(call.store, call.field("dmac"));
        if (old == null) {
            throw new ApiServer.ApiError(1020, "设备不存在");
        }
        String did = text(old, "did");
        devices(call.store).remove(did);
        devices(call.store).values().removeIf(v -> did.equals(text(v, "pubdid")));
        ApartmentApi.record(call.store, text(old, "gid"), call.user(), "2001", "", text(old, "dname"));
        return null;
    }

    /** A lock the caller added under his ticket in the apartment and has not handed over. */
    static JsonObject installed(ApiServer.Call call, String gid, String did) {
        JsonObject d = device(call.store, did);
        if (!gid.equals(text(d, "gid")) || !tkid(call, gid).equals(text(d, "tkid"))) {
            throw new ApiServer.ApiError(1009, "没有权限");
        }
        if ("1".equals(text(d, "delivered"))) {
            throw new ApiServer.ApiError(1024, "门锁已交付");
        }
        return d;
    }

    /** The installer hands the lock over to the apartment. */
    static Object deliver(ApiServer.Call call, String gid, String did) {
        JsonObject d = installed(call, gid, did);
        d.addProperty("delivered", "1");
        ApartmentApi.record(call.store, gid, call.user(), "4002", "", text(d, "dname"));
        return null;
    }
}
