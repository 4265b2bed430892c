/*
 * Puts rows straight into the server store as the app's own apartment and lock setup would leave
 * them, so tests can open screens that already list an apartment and its rooms. apartment()
 * returns the gid that room() takes, and roomBean() turns a room row into the bean screens are
 * started with.
 */
package testsupport;

import com.brisario.smartapartment.net.bean.RoomBean;
import com.google.gson.JsonObject;

import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.Store;

/**
 * Apartments and rooms in the server stand-in's store, as creating an apartment and adding locks
 * leave them, for tests that start from the home page.
 */
public final class ApartmentFixtures {

    private ApartmentFixtures() {
    }

    /** A new apartment of the owner; returns its gid. */
    public static String apartment(ApiServer server, Store.User owner, String name) {
        ApartmentApi.Group group = new ApartmentApi.Group();
        // The id comes from the store's nextId(), the same counter room() uses for device ids.
        group.gid = server.store.nextId();
        group.mid = owner.mid;
        group.gname = name;
        group.gaddress = "广东省深圳市南山区#1号";
        group.gphone = "0755";
        group.dhotelkey = "12345678";
        server.store.<ApartmentApi.Group>table("groups").put(group.gid, group);
        ApartmentApi.addMember(server.store, group.gid, owner, owner, ApartmentApi.OWNER, ApartmentApi.ALL_PRIORITIES);
        return group.gid;
    }

    /** A private A2 lock (room) of the apartment; returns the row to adjust. */
    public static JsonObject room(ApiServer server, String gid, String name, String floor) {
        JsonObject d = new JsonObject();
        d.addProperty("did", server.store.nextId());
        d.addProperty("gid", gid);
        d.addProperty("dname", name);
        d.addProperty("dfloor", floor);
        d.addProperty("blockname", "");
        d.addProperty("dpubflag", "0");
        d.addProperty("drentstatus", "0");
        d.addProperty("droomtype", "1房");
        d.addProperty("dtypecode", "A2");
        // The MAC follows the number of device rows: the first room in an empty table gets
        // C4:00:00:00:00:01, the second ...:02, so rooms can be matched with locks of those MACs.
        d.addProperty("dmac", "C4:00:00:00:00:0" + (server.store.table("devices").size() + 1));
        d.addProperty("dbtauthkey", "12345678");
        d.addProperty("prinum", "");
        d.addProperty("pubdid", "");
        server.store.<JsonObject>table("devices").put(d.get("did").getAsString(), d);
        return d;
    }

    /** The room row as the app's RoomBean of the given lock type and public flag. */
    public static RoomBean roomBean(JsonObject d, String type, String pubflag) {
        // Id, apartment and name come from the row; type and public flag come from the arguments,
        // not from the row's dtypecode and dpubflag.
        RoomBean r = new RoomBean();
        r.setDid(d.get("did").getAsString());
        r.setGid(d.get("gid").getAsString());
        r.setName(d.get("dname").getAsString());
        r.setDtype(type);
        r.setDpubflag(pubflag);
        return r;
    }
}
