package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Server stand-in: the apartment (group) endpoints of the home page and the apartment screens:
 * the signed-in account's apartments with its role in each, their rooms by role, create, edit,
 * delete and transfer an apartment, its operation log, regions, empty-room search, the
 * manager cards. It also keeps the helpers the other areas share (rows, roles, permissions, times).
 * <p>
 * Tables: "groups" (Group by gid), "members" (Member by id: every account's role in an
 * apartment; the creator is ROLE0001, staff and installers are added by StaffApi, other areas add
 * theirs with {@link #addMember}), "groupRecords" (the operation log, {@link #record}),
 * "managerCards". Rooms are DeviceApi's "devices" rows (an installer's rows also carry "tkid",
 * the ticket they were added under, and "delivered" "1" once handed over); an owner's locks are
 * OrderApi's "escrows"; orders OrderApi's "orders". Rows of other areas' tables are read
 * through their JSON form ({@link #rows}), so any record class with those fields will do.
 */
public class ApartmentApi {

    /** Not a member row: a tenant holds this role in the apartment while his order runs ({@link #rentedRooms}). */
    public static final String TENANT = "ROLE0000";
    public static final String OWNER = "ROLE0001";
    public static final String ADMIN = "ROLE0002";
    public static final String SUBADMIN = "ROLE0003";
    public static final String RECEPTION = "ROLE0004";
    public static final String CLEANER = "ROLE0005";
    public static final String INSTALLER = "ROLE0006";
    public static final String YEZHU = "ROLE0009";
    /** Every permission code: 01 add locks, 02 lock settings, 03 passwords, 04 orders, 05 reports, 06 installers. */
    public static final String ALL_PRIORITIES = "01#02#03#04#05#06";

    /** An apartment. */
    public static class Group {
        public String gid;
        public String mid;
        public String gname;
        public String gimg = "";
        public String gaddress;
        public String gphone;
        public String dhotelkey;
        public String gaddtime;
    }

    /** An account's role in an apartment; the fields of net.bean.GroupMember. */
    public static class Member {
        public int id;
        public String gid;
        public String mid;
        public String addmid;
        public String roleid;
        public String priority = "";
        public String addtime;
        public String maccount;
        public String mphone;
        public String memail;
        public String gmname;
        public String gmstarttime = "";
        public String gmendtime = "";
        public String mappheadimgurl;
        public String remark = "";
    }

    /** A manager card of an apartment; cardstatus 0 valid, 1 replaced. */
    public static class ManagerCard {
        public int id;
        public String gid;
        public String cardno;
        public String cardname;
        public int cardstatus;
        public String cardaddtime;
        public String carddeltime = "";
    }

    public static void register(ApiServer server) {
        server.on("/group/list", ApartmentApi::groupList);
        server.on("/group/add", ApartmentApi::addGroup);
        server.on("/group/update", ApartmentApi::updateGroup);
        server.on("/group/delete", ApartmentApi::deleteGroup);
        server.on("/group/records", ApartmentApi::records);
        server.on("/group/transfer", ApartmentApi::transfer);
        server.on("/group/emptyRooms", ApartmentApi::emptyRooms);
        server.on("/device/list/", ApartmentApi::deviceList);
        server.on("/ticket/undelivered/", ApartmentApi::undeliveredList);
        server.on("/escrow/list/", ApartmentApi::escrowList);
        server.on("/area/default", call -> areas("0"));
        server.on("/area/children/", call -> areas(call.param(0)));
        server.on("/area/list/", call -> areas(call.param(0)));
        server.on("/card/list/", ApartmentApi::cardList);
        server.on("/card/update", ApartmentApi::renameCard);
        server.on("/card/count/", ApartmentApi::nextCardNo);
        server.on("/card/operation", ApartmentApi::issueCard);
    }

    // region shared helpers

    /** Times as the server keeps them: "yyyy-MM-dd HH:mm:ss". */
    static SimpleDateFormat timeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setLenient(false);
        return format;
    }

    public static String now() {
        return timeFormat().format(new Date());
    }

    /** A time sent by the app (the screens send it to the minute) as the server keeps it; refused when no time. */
    public static String fullTime(String time) {
        String full = time.trim().length() == 16 ? time.trim() + ":00" : time.trim();
        try {
            timeFormat().parse(full);
        } catch (ParseException e) {
            throw new ApiServer.ApiError(1001, "时间格式不正确");
        }
        return full;
    }

    /** The rows of a table in their JSON form. */
    public static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (Object row : store.table(table).values()) {
            JsonElement json = ApiServer.GSON.toJsonTree(row);
            if (json.isJsonObject()) {
                rows.add(json.getAsJsonObject());
            }
        }
        return rows;
    }

    public static String text(JsonObject row, String name) {
        JsonElement e = row.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static Group group(Store store, String gid) {
        Group group = store.<Group>table("groups").get(gid);
        if (group == null) {
            throw new ApiServer.ApiError(1010, "公寓不存在");
        }
        return group;
    }

    /** The account's role in the apartment, or null. */
    public static Member member(Store store, String gid, Store.User user) {
        for (Member m : store.<Member>table("members").values()) {
            if (m.gid.equals(gid) && m.mid.equals(user.mid)) {
                return m;
            }
        }
        return null;
    }

    /** The caller's role in the apartment, refused unless it is one of roles (any role when none are given). */
    public static Member requireRole(ApiServer.Call call, String gid, String... roles) {
        Member m = member(call.store, group(call.store, gid).gid, call.user());
        if (m != null && (roles.length == 0 || Arrays.asList(roles).contains(m.roleid))) {
            return m;
        }
        throw new ApiServer.ApiError(1009, "没有权限");
    }

    /** The caller's role in the apartment, refused unless it holds the permission (a code of ALL_PRIORITIES). */
    public static Member requirePriority(ApiServer.Call call, String gid, String priority) {
        Member m = requireRole(call, gid);
        if (!m.priority.contains(priority)) {
            throw new ApiServer.ApiError(1009, "没有权限");
        }
        return m;
    }

    /** The account leaves the role in the apartment. */
    public static void dropRole(Store store, String gid, String mid, String roleid) {
        store.<Member>table("members").values().removeIf(m -> m.gid.equals(gid) && m.mid.equals(mid) && m.roleid.equals(roleid));
    }

    /**
     * A copy of a room row with the caller's role in it (RoomBean.ROLE_*: the digit of its role id)
     * and, for a lock bound to a gateway, that gateway's state (gwdevstate, 1 online).
     */
    static JsonObject room(Store store, JsonObject device, String roleid) {
        JsonObject room = device.deepCopy();
        room.addProperty("mdrole", roleid.substring(roleid.length() - 1));
        GatewayApi.Binding binding = store.<GatewayApi.Binding>table("gatewayLocks").get(text(device, "did"));
        GatewayApi.Gateway gateway = binding == null ? null : store.<GatewayApi.Gateway>table("gateways").get(binding.gwid);
        if (gateway != null) {
            room.addProperty("gwdevstate", String.valueOf(gateway.gwstate));
        }
        return room;
    }

    public static Member addMember(Store store, String gid, Store.User user, Store.User addedBy, String roleid, String priority) {
        Member m = new Member();
        m.id = Integer.parseInt(store.nextId());
        m.gid = gid;
        m.mid = user.mid;
        m.addmid = addedBy.mid;
        m.roleid = roleid;
        m.priority = priority;
        m.addtime = now();
        m.maccount = user.maccount;
        m.mphone = user.mphone;
        m.memail = user.memail;
        m.gmname = user.mnickname;
        m.mappheadimgurl = user.mappheadimgurl;
        store.<Member>table("members").put(String.valueOf(m.id), m);
        return m;
    }

    /**
     * Adds a line to the apartment's operation log: who did what (the code the app shows as text:
     * 1010-1015 staff added/removed, 1016/1017 manager cards, 2000-2002 locks, 11-17 orders,
     * 4000-4002 tickets), to whom.
     */
    public static void record(Store store, String gid, Store.User actor, String code, String targetAccount, String targetName) {
        JsonObject r = new JsonObject();
        r.addProperty("recordid", store.nextId());
        r.addProperty("gid", gid);
        r.addProperty("mid", actor.mid);
        r.addProperty("maccount", actor.maccount);
        r.addProperty("mname", actor.mnickname);
        r.addProperty("rcontent", code);
        r.addProperty("rcontentid", code);
        r.addProperty("rcontentmaccount", targetAccount);
        r.addProperty("rcontentmname", targetName);
        r.addProperty("rtime", now());
        store.<JsonObject>table("groupRecords").put(text(r, "recordid"), r);
    }

    /** Staff count only inside their validity window ("yyyy-MM-dd HH:mm", empty for none). */
    static boolean inValidity(Member m) {
        String time = now().substring(0, 16);
        return (m.gmstarttime.isEmpty() || m.gmstarttime.compareTo(time) <= 0)
                && (m.gmendtime.isEmpty() || m.gmendtime.compareTo(time) > 0);
    }

    /**
     * The room rows (with the tenant role) of the account's running orders in the apartment gid ("" for any),
     * with his number on the lock (mdnum: his key's, with which the tenant screens open and add cards).
     */
    static List<JsonObject> rentedRooms(Store store, String gid, Store.User user) {
        String time = now();
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject o : rows(store, "orders")) {
            JsonObject d = DeviceApi.devices(store).get(text(o, "did"));
            if (d != null && user.mid.equals(text(o, "mid")) && (gid.isEmpty() || gid.equals(text(d, "gid")))
                    && text(o, "rentstarttime").compareTo(time) <= 0 && text(o, "rentendtime").compareTo(time) > 0) {
                JsonObject room = room(store, d, TENANT);
                for (JsonObject key : LockApi.tenantAuths(store, d, false)) {
                    if (text(o, "roid").equals(text(key, "source"))) {
                        room.add("mdnum", key.get("mdnum"));
                    }
                }
                rooms.add(room);
            }
        }
        return rooms;
    }

    // endregion

    /** The caller's apartments, each with the caller's role and permissions in it; a tenant's while his order runs. */
    static Object groupList(ApiServer.Call call) {
        Store.User user = call.user();
        List<JsonObject> list = new ArrayList<>();
        List<String> gids = new ArrayList<>();
        for (Member m : call.store.<Member>table("members").values()) {
            Group group = call.store.<Group>table("groups").get(m.gid);
            if (group == null || !m.mid.equals(user.mid) || !inValidity(m)) {
                continue;
            }
            list.add(groupRow(call.store, group, m.roleid, m.priority));
            gids.add(group.gid);
        }
        for (JsonObject room : rentedRooms(call.store, "", user)) {
            Group group = call.store.<Group>table("groups").get(text(room, "gid"));
            if (group != null && !gids.contains(group.gid)) {
                list.add(groupRow(call.store, group, TENANT, ""));
                gids.add(group.gid);
            }
        }
        return list;
    }

    static JsonObject groupRow(Store store, Group group, String roleid, String priority) {
        JsonObject g = ApiServer.GSON.toJsonTree(group).getAsJsonObject();
        g.addProperty("roleid", roleid);
        g.addProperty("priority", priority);
        int pub = 0;
        int pri = 0;
        for (JsonObject d : DeviceApi.rooms(store, group.gid)) {
            if ("0".equals(text(d, "dpubflag"))) {
                pri++;
            } else {
                pub++;
            }
        }
        g.addProperty("gpubcount", pub);
        g.addProperty("gpricount", pri);
        return g;
    }

    static Object addGroup(ApiServer.Call call) {
        Store.User user = call.user();
        String name = call.field("gname").trim();
        if (name.isEmpty()) {
            throw new ApiServer.ApiError(1001, "公寓名称不能为空");
        }
        Group group = new Group();
        group.gid = call.store.nextId();
        group.mid = user.mid;
        group.gname = name;
        group.gaddress = call.field("gaddress");
        group.gphone = call.field("gphone");
        // 8 digits: the P01 locks take the hotel key in a fixed 4-byte field (CommandBuilder.buildScheduleCommand).
        group.dhotelkey = ApiServer.digits(8);
        group.gaddtime = now();
        call.store.<Group>table("groups").put(group.gid, group);
        addMember(call.store, group.gid, user, user, OWNER, ALL_PRIORITIES);
        return null;
    }

    static Object updateGroup(ApiServer.Call call) {
        String gid = call.field("gid");
        requireRole(call, gid, OWNER, ADMIN, SUBADMIN);
        String name = call.field("gname").trim();
        if (name.isEmpty()) {
            throw new ApiServer.ApiError(1001, "公寓名称不能为空");
        }
        Group group = group(call.store, gid);
        group.gname = name;
        group.gphone = call.field("gphone");
        group.gaddress = call.field("gaddress");
        return null;
    }

    /** The owner's password (as the app sends it) confirms; an apartment that still has locks stays. */
    static Object deleteGroup(ApiServer.Call call) {
        String gid = call.field("gid");
        requireRole(call, gid, OWNER);
        AccountApi.checkPassword(call, call.field("mpassword"));
        if (!DeviceApi.rooms(call.store, gid).isEmpty()) {
            throw new ApiServer.ApiError(1011, "此公寓下面存在设备，请先删除设备");
        }
        call.store.table("groups").remove(gid);
        for (String table : new String[]{"members", "tickets", "managerCards", "groupRecords"}) {
            call.store.table(table).values().removeIf(row -> gid.equals(text(ApiServer.GSON.toJsonTree(row).getAsJsonObject(), "gid")));
        }
        return null;
    }

    /** A page of the log, newest first: pageNum from 1, pageSize rows. */
    static Object records(ApiServer.Call call) {
        String gid = call.field("gid");
        requireRole(call, gid);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : call.store.<JsonObject>table("groupRecords").values()) {
            if (gid.equals(text(r, "gid"))) {
                all.add(0, r);
            }
        }
        int size = Integer.parseInt(call.field("pageSize"));
        return ApiServer.page(all, (Integer.parseInt(call.field("pageNum")) - 1) * size, size);
    }

    /** Hands the apartment to the account of the phone the code was texted to (SMS type 3). */
    static Object transfer(ApiServer.Call call) {
        String gid = call.field("gid");
        Member owner = requireRole(call, gid, OWNER);
        String phone = call.field("account").trim();
        Store.User to = call.store.findUser(phone);
        if (to == null) {
            throw new ApiServer.ApiError(1004, "该手机号未注册");
        }
        if (to.mid.equals(owner.mid)) {
            throw new ApiServer.ApiError(1012, "不能转移给自己");
        }
        AccountApi.checkCode(call.store, phone, call.field("code"));
        Member old = member(call.store, gid, to);
        if (old != null) {
            call.store.table("members").remove(String.valueOf(old.id));
        }
        call.store.table("members").remove(String.valueOf(owner.id));
        group(call.store, gid).mid = to.mid;
        addMember(call.store, gid, to, call.user(), OWNER, ALL_PRIORITIES);
        return null;
    }

    /** The apartment's locks with the caller's role in them; for its tenant, the rooms he rents. */
    static Object deviceList(ApiServer.Call call) {
        String gid = call.param(0);
        List<JsonObject> rented = rentedRooms(call.store, gid, call.user());
        if (member(call.store, gid, call.user()) == null && !rented.isEmpty()) {
            return rented;
        }
        Member m = requireRole(call, gid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : DeviceApi.rooms(call.store, gid)) {
            list.add(room(call.store, d, m.roleid));
        }
        return list;
    }

    /** The locks an installer added under his ticket here and has not handed over yet. */
    static Object undeliveredList(ApiServer.Call call) {
        String gid = call.param(0);
        JsonObject ticket = DeviceApi.ticket(call.store, gid, call.user());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : DeviceApi.devices(call.store).values()) {
            if (ticket != null && text(ticket, "tkid").equals(text(d, "tkid")) && !"1".equals(text(d, "delivered"))) {
                list.add(room(call.store, d, INSTALLER));
            }
        }
        return list;
    }

    /** The locks here held in escrow for the caller (an owner, ROLE0009), with the escrow's flags. */
    static Object escrowList(ApiServer.Call call) {
        String gid = call.param(0);
        Store.User user = call.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : rows(call.store, "escrows")) {
            JsonObject d = DeviceApi.devices(call.store).get(text(e, "did"));
            if (d != null && gid.equals(text(e, "gid")) && (user.mid.equals(text(e, "mid")) || user.named(text(e, "account")))) {
                JsonObject room = room(call.store, d, YEZHU);
                for (String flag : new String[]{"openflag", "recordflag", "orderflag"}) {
                    room.add(flag, e.get(flag));
                }
                list.add(room);
            }
        }
        return list;
    }

    /**
     * The caller's apartments (not as installer, owner or tenant) with their private locks of the room
     * type ("all"; "1", "2", "3": 1房, 2房, 3房, as the add screen names them; "other") that no order
     * holds between sstart and send.
     */
    static Object emptyRooms(ApiServer.Call call) {
        Store.User user = call.user();
        String start = call.field("sstart");
        String end = call.field("send");
        String type = call.field("stype");
        if (start.compareTo(end) >= 0) {
            throw new ApiServer.ApiError(1001, "起始时间必须小于结束时间");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Object o : (List<?>) groupList(call)) {
            JsonObject g = (JsonObject) o;
            String role = text(g, "roleid");
            if (role.equals(INSTALLER) || role.equals(YEZHU) || role.equals(TENANT)) {
                continue;
            }
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject d : DeviceApi.rooms(call.store, text(g, "gid"))) {
                String roomType = text(d, "droomtype");
                boolean typeMatches = type.equals("all") || roomType.equals(type + "房")
                        || (type.equals("other") && !roomType.matches("[123]房"));
                if ("0".equals(text(d, "dpubflag")) && typeMatches
                        && !OrderApi.booked(call.store, text(d, "did"), null, start, end)) {
                    rooms.add(room(call.store, d, role));
                }
            }
            if (!rooms.isEmpty()) {
                g.add("didlist", ApiServer.GSON.toJsonTree(rooms));
                list.add(g);
            }
        }
        return list;
    }

    /** The regions the server knows: code, name, parent code ("0" for a province). */
    static final String[][] AREAS = {
            {"440000", "广东省", "0"}, {"440300", "深圳市", "440000"}, {"440305", "南山区", "440300"},
            {"440304", "福田区", "440300"}, {"440100", "广州市", "440000"}, {"440106", "天河区", "440100"},
            {"330000", "浙江省", "0"}, {"330100", "杭州市", "330000"}, {"330106", "西湖区", "330100"},
            {"110000", "北京市", "0"}, {"110100", "北京市", "110000"}, {"110105", "朝阳区", "110100"},
            {"110108", "海淀区", "110100"}};

    /** The regions whose parent is the code: each level lists the children of the one above. */
    static Object areas(String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] area : AREAS) {
            if (area[2].equals(parent)) {
                JsonObject a = new JsonObject();
                a.addProperty("id", Integer.parseInt(area[0]));
                a.addProperty("areacode", area[0]);
                a.addProperty("areaname", area[1]);
                a.addProperty("pareacode", area[2]);
                list.add(a);
            }
        }
        return list;
    }

    // region manager cards

    static Object cardList(ApiServer.Call call) {
        String gid = call.param(0);
        requireRole(call, gid, OWNER, ADMIN, SUBADMIN, RECEPTION, CLEANER);
        List<ManagerCard> list = new ArrayList<>();
        for (ManagerCard card : call.store.<ManagerCard>table("managerCards").values()) {
            if (card.gid.equals(gid)) {
                list.add(card);
            }
        }
        return list;
    }

    static Object renameCard(ApiServer.Call call) {
        ManagerCard card = call.store.<ManagerCard>table("managerCards").get(call.field("id"));
        if (card == null) {
            throw new ApiServer.ApiError(1013, "门卡不存在");
        }
        requireRole(call, card.gid, OWNER, ADMIN, SUBADMIN);
        String name = call.field("cardname").trim();
        if (name.isEmpty()) {
            throw new ApiServer.ApiError(1001, "门卡名称不能为空");
        }
        card.cardname = name;
        return null;
    }

    /** The number the next manager card of the apartment gets: one past every card it has had. */
    static Object nextCardNo(ApiServer.Call call) {
        String gid = call.param(0);
        requireRole(call, gid, OWNER, ADMIN, SUBADMIN);
        int count = 0;
        for (ManagerCard card : call.store.<ManagerCard>table("managerCards").values()) {
            if (card.gid.equals(gid)) {
                count++;
            }
        }
        return count + 1;
    }

    /** A card the locks took: type 0 adds it, type 1 replaces all the apartment's valid cards with it. */
    static Object issueCard(ApiServer.Call call) {
        String gid = call.field("gid");
        requireRole(call, gid, OWNER, ADMIN, SUBADMIN);
        String name = call.field("cardname").trim();
        if (name.isEmpty()) {
            throw new ApiServer.ApiError(1001, "门卡名称不能为空");
        }
        Map<String, ManagerCard> cards = call.store.table("managerCards");
        if ("1".equals(call.field("type"))) {
            for (ManagerCard card : cards.values()) {
                if (card.gid.equals(gid) && card.cardstatus == 0) {
                    card.cardstatus = 1;
                    card.carddeltime = now();
                }
            }
        }
        ManagerCard card = new ManagerCard();
        card.id = Integer.parseInt(call.store.nextId());
        card.gid = gid;
        card.cardno = call.field("cardno");
        card.cardname = name;
        card.cardaddtime = now();
        cards.put(String.valueOf(card.id), card);
        record(call.store, gid, call.user(), "1".equals(call.field("type")) ? "1017" : "1016", "", name);
        return null;
    }

    // endregion
}
