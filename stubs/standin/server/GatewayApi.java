package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.ApartmentApi.ADMIN;
import static standin.server.ApartmentApi.INSTALLER;
import static standin.server.ApartmentApi.OWNER;
import static standin.server.ApartmentApi.SUBADMIN;
import static standin.server.ApartmentApi.text;

/**
 * Server stand-in: the gateways of an apartment. Add an A2 gateway (its admin code is its MAC) or
 * a P01 gateway (after the app has written the admin code it sends, the same 12 digits the check
 * returns when the gateway is added again), query, edit, delete, the locks bound to a gateway
 * (bind, unbind, at most 32), the locks a gateway's scan sees (the apartment's locks, their
 * signal weaker by ten for each floor between lock and gateway) and its firmware: the newest
 * version of the gateway's hardware and the firmware file.
 * <p>
 * Tables: "gateways" (Gateway by gwid), "gatewayLocks" (Binding by did: the lock's gateway),
 * "gatewayCodes" (the admin code last written to a P01 gateway, by MAC), "gatewayScans" (gwids
 * whose scan was started), "gatewayNames" (the Bluetooth name a P01 gateway had when checked, by
 * MAC). Locks are DeviceApi's "devices" rows.
 */
public class GatewayApi {

    public static final int MAX_LOCKS = 32;
    /** The newest firmware of each gateway hardware: software version, both as hex of their ASCII bytes. */
    static final Map<String, String> FIRMWARE = Collections.singletonMap("56", "31303032");

    /** A gateway; the fields of net.bean.GateWayBean. gwstate 1: online. */
    public static class Gateway {
        public String gid;
        public String gwid;
        public String gwname;
        public String gwcode;
        public String gwbtmac;
        public String gwbtname;
        public String gwversion = "";
        public String gwbatch;
        public String gwremark;
        public String blockname;
        public int gwstate = 1;
        public String gwfloor;
        public String gwtimezone;
    }

    /** A lock bound to a gateway; the fields of net.bean.GateWayBindLockBean. dstate 1: locked. */
    public static class Binding {
        public String did;
        public String gwid;
        public String dnum;
        public String dmac;
        public String dbtname;
        public String donlinetime;
        public String dofflinetime = "";
        public String dbindtime;
        public int dstate = 1;
    }

    public static void register(ApiServer server) {
        server.on("/gateway/add", call -> add(call, false));
        server.on("/gateway/addBt", call -> add(call, true));
        server.on("/gateway/checkP01", GatewayApi::checkP01);
        server.on("/gateway/edit", GatewayApi::edit);
        server.on("/gateway/delete/", GatewayApi::delete);
        server.on("/gateway/queryBt/", GatewayApi::list);
        server.on("/gateway/bound/", GatewayApi::bound);
        server.on("/gateway/bind", GatewayApi::bind);
        server.on("/gateway/unbind", GatewayApi::unbind);
        server.on("/gateway/scan/", GatewayApi::scan);
        server.on("/gateway/query/", GatewayApi::scanned);
        server.on("/gateway/ota/", GatewayApi::ota);
        server.on("/gateway/firmware/", call -> firmwareFile(call.param(0)));
    }

    static Gateway gateway(ApiServer.Call call, String gwid, String... roles) {
        Gateway gw = call.store.<Gateway>table("gateways").get(gwid);
        if (gw == null) {
            throw new ApiServer.ApiError(1020, "网关不存在");
        }
        ApartmentApi.requireRole(call, gw.gid, roles);
        return gw;
    }

    static Gateway byMac(Store store, String mac) {
        for (Gateway gw : store.<Gateway>table("gateways").values()) {
            if (gw.gwbtmac.equalsIgnoreCase(mac)) {
                return gw;
            }
        }
        return null;
    }

    /** P01 (withCode): the admin code written by the app is its gwcode; A2: the code is the MAC. */
    static Object add(ApiServer.Call call, boolean withCode) {
        String gid = call.field("gid");
        ApartmentApi.requireRole(call, gid, OWNER, ADMIN, SUBADMIN, INSTALLER);
        String mac = call.field("gwbtmac").toUpperCase();
        if (call.field("gwname").trim().isEmpty() || mac.isEmpty()) {
            throw new ApiServer.ApiError(1001, "网关信息不完整");
        }
        if (byMac(call.store, mac) != null) {
            throw new ApiServer.ApiError(1021, "网关已被绑定");
        }
        String code = withCode ? call.field("gwcode") : mac;
        if (!code.matches("[0-9A-Fa-f]{12}")) {
            throw new ApiServer.ApiError(1001, "网关代号错误");
        }
        Gateway gw = new Gateway();
        gw.gid = gid;
        gw.gwid = call.store.nextId();
        gw.gwname = call.field("gwname").trim();
        gw.gwcode = code;
        gw.gwbtmac = mac;
        gw.gwbatch = withCode ? "01" : "A2";
        gw.gwbtname = withCode ? call.store.<String>table("gatewayNames").get(mac) : null;
        gw.gwfloor = call.field("gwfloor");
        gw.blockname = call.field("blockname");
        gw.gwremark = call.field("gwremark");
        gw.gwtimezone = call.field("gwtimezone");
        call.store.<Gateway>table("gateways").put(gw.gwid, gw);
        if (withCode) {
            call.store.<String>table("gatewayCodes").put(mac, code);
        }
        return null;
    }

    /** A bound P01 gateway is refused; otherwise the admin code it was last given, or "0" when new. */
    static Object checkP01(ApiServer.Call call) {
        call.user();
        String mac = call.field("gwbtmac").toUpperCase();
        if (byMac(call.store, mac) != null) {
            throw new ApiServer.ApiError(1021, "网关已被绑定");
        }
        call.store.<String>table("gatewayNames").put(mac, call.field("gwbtname"));
        String code = call.store.<String>table("gatewayCodes").get(mac);
        return code == null ? "0" : code;
    }

    static Object edit(ApiServer.Call call) {
        Gateway gw = gateway(call, call.field("gwid"), OWNER, ADMIN, SUBADMIN, INSTALLER);
        if (call.field("gwname").trim().isEmpty() || call.field("gwfloor").trim().isEmpty()) {
            throw new ApiServer.ApiError(1001, "网关信息不完整");
        }
        gw.gwname = call.field("gwname").trim();
        gw.gwfloor = call.field("gwfloor");
        gw.blockname = call.field("blockname");
        gw.gwremark = call.field("gwremark");
        return null;
    }

    /** The gateway and its bindings go; the app checks the password first. */
    static Object delete(ApiServer.Call call) {
        Gateway gw = gateway(call, call.param(0), OWNER, ADMIN, SUBADMIN);
        call.store.table("gateways").remove(gw.gwid);
        call.store.table("gatewayScans").remove(gw.gwid);
        call.store.<Binding>table("gatewayLocks").values().removeIf(b -> b.gwid.equals(gw.gwid));
        return null;
    }

    static Object list(ApiServer.Call call) {
        String gid = call.param(0);
        ApartmentApi.requireRole(call, gid);
        List<Gateway> list = new ArrayList<>();
        for (Gateway gw : call.store.<Gateway>table("gateways").values()) {
            if (gw.gid.equals(gid)) {
                list.add(gw);
            }
        }
        return list;
    }

    static Object bound(ApiServer.Call call) {
        Gateway gw = gateway(call, call.param(0));
        List<Binding> list = new ArrayList<>();
        for (Binding b : call.store.<Binding>table("gatewayLocks").values()) {
            if (b.gwid.equals(gw.gwid)) {
                list.add(b);
            }
        }
        return list;
    }

    /** Each entry "mac#btname#type" names a lock of the gateway's apartment; a lock has one gateway. */
    static Object bind(ApiServer.Call call) {
        Gateway gw = gateway(call, call.field("gwid"), OWNER, ADMIN, SUBADMIN, INSTALLER);
        JsonElement macs = call.json().get("dmaclist");
        if (macs == null || !macs.isJsonArray() || ((JsonArray) macs).size() == 0) {
            throw new ApiServer.ApiError(1001, "请选择门锁");
        }
        Map<String, Binding> bindings = call.store.table("gatewayLocks");
        List<JsonObject> locks = new ArrayList<>();
        for (JsonElement e : (JsonArray) macs) {
            JsonObject lock = lock(call.store, gw, e.getAsString().split("#")[0]);
            if (lock == null) {
                throw new ApiServer.ApiError(1022, "门锁不属于此公寓: " + e.getAsString());
            }
            locks.add(lock);
        }
        int count = 0;
        for (Binding b : bindings.values()) {
            if (b.gwid.equals(gw.gwid)) {
                count++;
            }
        }
        if (count + locks.size() > MAX_LOCKS) {
            throw new ApiServer.ApiError(1023, "绑定的门锁数量不得超过" + MAX_LOCKS + "个");
        }
        for (JsonObject lock : locks) {
            Binding b = new Binding();
            b.did = text(lock, "did");
            b.gwid = gw.gwid;
            b.dnum = String.valueOf(++count);
            b.dmac = text(lock, "dmac");
            b.dbtname = text(lock, "dbtname");
            b.dbindtime = ApartmentApi.now();
            b.donlinetime = b.dbindtime;
            bindings.put(b.did, b);
        }
        return null;
    }

    static Object unbind(ApiServer.Call call) {
        Gateway gw = gateway(call, call.field("gwid"), OWNER, ADMIN, SUBADMIN, INSTALLER);
        Binding b = call.store.<Binding>table("gatewayLocks").get(call.field("did"));
        if (b == null || !b.gwid.equals(gw.gwid)) {
            throw new ApiServer.ApiError(1024, "门锁未绑定此网关");
        }
        call.store.table("gatewayLocks").remove(b.did);
        return null;
    }

    static JsonObject lock(Store store, Gateway gw, String mac) {
        JsonObject d = DeviceApi.byMac(store, mac);
        return d != null && gw.gid.equals(text(d, "gid")) ? d : null;
    }

    /** The gateway starts looking for locks; it must be online. */
    static Object scan(ApiServer.Call call) {
        Gateway gw = gateway(call, call.param(0));
        if (gw.gwstate != 1) {
            throw new ApiServer.ApiError(1025, "网关不在线");
        }
        call.store.<String>table("gatewayScans").put(gw.gwid, ApartmentApi.now());
        return null;
    }

    /** What the started scan sees: the apartment's locks with a MAC, weaker the more floors away. */
    static Object scanned(ApiServer.Call call) {
        Gateway gw = gateway(call, call.param(0));
        if (!call.store.table("gatewayScans").containsKey(gw.gwid)) {
            throw new ApiServer.ApiError(1026, "网关未开始搜索");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : DeviceApi.rooms(call.store, gw.gid)) {
            if (text(d, "dmac").isEmpty()) {
                continue;
            }
            JsonObject lock = new JsonObject();
            lock.addProperty("dmac", text(d, "dmac"));
            lock.addProperty("dbtname", text(d, "dbtname"));
            lock.addProperty("dtype", text(d, "dtypecode").isEmpty() ? "A2" : text(d, "dtypecode"));
            int floors = Math.abs(floor(text(d, "dfloor")) - floor(gw.gwfloor));
            lock.addProperty("drssi", String.valueOf(Math.min(100, 50 + 10 * floors)));
            list.add(lock);
        }
        return list;
    }

    static int floor(String floor) {
        String digits = floor.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * The version the gateway reported (hex of 5 ASCII bytes: hardware, then software): the newest
     * firmware of its hardware when that is newer, else null.
     */
    static Object ota(ApiServer.Call call) {
        call.user();
        String version = call.param(0).toLowerCase();
        if (!version.matches("([0-9a-f]{2}){2,}")) {
            throw new ApiServer.ApiError(1001, "版本号错误");
        }
        String hard = version.substring(0, 2);
        String soft = FIRMWARE.get(hard);
        if (soft == null || soft.compareTo(version.substring(2)) <= 0) {
            return null;
        }
        JsonObject update = new JsonObject();
        update.addProperty("id", Integer.parseInt(hard, 16));
        update.addProperty("gwhardver", hard);
        update.addProperty("gwsoftver", soft);
        update.addProperty("gwurl", call.url("/gateway/firmware/gw_" + hard + soft + ".zip"));
        update.addProperty("gwuptime", ApartmentApi.now());
        return update;
    }

    /** A firmware package (DFU zip) of the version its name carries. */
    static byte[] firmwareFile(String name) throws IOException {
        if (!name.matches("gw_([0-9a-f]{2})+\\.zip")) {
            throw new ApiServer.ApiError(404, "固件不存在");
        }
        String version = name.substring(3, name.length() - 4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest\":{\"application\":{\"bin_file\":\"gateway.bin\",\"dat_file\":\"gateway.dat\"}}}")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("gateway.dat"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("gateway.bin"));
            zip.write(new byte[1024]);
        }
        return out.toByteArray();
    }
}
