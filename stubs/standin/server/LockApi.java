package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.server.ApartmentApi.text;

/**
 * Server stand-in: the endpoints of the lock screens: device info and edit, delete, switch mode,
 * replace, firmware version, inner locks of a public lock (bind, unbind, delete a virtual lock),
 * temporary and admin passwords, records, the keys and passwords waiting to be written to a lock
 * (tenant auths, check-in passwords, P01 hotel orders), and the firmware check with the file
 * download. The device check, blocks, room types, battery and adding a virtual lock are
 * DeviceApi's.
 * <p>
 * Rooms are DeviceApi's "devices" rows (a virtual lock has dext2 "1" and its public lock's did as
 * pubdid). Tables: "tempPasswords" (net.bean.RoomTempPwd rows), "adminPasswords" (by did),
 * "lockRecords" (net.bean.DevRecord rows), "deviceRecords" (net.bean.DevRecordOpr rows plus did),
 * "tenantAuths" (net.bean.TenantAuth rows plus "source" and "done"). Orders, escrows and the
 * check-in passwords waiting for the locks ("rentPasswords") are OrderApi's, read through their
 * JSON form (ApartmentApi.rows), so any record class with those fields will do.
 */
public class LockApi {

    /** How many inner locks one public lock may hold. */
    public static final int PRIVATE_MAX = 10;
    /** The firmware each hardware version can take: hardware, latest software, file name. */
    public static final String[][] FIRMWARE = {{"01", "1.0.10", "a2_v1010.zip"}, {"1_01", "03", "p01_v03.bin"}};

    public static void register(ApiServer server) {
        server.on("/device/edit", LockApi::edit);
        server.on("/device/deleteByAccount/", LockApi::deleteWithPassword);
        server.on("/device/remove/", LockApi::deleteWithPassword);
        server.on("/device/deletePublic/", call -> delete(call, call.param(1)));
        server.on("/device/p01Remove/", call -> delete(call, call.param(1)));
        server.on("/device/switchMode", LockApi::switchMode);
        server.on("/device/replace", LockApi::replace);
        server.on("/device/version", call -> set(call, "dhardver", "dsoftver"));
        server.on("/device/privateMax", call -> String.valueOf(PRIVATE_MAX));
        server.on("/device/bindPrivate/", LockApi::bindPrivate);
        server.on("/device/unbindPrivate/", LockApi::unbindPrivate);
        server.on("/device/deleteVirtual/", call -> delete(call, call.param(0)));
        server.on("/pass/instant", call -> {
            JsonObject p = tempPassword(call, "6");
            JsonObject pass = new JsonObject();
            pass.add("password", p.get("dpass"));
            pass.add("validtime", p.get("dpassend"));
            return pass;
        });
        server.on("/pass/tempCode", call -> tempPassword(call, "2").get("dpass").getAsString());
        server.on("/pass/temp", call -> tempPassword(call, call.field("dpasstype")).get("dpass").getAsString());
        server.on("/pass/roomTemp/", LockApi::tempPasswords);
        server.on("/pass/admin/query/", call -> call.store.table("adminPasswords").get(call.param(0)));
        server.on("/pass/admin/add", LockApi::addAdminPassword);
        server.on("/pass/admin/delete/", LockApi::deleteAdminPassword);
        server.on("/record/upload", LockApi::uploadRecords);
        server.on("/record/list", LockApi::records);
        server.on("/auth/update/", call -> tenantAuths(call.store, DeviceApi.device(call.store, call.param(0)), true));
        server.on("/auth/done/", LockApi::taken);
        server.on("/auth/rentPass/", call -> rentPasswords(call.store, call.param(0), false));
        server.on("/auth/rentPassDone/", LockApi::taken);
        server.on("/auth/hotel/", call -> rentPasswords(call.store, call.param(0), true));
        server.on("/auth/hotelOrder/", LockApi::taken);
        server.on("/auth/task/", LockApi::authAndRent);
        server.on("/ota/check/", LockApi::firmware);
        server.on("/ota/checkBt/", LockApi::firmware);
        server.on("/ota/file/", LockApi::firmwareFile);
    }

    // region rules

    /** The room's apartment staff member making the call; refused for anyone else. */
    static ApartmentApi.Member staff(ApiServer.Call call, JsonObject device) {
        return ApartmentApi.requireRole(call, text(device, "gid"));
    }

    /** The inner locks (and virtual locks) bound to a public lock. */
    public static List<JsonObject> innerLocks(Store store, String pubDid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : DeviceApi.devices(store).values()) {
            if (pubDid.equals(text(d, "pubdid"))) {
                list.add(d);
            }
        }
        return list;
    }

    static boolean hasOrders(Store store, String did) {
        for (JsonObject o : ApartmentApi.rows(store, "orders")) {
            if (did.equals(text(o, "did"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A line of the lock's operation log (rcontentid: 16/17 temp passwords, else note1 names it as
     * code + name; the app splits all four notes on "#", so note2..note4 are there, empty).
     */
    public static void log(ApiServer.Call call, String did, String code, String note, String content) {
        Store.User user = call.user();
        JsonObject r = new JsonObject();
        r.addProperty("did", did);
        r.addProperty("mname", user.mnickname);
        r.addProperty("rtime", ApartmentApi.now());
        r.addProperty("rcontentid", code);
        r.addProperty("rcontent", content);
        r.addProperty("note1", code + note);
        for (String empty : new String[]{"note2", "note3", "note4"}) {
            r.addProperty(empty, "");
        }
        call.store.<JsonObject>table("deviceRecords").put(call.store.nextId(), r);
    }

    /**
     * A password the lock accepts in its time window: derived from the lock's offline key, the
     * type and the window, 8 digits (6 for a one-time password).
     */
    public static String password(String key, String type, String start, String end) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((key + "|" + type + "|" + start + "|" + end).getBytes(StandardCharsets.UTF_8));
            long v = ((h[0] & 0x7fL) << 24) | ((h[1] & 0xffL) << 16) | ((h[2] & 0xffL) << 8) | (h[3] & 0xffL);
            return "6".equals(type) ? String.format("%06d", v % 1000000) : String.format("%08d", v % 100000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String first(String... values) {
        for (String v : values) {
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static String plusMinutes(String time, int minutes) throws ParseException {
        SimpleDateFormat f = ApartmentApi.timeFormat();
        return f.format(new Date(f.parse(time).getTime() + minutes * 60000L));
    }

    // endregion

    static Object edit(ApiServer.Call call) {
        JsonObject d = DeviceApi.device(call.store, call.field("did"));
        staff(call, d);
        String name = call.field("dname").trim();
        if (name.isEmpty()) {
            throw new ApiServer.ApiError(1001, "房间名称不能为空");
        }
        for (String f : new String[]{"dname", "dfloor", "droomtype", "dremark", "blockname"}) {
            d.addProperty(f, f.equals("dname") ? name : call.field(f));
        }
        log(call, text(d, "did"), "22", "修改设备信息", name);
        return null;
    }

    /** Delete a lock after the account's password (as the app sends it, encrypted) checks out. */
    static Object deleteWithPassword(ApiServer.Call call) {
        AccountApi.checkPassword(call, call.param(1));
        return delete(call, call.param(0));
    }

    /** A room goes with its passwords; a lock with orders, or a public lock with inner locks, stays. */
    static Object delete(ApiServer.Call call, String did) {
        JsonObject d = DeviceApi.device(call.store, did);
        ApartmentApi.Member m = staff(call, d);
        if (hasOrders(call.store, did)) {
            throw new ApiServer.ApiError(1015, "请先删除订单");
        }
        if (!innerLocks(call.store, did).isEmpty()) {
            throw new ApiServer.ApiError(1016, "请先解绑内门锁");
        }
        call.store.table("devices").remove(did);
        call.store.table("adminPasswords").remove(did);
        call.store.<JsonObject>table("tempPasswords").values().removeIf(p -> did.equals(text(p, "did")));
        ApartmentApi.record(call.store, m.gid, call.user(), "2001", text(d, "dmac"), text(d, "dname"));
        return null;
    }

    /**
     * A lock's mode: A2 sends type "2" (now a public lock, dpubflag "1") or "1" (private again);
     * P01 sends the new dpubflag. A lock with orders or inner locks keeps its mode.
     */
    static Object switchMode(ApiServer.Call call) {
        String did = call.field("did");
        JsonObject d = DeviceApi.device(call.store, did);
        staff(call, d);
        if (hasOrders(call.store, did)) {
            throw new ApiServer.ApiError(1015, "请先删除订单");
        }
        if (!innerLocks(call.store, did).isEmpty()) {
            throw new ApiServer.ApiError(1016, "请先解绑内门锁");
        }
        String flag = call.field("dpubflag");
        if (flag.isEmpty()) {
            flag = "2".equals(call.field("type")) ? "1" : "0";
        }
        d.addProperty("dpubflag", flag);
        log(call, did, "23", "切换模式", flag);
        return null;
    }

    /** The room takes a new lock: its MAC, name, battery and versions; a MAC in use elsewhere is refused. */
    static Object replace(ApiServer.Call call) {
        String did = call.field("did");
        JsonObject d = DeviceApi.device(call.store, did);
        staff(call, d);
        String mac = call.field("dmac");
        JsonObject other = DeviceApi.byMac(call.store, mac);
        if (other != null && other != d) {
            throw new ApiServer.ApiError(1017, "门锁已被绑定了");
        }
        for (String f : new String[]{"dmac", "dbtname", "dpower", "dhardver", "dsoftver", "dfactorynum", "dfactorydate"}) {
            d.addProperty(f, call.field(f));
        }
        for (JsonObject inner : innerLocks(call.store, did)) {
            if ("1".equals(text(inner, "dext2"))) {
                inner.addProperty("dmac", mac);
            }
        }
        log(call, did, "21", "更换设备", mac);
        return null;
    }

    static Object set(ApiServer.Call call, String... fields) {
        JsonObject d = DeviceApi.device(call.store, call.field("did"));
        staff(call, d);
        for (String f : fields) {
            d.addProperty(f, call.field(f));
        }
        return null;
    }

    /** Pairs "did#number" bind inner locks to the public lock; a number is used once, up to PRIVATE_MAX. */
    static Object bindPrivate(ApiServer.Call call) {
        String pubDid = call.param(0);
        JsonObject pub = DeviceApi.device(call.store, pubDid);
        staff(call, pub);
        List<String> taken = new ArrayList<>();
        for (JsonObject inner : innerLocks(call.store, pubDid)) {
            taken.add(text(inner, "prinum"));
        }
        JsonArray pairs = call.json().getAsJsonArray("didlist");
        if (taken.size() + pairs.size() > PRIVATE_MAX) {
            throw new ApiServer.ApiError(1018, "绑定的内门锁数量不能超过" + PRIVATE_MAX + "个");
        }
        for (JsonElement e : pairs) {
            String[] pair = e.getAsString().split("#");
            JsonObject d = DeviceApi.device(call.store, pair[0]);
            if (taken.contains(pair[1]) || !text(d, "pubdid").isEmpty()) {
                throw new ApiServer.ApiError(1019, "门锁已被绑定了");
            }
            taken.add(pair[1]);
            d.addProperty("pubdid", pubDid);
            d.addProperty("prinum", pair[1]);
        }
        return null;
    }

    /** The path names the inner lock, then its public lock. */
    static Object unbindPrivate(ApiServer.Call call) {
        JsonObject d = DeviceApi.device(call.store, call.param(0));
        staff(call, d);
        if (!call.param(1).equals(text(d, "pubdid"))) {
            throw new ApiServer.ApiError(1019, "门锁未绑定");
        }
        d.addProperty("pubdid", "");
        d.addProperty("prinum", "");
        return null;
    }

    /** A new temporary password of the lock for the window asked for (a one-time one lasts 10 minutes). */
    static JsonObject tempPassword(ApiServer.Call call, String type) throws ParseException {
        String did = call.field("did");
        JsonObject d = DeviceApi.device(call.store, did);
        staff(call, d);
        String start = ApartmentApi.fullTime(first(call.field("starttime"), call.field("dpassstart"), ApartmentApi.now()));
        String end = ApartmentApi.fullTime(first(call.field("endtime"), call.field("dpassend"), plusMinutes(start, 10)));
        if (start.compareTo(end) >= 0) {
            throw new ApiServer.ApiError(1001, "开始时间必须早于结束时间");
        }
        String key = text(d, "dbtoffkey").isEmpty() ? did : text(d, "dbtoffkey");
        JsonObject p = new JsonObject();
        p.addProperty("id", Integer.parseInt(call.store.nextId()));
        p.addProperty("did", did);
        p.addProperty("dpass", password(key, type, start, end));
        p.addProperty("dpasstype", type);
        p.addProperty("dpassstart", start);
        p.addProperty("dpassend", end);
        p.addProperty("daddtime", ApartmentApi.now());
        call.store.<JsonObject>table("tempPasswords").put(p.get("id").getAsString(), p);
        log(call, did, "6".equals(type) ? "17" : "16", "", p.get("dpass").getAsString());
        return p;
    }

    /** The lock's temporary passwords of one type ("6" one-time, "2" timed), newest first. */
    static Object tempPasswords(ApiServer.Call call) {
        staff(call, DeviceApi.device(call.store, call.param(0)));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : call.store.<JsonObject>table("tempPasswords").values()) {
            if (call.param(0).equals(text(p, "did")) && call.param(1).equals(text(p, "dpasstype"))) {
                list.add(0, p);
            }
        }
        return list;
    }

    /** The lock's admin password: bindnum is the slot the lock gave it, bindcontent the password. */
    static Object addAdminPassword(ApiServer.Call call) {
        String did = call.field("did");
        staff(call, DeviceApi.device(call.store, did));
        String pwd = call.field("bindcontext");
        if (pwd.length() < 6 || pwd.length() > 10) {
            throw new ApiServer.ApiError(1001, "密码长度为6-10位");
        }
        JsonObject p = new JsonObject();
        p.addProperty("bindnum", call.field("bindnum"));
        p.addProperty("bindcontent", pwd);
        call.store.<JsonObject>table("adminPasswords").put(did, p);
        log(call, did, "18", "设置管理密码", call.field("bindnum"));
        return null;
    }

    static Object deleteAdminPassword(ApiServer.Call call) {
        String did = call.param(0);
        staff(call, DeviceApi.device(call.store, did));
        if (call.store.table("adminPasswords").remove(did) == null) {
            throw new ApiServer.ApiError(1001, "没有密码");
        }
        log(call, did, "19", "删除管理密码", "");
        return null;
    }

    /**
     * The lock's open records as the app (staff's or the tenant's) reads them off the lock: A2
     * "type+slot+user+time" (type in decimal), P01 "type+info+time" (type in hex, info the user).
     */
    static Object uploadRecords(ApiServer.Call call) {
        String did = call.field("did");
        TenantApi.holder(call, DeviceApi.device(call.store, did));
        JsonArray list = ApiServer.GSON.fromJson(call.field("loglist"), JsonArray.class);
        for (JsonElement e : list) {
            String[] parts = e.getAsString().split("\\+");
            if (parts.length < 3) {
                throw new ApiServer.ApiError(1001, "记录格式不正确");
            }
            boolean a2 = parts.length > 3;
            JsonObject r = new JsonObject();
            r.addProperty("did", did);
            r.addProperty("dopentype", Integer.parseInt(parts[0], a2 ? 10 : 16));
            r.addProperty("dopennum", a2 ? parts[1] : "");
            r.addProperty("dopenname", parts[parts.length - 2]);
            r.addProperty("mname", parts[parts.length - 2]);
            r.addProperty("dopentime", parts[parts.length - 1]);
            call.store.<JsonObject>table("lockRecords").put(call.store.nextId(), r);
        }
        return null;
    }

    /** A page (pagenum from 0) of the lock's open records (1), orders (2) or operations (3), newest first. */
    static Object records(ApiServer.Call call) {
        String did = call.field("did");
        staff(call, DeviceApi.device(call.store, did));
        List<Object> all = new ArrayList<>();
        String type = call.field("msgtype");
        if ("2".equals(type)) {
            for (String table : new String[]{"orderHistory", "orders"}) {
                for (JsonObject o : ApartmentApi.rows(call.store, table)) {
                    if (did.equals(text(o, "did"))) {
                        all.add(0, o);
                    }
                }
            }
        } else {
            for (JsonObject r : call.store.<JsonObject>table("1".equals(type) ? "lockRecords" : "deviceRecords").values()) {
                if (did.equals(text(r, "did"))) {
                    all.add(0, r);
                }
            }
        }
        int size = Integer.parseInt(call.field("pagesize"));
        return ApiServer.page(all, Integer.parseInt(call.field("pagenum")) * size, size);
    }

    /**
     * The Bluetooth keys the lock holds for people (net.bean.TenantAuth): the owner of an escrow
     * ("00", no times: a key without a start lasts, P01LockController.encodeTenantAuth) and the
     * tenant of a running order that grants one ("01", the order's times), each numbered once per
     * lock. pending: only those not yet written to the lock.
     */
    public static List<JsonObject> tenantAuths(Store store, JsonObject device, boolean pending) {
        String did = text(device, "did");
        Map<String, JsonObject> auths = store.table("tenantAuths");
        List<String[]> wanted = new ArrayList<>();
        for (JsonObject e : ApartmentApi.rows(store, "escrows")) {
            if (did.equals(text(e, "did"))) {
                wanted.add(new String[]{"escrow", text(e, "mid"), "00", null, null});
            }
        }
        for (JsonObject o : ApartmentApi.rows(store, "orders")) {
            if (OrderApi.locks(o).contains(did) && OrderApi.flagged(text(o, "authbtset")) && !text(o, "mid").isEmpty()) {
                wanted.add(new String[]{text(o, "roid"), text(o, "mid"), "01",
                        text(o, "rentstarttime"), text(o, "rentendtime")});
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String[] w : wanted) {
            JsonObject a = null;
            int count = 0;
            for (JsonObject old : auths.values()) {
                if (did.equals(text(old, "did"))) {
                    count++;
                    if (w[0].equals(text(old, "source"))) {
                        a = old;
                    }
                }
            }
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", Integer.parseInt(store.nextId()));
                a.addProperty("did", did);
                a.addProperty("source", w[0]);
                a.addProperty("mid", w[1]);
                a.addProperty("mdnum", 10 + count);
                a.addProperty("mrole", w[2]);
                a.addProperty("dstart", w[3]);
                a.addProperty("dend", w[4]);
                a.addProperty("mdtype", "01");
                a.addProperty("done", false);
                auths.put(a.get("id").getAsString(), a);
            }
            if (!pending || !a.get("done").getAsBoolean()) {
                list.add(a);
            }
        }
        return list;
    }

    /** The A2 lock's code of an order password's change: 4 check-in 01, 10 check-out 02, 12 new times 05. */
    static String lockType(String ptype) {
        return "4".equals(ptype) ? "01" : "10".equals(ptype) ? "02" : "12".equals(ptype) ? "05" : ptype;
    }

    /** The check-in passwords waiting for the lock (RuzhuPwd), or as P01 hotel orders (AuthHotelOrder). */
    static Object rentPasswords(Store store, String did, boolean hotel) {
        DeviceApi.device(store, did);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : ApartmentApi.rows(store, "rentPasswords")) {
            if (!did.equals(text(p, "did"))) {
                continue;
            }
            String type = text(p, "ptype");
            JsonObject j = new JsonObject();
            j.add("id", p.get("id"));
            j.addProperty("did", did);
            j.add(hotel ? "dpass" : "ppass", p.get("ppass"));
            j.addProperty(hotel ? "mdtype" : "ptype", hotel ? String.format("%02d", Integer.parseInt(type)) : lockType(type));
            j.add(hotel ? "dstart" : "pstart", p.get("pstart"));
            j.add(hotel ? "dend" : "pend", p.get("pend"));
            if (hotel) {
                // The P01 frame (P01LockController.encodeHotelAuth) takes the order's number in four bytes
                // and the door number in one.
                j.addProperty("hotelorderid", String.format("%08x", text(p, "roid").hashCode()));
                j.addProperty("prinum", doorNumber(store, text(p, "roid")));
            }
            list.add(j);
        }
        return list;
    }

    /** The door number of an order's room: its number on its public lock, as a byte (00 when it has none). */
    static String doorNumber(Store store, String roid) {
        for (String table : new String[]{"orders", "orderHistory"}) {
            for (JsonObject o : ApartmentApi.rows(store, table)) {
                JsonObject room = DeviceApi.devices(store).get(text(o, "did"));
                if (roid.equals(text(o, "roid")) && room != null && !text(room, "prinum").isEmpty()) {
                    return String.format("%02x", Integer.parseInt(text(room, "prinum")));
                }
            }
        }
        return "00";
    }

    /**
     * A key or check-in password the lock took (or that was dropped) is no longer waiting; the
     * ids of both come from one counter, so the id names the one it is.
     */
    static Object taken(ApiServer.Call call) {
        JsonObject auth = call.store.<JsonObject>table("tenantAuths").get(call.param(0));
        if (auth != null) {
            auth.addProperty("done", true);
        } else if (call.store.table("rentPasswords").remove(call.param(0)) == null) {
            throw new ApiServer.ApiError(1001, "授权不存在");
        }
        return null;
    }

    /** All a new lock of the room needs: its people's keys and the running orders' passwords. */
    static Object authAndRent(ApiServer.Call call) {
        JsonObject d = DeviceApi.device(call.store, call.param(0));
        staff(call, d);
        JsonArray passwords = new JsonArray();
        for (JsonObject o : ApartmentApi.rows(call.store, "orders")) {
            if (OrderApi.locks(o).contains(call.param(0)) && OrderApi.flagged(text(o, "authpassset"))) {
                JsonObject p = new JsonObject();
                p.addProperty("id", 0);
                p.addProperty("did", call.param(0));
                p.addProperty("ppass", OrderApi.password(text(o, "authpassset")));
                p.addProperty("ptype", lockType("4"));
                p.add("pstart", o.get("rentstarttime"));
                p.add("pend", o.get("rentendtime"));
                passwords.add(p);
            }
        }
        JsonObject result = new JsonObject();
        result.add("updateauth", ApiServer.GSON.toJsonTree(tenantAuths(call.store, d, false)));
        result.add("updaterentpass", passwords);
        return result;
    }

    /**
     * The newer firmware for this hardware, or nothing when the lock has the latest (versions
     * compared as numbers, as the app's are: OtherApi.compareVersions).
     */
    static Object firmware(ApiServer.Call call) {
        call.user();
        for (String[] f : FIRMWARE) {
            if (f[0].equals(call.param(0))) {
                if (OtherApi.compareVersions(f[1], call.param(1)) <= 0) {
                    return null;
                }
                JsonObject o = new JsonObject();
                o.addProperty("bthardver", f[0]);
                o.addProperty("btsoftver", f[1]);
                o.addProperty("bturl", call.url("/ota/file/" + f[2]));
                return o;
            }
        }
        return null;
    }

    /** The firmware file: its name, version and a filler body, so the update path has a real file. */
    static Object firmwareFile(ApiServer.Call call) {
        for (String[] f : FIRMWARE) {
            if (f[2].equals(call.param(0))) {
                byte[] body = new byte[4096];
                byte[] head = (f[0] + " " + f[1]).getBytes(StandardCharsets.UTF_8);
                System.arraycopy(head, 0, body, 0, head.length);
                return body;
            }
        }
        throw new ApiServer.ApiError(404, "文件不存在");
    }
}
