/*
 * Opens the home page against the test server and checks what each role sees, how rooms sort and
 * filter, and that expand state and the token persist. setUp signs in a user who owns one
 * apartment with two rooms on different floors. The static helper openRoom expands an apartment
 * row, taps its first room and returns the room carried to the screen that opens. Database reads
 * go through a worker thread and are polled with waitUntil, since the screens save their state
 * asynchronously.
 */
package com.brisario.smartapartment.page.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devadd.A2InstallOprActivity;
import com.brisario.smartapartment.page.devopr.A2OperateActivity;
import com.brisario.smartapartment.page.user.LoginActivity;
import com.brisario.smartapartment.page.yezhu.YezhuA2OprActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.common.core.net.json.JsonUtils;
import app.expand.db.GyExpandBean;
import app.common.widget.AppPrefs;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.home;
import static testsupport.ScreenSupport.homeWithRooms;
import static testsupport.ScreenSupport.row;
import static testsupport.ServerTestSupport.waitUntil;

/** The home page after log in: apartments and their rooms, search, expand state, log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ApiServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; tearDown stops it.
        server = ServerTestSupport.startServer();
        user = ServerTestSupport.signIn(server, "13800000001", "123456");
        String gid = ApartmentFixtures.apartment(server, user, "阳光公寓");
        // Room "1001" on 10楼 is added before "201" on 2楼, so the sorted order cannot come from
        // insertion order.
        ApartmentFixtures.room(server, gid, "1001", "10楼");
        ApartmentFixtures.room(server, gid, "201", "2楼");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void roomOpensTheScreenOfItsRoleAndLockType() {
        // Row 0's first room is "201": the 2楼 room sorts before the 10楼 one, so floors compare by
        // number, not as text.
        RoomBean room = openRoom(homeWithRooms(), 0, A2OperateActivity.class);
        assertEquals("201", room.getName());
        // The signed-in user created the apartment, so the room carries the owner role.
        assertEquals(RoomBean.ROLE_OWNER, room.getMdrole());
    }

    /** The room of the apartment at the row: its screen, once the row is expanded and the room tapped. */
    private static RoomBean openRoom(MainActivity home, int row, Class<?> screen) {
        // Tapping the apartment row expands it and loads its rooms.
        row(home.mainGyRv, row).performClick();
        // Waits for both the expand flag and the end of the refresh, so the room list has been
        // filled.
        waitUntil("rooms", () -> home.gyList.get(row).isExpen() && !home.mainRefresh.isRefreshing());
        row((RecyclerView) row(home.mainGyRv, row).findViewById(R.id.f_main_item_room_list), 0).performClick();
        // The role and lock type choose which screen starts, and that screen receives the room as
        // the "DEVINFO" extra.
        return (RoomBean) ServerTestSupport.nextStarted(screen).getSerializableExtra("DEVINFO");
    }

    @Test
    public void installersSeeTheirUndeliveredLocksOwnersTheirEscrowedOnesAndTenantsTheirRentedOne() {
        // A second user owns three apartments; the signed-in user joins each in a different role.
        Store.User other = ServerTestSupport.addUser(server, "13800000002", "abcdef");
        String installing = ApartmentFixtures.apartment(server, other, "工地公寓");
        // As installer the user should see only rooms on their own ticket.
        ApartmentApi.addMember(server.store, installing, user, other, ApartmentApi.INSTALLER, "");
        JsonObject ticket = new JsonObject();
        ticket.addProperty("tkid", "t1");
        ticket.addProperty("gid", installing);
        ticket.addProperty("mid", user.mid);
        server.store.<JsonObject>table("tickets").put("t1", ticket);
        // Room 301 is tied to ticket t1, which is assigned to the user; room 302 has no ticket.
        ApartmentFixtures.room(server, installing, "301", "3楼").addProperty("tkid", "t1");
        ApartmentFixtures.room(server, installing, "302", "3楼");
        String escrowed = ApartmentFixtures.apartment(server, other, "托管公寓");
        // As YEZHU the user should see only rooms held in escrow for them.
        ApartmentApi.addMember(server.store, escrowed, user, other, ApartmentApi.YEZHU, "");
        OrderApi.Escrow escrow = new OrderApi.Escrow();
        escrow.gid = escrowed;
        escrow.did = ApartmentFixtures.room(server, escrowed, "401", "4楼").get("did").getAsString();
        escrow.mid = user.mid;
        server.store.<OrderApi.Escrow>table("escrows").put(escrow.did, escrow);
        ApartmentFixtures.room(server, escrowed, "402", "4楼");
        // No membership here; the user's only link is a rental order.
        String rented = ApartmentFixtures.apartment(server, other, "出租公寓");
        OrderApi.Order order = new OrderApi.Order();
        order.roid = "RENTER" + server.store.nextId();
        order.did = ApartmentFixtures.room(server, rented, "501", "5楼").get("did").getAsString();
        order.mid = user.mid;
        order.rentstarttime = "2024-01-01 14:00:00";
        // The end time lies far in the future, so the order is still running.
        order.rentendtime = "2099-01-01 12:00:00";
        server.store.<OrderApi.Order>table("orders").put(order.roid, order);
        ApartmentFixtures.room(server, rented, "502", "5楼");
        MainActivity home = home();
        // The escrowed apartment is listed first.
        assertEquals("托管公寓", home.gyList.get(0).getGname());
        assertEquals("401", openRoom(home, 0, YezhuA2OprActivity.class).getName());
        assertEquals("301", openRoom(home, 1, A2InstallOprActivity.class).getName());
        // The installer apartment lists only 301, not 302.
        assertEquals(1, home.gyList.get(1).getRooms().size());
        assertEquals(GyBean.GROUP_ROLE_TENANT, home.gyList.get(3).getRoleid());
        // The tenant's rooms arrive after the list, so they are polled for.
        waitUntil("tenant's rooms", () -> home.gyList.get(3).getRooms() != null);
        assertEquals(1, home.gyList.get(3).getRooms().size());
        // The tenant apartment lists only the rented 501, with the tenant role.
        assertEquals(RoomBean.ROLE_TENANT, home.gyList.get(3).getRooms().get(0).getMdrole());
    }

    @Test
    public void roomsSortByBlockThenFloorThenPublicLocksThenName() {
        // Five locks across two buildings, floors and the public flag, parsed by the app's own
        // JSON reader.
        List<LockDeviceBean> locks = JsonUtils.fromJson("[{dname:'A10',dfloor:'2楼',dpubflag:'0',blockname:'1栋'},"
                + "{dname:'A2',dfloor:'2楼',dpubflag:'0',blockname:'1栋'},{dname:'G',dfloor:'2楼',dpubflag:'1',blockname:'1栋'},"
                + "{dname:'B1',dfloor:'10楼',dpubflag:'0',blockname:'1栋'},{dname:'C1',dfloor:'1楼',dpubflag:'0',blockname:'2栋'}]",
                new TypeToken<List<LockDeviceBean>>() { }.getType());
        home().sortLockDevices(locks);
        List<String> names = new ArrayList<>();
        for (LockDeviceBean lock : locks) {
            names.add(lock.getDname());
        }
        // Worked order: within 1栋 the 2楼 locks come before 10楼, the public G leads its floor, A2
        // precedes A10, so names compare by number, and 2栋's C1 comes last despite being on 1楼.
        assertEquals("[G, A2, A10, B1, C1]", names.toString());
    }

    @Test
    public void searchShowsOnlyTheMatchingRooms() {
        MainActivity home = homeWithRooms();
        home.mainSrarchGyEd.setText("201");
        // Runs the delayed work posted by the text change, 600 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> shown = new ArrayList<>();
        for (RoomBean room : home.gyAdapter.getData().get(0).getRooms()) {
            // Rooms stay in the list; the search only flags which ones are shown.
            if (room.isSearchShow()) {
                shown.add(room.getName());
            }
        }
        assertEquals("[201]", shown.toString());
    }

    /** The expand records in the database (read off the main thread, as Room wants). */
    private static List<GyExpandBean> stored() throws Exception {
        // Room rejects queries on the main thread by default, so the read runs on a new thread and
        // get() blocks until it finishes.
        FutureTask<List<GyExpandBean>> read = new FutureTask<>(() -> MyApplication.getInstance().getDao().getAll());
        new Thread(read).start();
        return read.get();
    }

    @Test
    public void expandStateIsKeptInTheDatabase() throws Exception {
        // Closing the first home page writes a default expand record for the one apartment.
        home().finish();
        waitUntil("default rows", () -> call(() -> stored().size() == 1));
        MainActivity second = home();
        // The second page must have loaded the records before a tap, or the tap's change may not
        // be saved.
        waitUntil("rows read", () -> second.gyExpandBeanList != null);
        row(second.mainGyRv, 0).performClick();
        // The tap's expanded state reaches the database, and a third page starts expanded.
        waitUntil("saved", () -> call(() -> stored().get(0).isExpand()));
        MainActivity third = home();
        waitUntil("restored", () -> third.gyList.get(0).isExpen());
    }

    /**
     * Wraps checked exceptions so stored() can be used inside waitUntil conditions; any failure
     * ends the test as an AssertionError.
     */
    private static boolean call(Callable<Boolean> check) {
        try {
            return check.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logOutClearsTheTokenAndOpensLogIn() {
        MainActivity home = home();
        home.mainExit.performClick();
        // Log out leaves an empty token in AppPrefs and starts the log-in screen.
        assertEquals("", AppPrefs.getToken(home));
        Intent login = ServerTestSupport.nextStarted(LoginActivity.class);
        assertNotNull(login);
    }
}
