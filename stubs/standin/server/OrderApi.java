package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.ApartmentApi.text;

/**
 * Server stand-in: the order endpoints of the A2 and P01 locks (add, edit, freeze/unfreeze,
 * check out, list, detail, finished order) and a lock's owner account (escrow: get, add, edit,
 * delete).
 * <p>
 * Tables: "orders" (Order by roid, the running orders: the fields of net.bean.OrderitemBean),
 * "orderHistory" (Order by roid, the orders checked out, with rentunregtime), "escrows" (Escrow
 * by did: the owner of a lock and what he may do there), "rentPasswords" (RentPassword by id: the
 * tenants' passwords waiting to be written to the locks, the fields of net.bean.RuzhuPwd plus the
 * order's roid; ptype 4 check-in, 10 check-out, 12 changed times). Rooms are the rows of
 * DeviceApi's "devices"; staff roles come from ApartmentApi's "members".
 */
public class OrderApi {

    /** An order; the fields of net.bean.OrderitemBean. */
    public static class Order {
        public String roid;
        public String did;
        public String gid;
        public String mid = "";
        public String pmid;
        public String maccount;
        public String mname;
        public String mcredentials;
        public String mateinfo = "";
        public int rentprice;
        public String rentstarttime;
        public String rentendtime;
        public String rentregtime;
        public String rentstate = "0";
        public String renttype;
        public String rentunregtime = "";
        public String rentunregreason = "";
        public int rostate;
        public String authpassset;
        public String authbtset;
        public String publist = "[]";
        public String rext2 = "";
    }

    /** A lock's owner; the fields of net.bean.YezhuBean. */
    public static class Escrow {
        public String did;
        public String gid;
        public String mid = "";
        public String account;
        public String dmname;
        public String remark = "";
        public int openflag;
        public int recordflag;
        public int orderflag;
        public String addtime;
    }

    /** A password the lock is to take (4), drop (10) or take with new times (12). */
    public static class RentPassword {
        public int id;
        public String did;
        public String roid;
        public String ppass;
        public String ptype;
        public String pstart;
        public String pend;
    }

    public static void register(ApiServer server) {
        server.on("/order/add", call -> add(call, "A2"));
        server.on("/order/p01/add", call -> add(call, "P01"));
        server.on("/order/update", OrderApi::update);
        server.on("/order/p01/update", OrderApi::update);
        server.on("/order/state", OrderApi::state);
        server.on("/order/p01/state", OrderApi::state);
        server.on("/order/delete/", OrderApi::checkOut);
        server.on("/order/p01/delete/", OrderApi::checkOut);
        server.on("/order/list/", OrderApi::list);
        server.on("/order/detail/", OrderApi::detail);
        server.on("/order/history/", OrderApi::history);
        server.on("/escrow/get/", call -> escrow(call, call.param(0), false));
        server.on("/escrow/add", OrderApi::addEscrow);
        server.on("/escrow/edit", OrderApi::editEscrow);
        server.on("/escrow/delete/", OrderApi::deleteEscrow);
    }

    // region rules

    /** A running order of the room, other than roid (null: any), shares time with start..end. */
    public static boolean booked(Store store, String did, String roid, String start, String end) {
        for (JsonObject o : ApartmentApi.rows(store, "orders")) {
            if (did.equals(text(o, "did")) && !text(o, "roid").equals(roid)
                    && text(o, "rentstarttime").compareTo(end) < 0 && text(o, "rentendtime").compareTo(start) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The order's times, refused unless the start is before the end and the room is free then. */
    static String[] period(Store store, String did, String roid, String start, String end) {
        String from = ApartmentApi.fullTime(start);
        String to = ApartmentApi.fullTime(end);
        if (from.compareTo(to) >= 0) {
            throw new ApiServer.ApiError(1001, "生效时间必须早于失效时间");
        }
        if (booked(store, did, roid, from, to)) {
            throw new ApiServer.ApiError(1020, "当前时间段已被出租");
        }
        return new String[]{from, to};
    }

    /** A freeze flips a running order's state: 0 running, 1 frozen; a frozen order takes no edits. */
    public static void changeState(Order order, int rostate) {
        if (rostate != 0 && rostate != 1) {
            throw new ApiServer.ApiError(1001, "订单状态不正确");
        }
        if (order.rostate == rostate) {
            throw new ApiServer.ApiError(1021, rostate == 1 ? "订单已冻结" : "订单未冻结");
        }
        order.rostate = rostate;
    }

    /** The caller may handle the apartment's orders: its owner or staff with the order permission 04. */
    static Store.User requireOrderStaff(ApiServer.Call call, String gid) {
        ApartmentApi.requirePriority(call, gid, "04");
        return call.user();
    }

    /** The caller may see the room's orders: its apartment's staff, or its owner when allowed to. */
    static void requireOrderViewer(ApiServer.Call call, String did) {
        Store.User user = call.user();
        String gid = text(DeviceApi.device(call.store, did), "gid");
        ApartmentApi.Member m = ApartmentApi.member(call.store, gid, user);
        if (m != null && !ApartmentApi.YEZHU.equals(m.roleid)) {
            return;
        }
        Escrow e = call.store.<Escrow>table("escrows").get(did);
        if (e == null || e.orderflag != 1 || !isOwner(e, user)) {
            throw new ApiServer.ApiError(1009, "没有权限");
        }
    }

    /** The account owns the escrowed lock: by its mid, or named by the escrow's account. */
    static boolean isOwner(Escrow e, Store.User user) {
        return user.mid.equals(e.mid) || user.named(e.account);
    }

    static Order order(Store store, String roid) {
        Order order = store.<Order>table("orders").get(roid);
        if (order == null) {
            throw new ApiServer.ApiError(1022, "订单不存在");
        }
        return order;
    }

    /** The locks an order opens (any row form: did, publist): its room and the public locks of its publist. */
    static List<String> locks(JsonObject order) {
        List<String> dids = new ArrayList<>();
        dids.add(text(order, "did"));
        String publist = text(order, "publist");
        for (JsonElement e : ApiServer.GSON.fromJson(publist.isEmpty() ? "[]" : publist, JsonArray.class)) {
            dids.add(e.getAsString());
        }
        return dids;
    }

    static List<String> locks(Order order) {
        return locks(ApiServer.GSON.toJsonTree(order).getAsJsonObject());
    }

    /** A setting of an order (authpassset, authbtset: JSON with a flag; "" when none) is on. */
    static boolean flagged(String setting) {
        return !setting.isEmpty() && ApiServer.GSON.fromJson(setting, JsonObject.class).get("flag").getAsInt() == 1;
    }

    /** The check-in password of an order's authpassset. */
    static String password(String authpassset) {
        return ApiServer.GSON.fromJson(authpassset, JsonObject.class).get("pass").getAsString();
    }

    /** Queues the order's password for its locks, when the order says it goes to the lock. */
    static void sendPassword(Store store, Order order, String ptype) {
        if (!flagged(order.authpassset)) {
            return;
        }
        for (String did : locks(order)) {
            RentPassword p = new RentPassword();
            p.id = Integer.parseInt(store.nextId());
            p.did = did;
            p.roid = order.roid;
            p.ppass = password(order.authpassset);
            p.ptype = ptype;
            p.pstart = order.rentstarttime;
            p.pend = order.rentendtime;
            store.<RentPassword>table("rentPasswords").put(String.valueOf(p.id), p);
        }
        if ("4".equals(ptype)) {
            ApiServer.log("SMS to " + order.maccount + ": 您的入住密码 " + password(order.authpassset) + "，有效期 "
                    + order.rentstarttime + " 至 " + order.rentendtime);
        }
    }

    static String publist(ApiServer.Call call) {
        JsonElement list = call.json().get("publist");
        return list != null && list.isJsonArray() ? list.toString() : "[]";
    }

    static void fill(ApiServer.Call call, Order order) {
        String name = call.field("name").trim();
        String account = call.field("account").trim();
        if (name.isEmpty() || account.isEmpty()) {
            throw new ApiServer.ApiError(1001, "租客姓名和账号不能为空");
        }
        Store.User tenant = call.store.findUser(account);
        order.mid = tenant == null ? "" : tenant.mid;
        order.mname = name;
        order.maccount = account;
        JsonObject credentials = new JsonObject();
        credentials.addProperty("idcard", call.field("idcard"));
        order.mcredentials = credentials.toString();
        order.mateinfo = call.field("mateinfo");
        order.rentprice = call.field("price").isEmpty() ? 0 : Integer.parseInt(call.field("price"));
        JsonObject bt = new JsonObject();
        bt.addProperty("flag", "1".equals(call.field("btauthflag")) ? 1 : 0);
        order.authbtset = bt.toString();
        order.publist = publist(call);
    }

    // endregion

    static Object add(ApiServer.Call call, String type) {
        String did = call.field("did");
        String gid = text(DeviceApi.device(call.store, did), "gid");
        Store.User user = requireOrderStaff(call, gid);
        Order order = new Order();
        order.roid = "RENTER" + ApartmentApi.now().replaceAll("\\D", "") + call.store.nextId();
        String[] period = period(call.store, did, order.roid, call.field("starttime"), call.field("endtime"));
        fill(call, order);
        order.did = did;
        order.gid = gid;
        order.pmid = user.mid;
        order.renttype = type;
        order.rentstarttime = period[0];
        order.rentendtime = period[1];
        order.rentregtime = ApartmentApi.now();
        JsonObject auth = new JsonObject();
        // A P01 lock takes every order (as a hotel order); an A2 order says whether its password goes to the lock.
        auth.addProperty("flag", "P01".equals(type) || "1".equals(call.field("sendpassflag")) ? 1 : 0);
        auth.addProperty("pass", ApiServer.digits(6));
        order.authpassset = auth.toString();
        call.store.<Order>table("orders").put(order.roid, order);
        sendPassword(call.store, order, "4");
        ApartmentApi.record(call.store, gid, user, "11", order.maccount, order.mname);
        return null;
    }

    static Object update(ApiServer.Call call) {
        Order order = order(call.store, call.field("roid"));
        Store.User user = requireOrderStaff(call, order.gid);
        if (order.rostate == 1) {
            throw new ApiServer.ApiError(1021, "订单已冻结");
        }
        String[] period = period(call.store, order.did, order.roid, call.field("starttime"), call.field("endtime"));
        boolean timesChanged = !period[0].equals(order.rentstarttime) || !period[1].equals(order.rentendtime);
        JsonObject auth = ApiServer.GSON.fromJson(order.authpassset, JsonObject.class);
        boolean wasSent = flagged(order.authpassset);
        fill(call, order);
        order.rentstarttime = period[0];
        order.rentendtime = period[1];
        auth.addProperty("flag", wasSent || "1".equals(call.field("sendpassflag")) ? 1 : 0);
        order.authpassset = auth.toString();
        if (!wasSent) {
            sendPassword(call.store, order, "4");
        } else if (timesChanged) {
            sendPassword(call.store, order, "12");
        }
        ApartmentApi.record(call.store, order.gid, user, "13", order.maccount, order.mname);
        return null;
    }

    /** Freeze (rostate 1) takes the password off the locks; unfreeze (0) puts it back. */
    static Object state(ApiServer.Call call) {
        Order order = order(call.store, call.field("roid"));
        Store.User user = requireOrderStaff(call, order.gid);
        changeState(order, Integer.parseInt(call.field("rostate")));
        sendPassword(call.store, order, order.rostate == 1 ? "10" : "4");
        ApartmentApi.record(call.store, order.gid, user, order.rostate == 1 ? "14" : "15", order.maccount, order.mname);
        return null;
    }

    /** Check-out: the order ends now, leaves the running orders and is kept as a finished one. */
    static Object checkOut(ApiServer.Call call) {
        Order order = order(call.store, call.param(0));
        Store.User user = requireOrderStaff(call, order.gid);
        if (order.rostate == 0) {
            sendPassword(call.store, order, "10");
        }
        call.store.table("orders").remove(order.roid);
        order.rentstate = "1";
        order.rentunregtime = ApartmentApi.now();
        order.rentunregreason = "退租";
        call.store.<Order>table("orderHistory").put(order.roid, order);
        ApartmentApi.record(call.store, order.gid, user, "12", order.maccount, order.mname);
        return null;
    }

    /** The running orders of a room, and for a public lock the orders that may open it. */
    static Object list(ApiServer.Call call) {
        String did = call.param(0);
        requireOrderViewer(call, did);
        List<Order> list = new ArrayList<>();
        for (Order o : call.store.<Order>table("orders").values()) {
            if (locks(o).contains(did)) {
                list.add(o);
            }
        }
        return list;
    }

    static Object detail(ApiServer.Call call) {
        Order order = order(call.store, call.param(0));
        requireOrderViewer(call, order.did);
        return order;
    }

    /** An order of a lock's order records: finished, or still running. */
    static Object history(ApiServer.Call call) {
        Order order = call.store.<Order>table("orderHistory").get(call.param(0));
        if (order == null) {
            order = order(call.store, call.param(0));
        }
        requireOrderViewer(call, order.did);
        return order;
    }

    // region owners

    /** The lock's owner (null when it has none); only the apartment's managers see it. */
    static Escrow escrow(ApiServer.Call call, String did, boolean required) {
        String gid = text(DeviceApi.device(call.store, did), "gid");
        ApartmentApi.requireRole(call, gid, ApartmentApi.OWNER, ApartmentApi.ADMIN, ApartmentApi.SUBADMIN);
        Escrow e = call.store.<Escrow>table("escrows").get(did);
        if (e == null && required) {
            throw new ApiServer.ApiError(1023, "业主不存在");
        }
        return e;
    }

    /** Takes the owner's fields from the request; a registered account gets the owner role in the apartment. */
    static void fillEscrow(ApiServer.Call call, Escrow e) {
        String account = call.field("account").trim();
        if (account.isEmpty() || call.field("dmname").trim().isEmpty()) {
            throw new ApiServer.ApiError(1001, "业主姓名和账号不能为空");
        }
        e.account = account;
        e.dmname = call.field("dmname").trim();
        e.remark = call.field("remark");
        e.openflag = "1".equals(call.field("openflag")) ? 1 : 0;
        e.recordflag = "1".equals(call.field("recordflag")) ? 1 : 0;
        e.orderflag = "1".equals(call.field("orderflag")) ? 1 : 0;
        Store.User owner = call.store.findUser(account);
        e.mid = owner == null ? "" : owner.mid;
        if (owner != null && ApartmentApi.member(call.store, e.gid, owner) == null) {
            ApartmentApi.addMember(call.store, e.gid, owner, call.user(), ApartmentApi.YEZHU, "");
        }
    }

    static Object addEscrow(ApiServer.Call call) {
        String did = call.field("did");
        if (escrow(call, did, false) != null) {
            throw new ApiServer.ApiError(1024, "该门锁已有业主");
        }
        Escrow e = new Escrow();
        e.did = did;
        e.gid = text(DeviceApi.device(call.store, did), "gid");
        e.addtime = ApartmentApi.now();
        fillEscrow(call, e);
        call.store.<Escrow>table("escrows").put(did, e);
        return null;
    }

    static Object editEscrow(ApiServer.Call call) {
        Escrow e = escrow(call, call.field("did"), true);
        String oldMid = e.mid;
        fillEscrow(call, e);
        if (!oldMid.equals(e.mid)) {
            dropOwnerRole(call.store, e.gid, oldMid);
        }
        return null;
    }

    static Object deleteEscrow(ApiServer.Call call) {
        Escrow e = escrow(call, call.param(0), true);
        call.store.table("escrows").remove(e.did);
        dropOwnerRole(call.store, e.gid, e.mid);
        return null;
    }

    /**
     * A new account takes the escrows and orders that name it (made before it registered): the owner
     * role in the escrow's apartment (added by its holder) and the tenant's order, as if it had been
     * registered then.
     */
    static void linkNamed(Store store, Store.User user) {
        for (Escrow e : store.<Escrow>table("escrows").values()) {
            ApartmentApi.Group group = store.<ApartmentApi.Group>table("groups").get(e.gid);
            if (group != null && e.mid.isEmpty() && user.named(e.account)) {
                e.mid = user.mid;
                if (ApartmentApi.member(store, e.gid, user) == null) {
                    Store.User holder = store.users.values().stream().filter(u -> u.mid.equals(group.mid)).findFirst().get();
                    ApartmentApi.addMember(store, e.gid, user, holder, ApartmentApi.YEZHU, "");
                }
            }
        }
        for (Order order : store.<Order>table("orders").values()) {
            if (order.mid.isEmpty() && user.named(order.maccount)) {
                order.mid = user.mid;
            }
        }
    }

    /** The account loses the owner role in the apartment once it owns none of its locks. */
    static void dropOwnerRole(Store store, String gid, String mid) {
        for (Escrow e : store.<Escrow>table("escrows").values()) {
            if (e.gid.equals(gid) && e.mid.equals(mid)) {
                return;
            }
        }
        ApartmentApi.dropRole(store, gid, mid, ApartmentApi.YEZHU);
    }

    // endregion
}
