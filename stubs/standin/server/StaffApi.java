package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ApartmentApi.Member;

import static standin.server.ApartmentApi.text;

/**
 * Server stand-in: an apartment's staff (managers, reception, cleaners, with their permissions and
 * validity dates) and its installers' tickets. Staff are rows of ApartmentApi's "members" table;
 * tickets are the rows of "tickets" (the fields of net.bean.Ticket), each with its installer's
 * member row (ROLE0006) while it stands.
 */
public class StaffApi {

    /** Staff types of the app: 1 manager, 2 reception, 3 cleaner. */
    static final String[] TYPE_ROLES = {null, ApartmentApi.ADMIN, ApartmentApi.RECEPTION, ApartmentApi.CLEANER};
    /** The log codes of adding and removing each type. */
    static final String[][] CODES = {null, {"1010", "1011"}, {"1012", "1013"}, {"1014", "1015"}};
    /** The permissions a type may be given: code and name. */
    static final String[][][] PRIORITIES = {null,
            {{"01", "添加门锁"}, {"02", "门锁设置"}, {"03", "密码管理"}, {"04", "订单管理"}, {"05", "数据报表"}, {"06", "安装人员管理"}},
            {{"03", "密码管理"}, {"04", "订单管理"}}};

    public static void register(ApiServer server) {
        server.on("/staff/list", StaffApi::list);
        server.on("/staff/priority/", StaffApi::priorities);
        server.on("/staff/add", StaffApi::add);
        server.on("/staff/byGroup/", StaffApi::delete);
        server.on("/staff/update/", call -> call.params.isEmpty() ? update(call) : deleteTicket(call));
        server.on("/ticket/list/", StaffApi::tickets);
        server.on("/ticket/add", StaffApi::addTicket);
        server.on("/ticket/update", StaffApi::updateTicket);
    }

    static int type(String type) {
        int t = type.isEmpty() ? 0 : Integer.parseInt(type);
        if (t < 1 || t > 3) {
            throw new ApiServer.ApiError(1001, "人员类型错误");
        }
        return t;
    }

    /** The apartment's staff of a type (type 1 also lists the sub-managers). */
    static Object list(ApiServer.Call call) {
        String gid = call.field("gid");
        ApartmentApi.requireRole(call, gid, ApartmentApi.OWNER, ApartmentApi.ADMIN, ApartmentApi.SUBADMIN);
        int type = type(call.field("type"));
        List<Member> list = new ArrayList<>();
        for (Member m : call.store.<Member>table("members").values()) {
            if (m.gid.equals(gid) && (m.roleid.equals(TYPE_ROLES[type]) || type == 1 && m.roleid.equals(ApartmentApi.SUBADMIN))) {
                list.add(m);
            }
        }
        return list;
    }

    static Object priorities(ApiServer.Call call) {
        call.user();
        int type = type(call.param(0));
        List<JsonObject> list = new ArrayList<>();
        for (String[] p : type < 3 ? PRIORITIES[type] : new String[0][]) {
            JsonObject priority = new JsonObject();
            priority.addProperty("pid", p[0]);
            priority.addProperty("pname", p[1]);
            list.add(priority);
        }
        return list;
    }

    /** Only the owner adds managers; managers add reception and cleaners. */
    static void requireManager(ApiServer.Call call, String gid, String roleid) {
        if (ApartmentApi.ADMIN.equals(roleid) || ApartmentApi.SUBADMIN.equals(roleid)) {
            ApartmentApi.requireRole(call, gid, ApartmentApi.OWNER);
        } else {
            ApartmentApi.requireRole(call, gid, ApartmentApi.OWNER, ApartmentApi.ADMIN, ApartmentApi.SUBADMIN);
        }
    }

    static void checkDates(String start, String end) {
        if (start.isEmpty() || end.isEmpty() || start.compareTo(end) >= 0) {
            throw new ApiServer.ApiError(1001, "生效时间必须小于失效时间");
        }
    }

    static Store.User registered(ApiServer.Call call, String account) {
        Store.User user = call.store.findUser(account.trim());
        if (user == null) {
            throw new ApiServer.ApiError(1004, "该账号未注册");
        }
        return user;
    }

    static Object add(ApiServer.Call call) {
        String gid = call.field("gid");
        int type = type(call.field("type"));
        requireManager(call, gid, TYPE_ROLES[type]);
        Store.User user = registered(call, call.field("account"));
        if (ApartmentApi.member(call.store, gid, user) != null) {
            throw new ApiServer.ApiError(1014, "该账号已是公寓成员");
        }
        checkDates(call.field("dstarttime"), call.field("dendtime"));
        Member m = ApartmentApi.addMember(call.store, gid, user, call.user(), TYPE_ROLES[type], type < 3 ? call.field("priority") : "");
        m.gmname = call.field("gmname");
        m.remark = call.field("remark");
        m.gmstarttime = call.field("dstarttime");
        m.gmendtime = call.field("dendtime");
        ApartmentApi.record(call.store, gid, call.user(), CODES[type][0], user.maccount, m.gmname);
        return null;
    }

    static Member member(ApiServer.Call call, String id) {
        Member m = call.store.<Member>table("members").get(id);
        if (m == null || ApartmentApi.OWNER.equals(m.roleid) || ApartmentApi.INSTALLER.equals(m.roleid)) {
            throw new ApiServer.ApiError(1015, "人员不存在");
        }
        requireManager(call, m.gid, m.roleid);
        return m;
    }

    /** An empty priority keeps the member's permissions. */
    static Object update(ApiServer.Call call) {
        Member m = member(call, call.field("id"));
        checkDates(call.field("dstarttime"), call.field("dendtime"));
        m.gmname = call.field("gmname");
        m.remark = call.field("remark");
        m.gmstarttime = call.field("dstarttime");
        m.gmendtime = call.field("dendtime");
        if (!call.field("priority").isEmpty()) {
            m.priority = call.field("priority");
        }
        return null;
    }

    static Object delete(ApiServer.Call call) {
        Member m = member(call, call.param(0));
        call.store.table("members").remove(String.valueOf(m.id));
        ApartmentApi.record(call.store, m.gid, call.user(), CODES[ApartmentApi.CLEANER.equals(m.roleid) ? 3 : ApartmentApi.RECEPTION.equals(m.roleid) ? 2 : 1][1], m.maccount, m.gmname);
        return null;
    }

    // region installers' tickets

    /** The apartment's tickets with their counts of handed-over and pending locks. */
    static Object tickets(ApiServer.Call call) {
        String gid = call.param(0);
        ApartmentApi.requireRole(call, gid, ApartmentApi.OWNER, ApartmentApi.ADMIN, ApartmentApi.SUBADMIN);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : call.store.<JsonObject>table("tickets").values()) {
            if (!gid.equals(text(t, "gid"))) {
                continue;
            }
            list.add(t);
            int delivered = 0;
            int pending = 0;
            for (JsonObject d : DeviceApi.devices(call.store).values()) {
                if (text(t, "tkid").equals(text(d, "tkid"))) {
                    if ("1".equals(text(d, "delivered"))) {
                        delivered++;
                    } else {
                        pending++;
                    }
                }
            }
            t.addProperty("tdelivercount", delivered);
            t.addProperty("tundelivercount", pending);
        }
        return list;
    }

    static void fillTicket(ApiServer.Call call, JsonObject t, Store.User user) {
        t.addProperty("mid", user.mid);
        t.addProperty("mnickname", call.field("gmname"));
        t.addProperty("remark", call.field("remark"));
        t.addProperty("mphone", user.mphone);
        t.addProperty("memail", user.memail);
        t.addProperty("mappheadimgurl", user.mappheadimgurl);
    }

    static Object addTicket(ApiServer.Call call) {
        String gid = call.field("gid");
        ApartmentApi.requirePriority(call, gid, "06");
        Store.User user = registered(call, call.field("account"));
        if (ApartmentApi.member(call.store, gid, user) != null) {
            throw new ApiServer.ApiError(1014, "该账号已是公寓成员");
        }
        JsonObject t = new JsonObject();
        t.addProperty("tkid", call.store.nextId());
        t.addProperty("gid", gid);
        t.addProperty("pmid", call.user().mid);
        t.addProperty("tstatus", "0");
        t.addProperty("tdelstatus", "0");
        t.addProperty("taddtime", ApartmentApi.now());
        fillTicket(call, t, user);
        call.store.<JsonObject>table("tickets").put(text(t, "tkid"), t);
        ApartmentApi.addMember(call.store, gid, user, call.user(), ApartmentApi.INSTALLER, "");
        ApartmentApi.record(call.store, gid, call.user(), "4000", user.maccount, call.field("gmname"));
        return null;
    }

    static JsonObject ticket(ApiServer.Call call, String tkid) {
        JsonObject t = call.store.<JsonObject>table("tickets").get(tkid);
        if (t == null || "1".equals(text(t, "tdelstatus"))) {
            throw new ApiServer.ApiError(1016, "工单不存在");
        }
        ApartmentApi.requirePriority(call, text(t, "gid"), "06");
        return t;
    }

    static void dropInstaller(ApiServer.Call call, JsonObject t) {
        ApartmentApi.dropRole(call.store, text(t, "gid"), text(t, "mid"), ApartmentApi.INSTALLER);
    }

    /** Another account takes the ticket over from its installer. */
    static Object updateTicket(ApiServer.Call call) {
        JsonObject t = ticket(call, call.field("tkid"));
        String gid = text(t, "gid");
        Store.User user = registered(call, call.field("account"));
        if (!user.mid.equals(text(t, "mid"))) {
            if (ApartmentApi.member(call.store, gid, user) != null) {
                throw new ApiServer.ApiError(1014, "该账号已是公寓成员");
            }
            dropInstaller(call, t);
            ApartmentApi.addMember(call.store, gid, user, call.user(), ApartmentApi.INSTALLER, "");
        }
        fillTicket(call, t, user);
        return null;
    }

    static Object deleteTicket(ApiServer.Call call) {
        JsonObject t = ticket(call, call.param(0));
        t.addProperty("tdelstatus", "1");
        dropInstaller(call, t);
        ApartmentApi.record(call.store, text(t, "gid"), call.user(), "4001", "", text(t, "mnickname"));
        return null;
    }

    // endregion
}
