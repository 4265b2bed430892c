/*
 * Tests a lock owner's flows under Robolectric against a server seeded in setUp with a signed-in
 * manager, one apartment and one room. One test has the manager add and then delete the owner's
 * account, and checks the escrow record keyed by the room's did and the owner's apartment
 * membership. The others install a simulated lock at the room's MAC address, seed escrows and
 * orders directly, open the owner's lock screen, and advance the clock with runClockUntil until
 * the lock state, record lists or order rows appear.
 */
package com.brisario.smartapartment.page.yezhu;

import android.content.Intent;
import android.view.View;

import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.order.A2OrderUpdateActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.lock.LockStandIn;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.openRoom;
import static testsupport.ScreenSupport.opened;
import static testsupport.ServerTestSupport.freshBle;
import static testsupport.ServerTestSupport.FAST_PACE;
import static testsupport.ServerTestSupport.runClockUntil;

/** A lock's owner (role 9): his account kept by the apartment's manager, and his own lock screen. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {

    private ApiServer server;
    private String gid;
    /**
     * The room's JSON as the server returned it. Its did, dmac and dbtauthkey feed both the
     * RoomBean extras and the simulated locks.
     */
    private JsonObject room;

    @Before
    public void setUp() throws Exception {
        // The signed-in manager owns the apartment that every test's room belongs to.
        server = ServerTestSupport.startServer();
        Store.User manager = ServerTestSupport.signIn(server, "13800000001", "123456");
        gid = ApartmentFixtures.apartment(server, manager, "阳光公寓");
        room = ApartmentFixtures.room(server, gid, "101", "1楼");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the RoomBean a screen receives as its extra, typed as an A2 private lock. The MAC and
     * auth key copied from the room let the screen reach the lock installed with the same values.
     */
    private RoomBean roomBean(JsonObject d) {
        RoomBean r = ApartmentFixtures.roomBean(d, RoomBean.A2_LOCK, RoomBean.PRIVATE_LOCK);
        r.setDmac(d.get("dmac").getAsString());
        r.setDbtauthkey(d.get("dbtauthkey").getAsString());
        return r;
    }

    @Test
    public void managerAddsAndDeletesTheOwnersAccount() {
        Store.User owner = ServerTestSupport.addUser(server, "13700000009", "123456");
        // This screen reads its room from the DEV_INFO extra, while the lock screens below use
        // DEVINFO.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YezhuMangerActivity.class).putExtra("DEV_INFO", roomBean(room));
        YezhuMangerActivity screen = Robolectric.buildActivity(YezhuMangerActivity.class, intent).setup().get();
        screen.yezhuMangerNameed.setText("业主甲");
        screen.yezhuMangerAccount.setText("13700000009");
        click(screen.rlRight);
        // The delete action becomes visible only once the add has succeeded, so its visibility
        // marks the owner as added.
        runClockUntil("owner added", FAST_PACE, () -> screen.yezhuMangerDelTv.getVisibility() == View.VISIBLE);
        // The escrow is keyed by the room's did and must name the owner, with orderflag set and
        // openflag cleared.
        OrderApi.Escrow e = server.store.<OrderApi.Escrow>table("escrows").get(room.get("did").getAsString());
        assertEquals(owner.mid, e.mid);
        assertEquals(1, e.orderflag);
        assertEquals(0, e.openflag);
        assertEquals(ApartmentApi.YEZHU, ApartmentApi.member(server.store, gid, owner).roleid);

        click(screen.yezhuMangerDelTv);
        // Deleting asks for confirmation first, so the dialog's right button confirms it.
        click(screen.dialogBuilder.rightButton);
        runClockUntil("owner deleted", FAST_PACE, screen::isFinishing);
        // Deleting must remove both the escrow and the owner's membership in the apartment.
        assertTrue(server.store.table("escrows").isEmpty());
        assertNull(ApartmentApi.member(server.store, gid, owner));
    }

    @Test
    public void ownerOpensHisLockAndSeesItsOrders() {
        LockStandIn lock = LockStandIn.a2(room.get("dmac").getAsString()).install();
        // The lock's password equals the room's dbtauthkey, which roomBean passes to the screen.
        lock.password = room.get("dbtauthkey").getAsString();
        OrderApi.Order order = new OrderApi.Order();
        order.roid = "RENTER20240101120000" + server.store.nextId();
        order.did = room.get("did").getAsString();
        order.gid = gid;
        order.maccount = "13900000002";
        order.mname = "张三";
        order.rentstarttime = "2024-01-01 14:00:00";
        // The rental runs from a past start to a far future end, so the order is current while the
        // test runs.
        order.rentendtime = "2099-01-01 12:00:00";
        order.rentregtime = ApartmentApi.now();
        server.store.<OrderApi.Order>table("orders").put(order.roid, order);
        Store.User owner = ServerTestSupport.signIn(server, "13700000009", "123456");
        OrderApi.Escrow e = new OrderApi.Escrow();
        e.did = order.did;
        e.gid = gid;
        e.mid = owner.mid;
        e.account = owner.maccount;
        // All three flags are on, so the owner may open the lock and see both its orders and its
        // records.
        e.openflag = e.orderflag = e.recordflag = 1;
        server.store.<OrderApi.Escrow>table("escrows").put(e.did, e);
        ApartmentApi.addMember(server.store, gid, owner, owner, ApartmentApi.YEZHU, "");

        RoomBean r = roomBean(room);
        // The bean's flags mirror the escrow, and the screen reads them from its extra.
        r.setOpenflag(1);
        r.setOrderflag(1);
        r.setRecordflag(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YezhuA2OprActivity.class).putExtra("DEVINFO", r);
        YezhuA2OprActivity screen = Robolectric.buildActivity(YezhuA2OprActivity.class, intent).setup().get();
        runClockUntil("orders shown", FAST_PACE, () -> screen.deviceOrderAdapter.getData().size() == 1);
        click(screen.devYezhuOperateLockopen);
        runClockUntil("lock opened", FAST_PACE, () -> "已开锁".equals(screen.devYezhuOperateLockState.getText().toString()));
        // The lock keeps one record per opening, so exactly one proves a single open.
        assertEquals(1, lock.records.size());

        click(screen.devYezhuOperateOpenList);
        YezhuDevOprRecordActivity list = opened(YezhuDevOprRecordActivity.class);
        runClockUntil("open record listed", FAST_PACE, () -> list.recordAdapter.getData().size() == 1);
        // The listed record must carry the type value stored for the owner's opening.
        assertEquals(3, list.recordAdapter.getData().get(0).getDopentype());

        // Clicking the first order row must open the order detail for that order, in view-only
        // mode.
        click(screen.devYezhuOperateRv.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = ServerTestSupport.nextStarted(A2OrderUpdateActivity.class);
        assertEquals(order.roid, ((OrderitemBean) detail.getSerializableExtra("ORDER_ITEM")).getRoid());
        assertTrue(detail.getBooleanExtra("IS_ONLY_SEE", false));
    }

    @Test
    public void ownerOpensHisP01Lock() {
        room.addProperty("dtypecode", "01");
        LockStandIn lock = LockStandIn.p01(room.get("dmac").getAsString()).install();
        // This lock checks the room's dbtauthkey as its communication key.
        lock.commKey = room.get("dbtauthkey").getAsString();
        Store.User owner = ServerTestSupport.signIn(server, "13700000009", "123456");
        JsonObject a2Room = ApartmentFixtures.room(server, gid, "102", "1楼");
        // Both rooms get an escrow for the owner, with only openflag set.
        for (JsonObject d : new JsonObject[]{room, a2Room}) {
            OrderApi.Escrow e = new OrderApi.Escrow();
            e.did = d.get("did").getAsString();
            e.gid = gid;
            e.mid = owner.mid;
            e.openflag = 1;
            server.store.<OrderApi.Escrow>table("escrows").put(e.did, e);
        }
        ApartmentApi.addMember(server.store, gid, owner, owner, ApartmentApi.YEZHU, "");
        freshBle();
        // His A2 lock first, in the same session; its screen leaves its A2 handler on.
        LockStandIn a2Lock = LockStandIn.a2(a2Room.get("dmac").getAsString()).install();
        a2Lock.password = a2Room.get("dbtauthkey").getAsString();
        RoomBean r = roomBean(a2Room);
        r.setOpenflag(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YezhuA2OprActivity.class).putExtra("DEVINFO", r);
        ActivityController<YezhuA2OprActivity> a2 = Robolectric.buildActivity(YezhuA2OprActivity.class, intent).setup();
        click(a2.get().devYezhuOperateLockopen);
        runClockUntil("A2 lock opened", FAST_PACE, () -> "已开锁".equals(a2.get().devYezhuOperateLockState.getText().toString()));
        // The A2 screen is fully destroyed before the P01 screen opens. The P01 open must still
        // work with the A2 handler left over from it.
        a2.pause().stop().destroy();

        YezhuP01OprActivity screen = openRoom(YezhuP01OprActivity.class);
        click(screen.devYezhuOperateLockopen);
        runClockUntil("lock opened", FAST_PACE, () -> "已开锁".equals(screen.devYezhuOperateLockState.getText().toString()));
        // Each record's second element holds the account that opened the lock, which must be the
        // owner's.
        assertEquals(owner.maccount, lock.records.get(0)[1]);
    }
}
