/*
 * Drives the tenant screens under Robolectric against the ApiServer store and a LockStandIn. The
 * setup is a landlord's room whose lock is addressed by MAC and holds a running order of the
 * signed-in tenant. Each test starts one screen with the room as the home page lists it. It then
 * moves the clock with runClockUntil until the lock or the server reaches the wanted state, and
 * checks the lock's maps (auths, records, cards, passwords, fingers) and the server tables
 * (tenantAuths, lockRecords, deviceBinds). The screen field always holds the last controller
 * started, and tearDown destroys it, so a test that opens a second screen must destroy the first
 * itself.
 */
package com.brisario.smartapartment.page;

import android.app.Activity;
import android.content.Intent;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.lock.LockStandIn;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.homeWithRooms;
import static testsupport.ScreenSupport.tap;
import static testsupport.ServerTestSupport.FAST_PACE;
import static testsupport.ServerTestSupport.runClockUntil;
import static testsupport.ServerTestSupport.waitUntil;

/** A tenant's own lock (the older screens, started by the host with the room as DEVINFO). */
@RunWith(RobolectricTestRunner.class)
public class TenantTest {

    /**
     * The room's dmac and the installed lock both use this value, which is how the screens reach
     * this lock for the room.
     */
    private static final String MAC = "C4:00:00:00:00:21";

    private ApiServer server;
    private LockStandIn lock;
    private JsonObject device;
    /**
     * Taken once in setUp; the delete checks read it again to see the binds the screens removed.
     */
    private Map<String, JsonObject> binds;
    /**
     * The controller of the screen started last; tearDown shuts down only this one.
     */
    private ActivityController<?> screen;

    /** A lock with a running order of the signed-in tenant that grants him a Bluetooth key (his number 10). */
    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User landlord = ServerTestSupport.addUser(server, "13800000001", "123456");
        Store.User tenant = ServerTestSupport.signIn(server, "13900000002", "123456");
        // The landlord's apartment gets one room on floor 1, whose row is the device the order and
        // lock refer to.
        device = ApartmentFixtures.room(server, ApartmentFixtures.apartment(server, landlord, "阳光公寓"), "101", "1楼");
        device.addProperty("dmac", MAC);
        OrderApi.Order order = new OrderApi.Order();
        // A fresh store id keeps the order key unique in the orders table.
        order.roid = "RENTER" + server.store.nextId();
        order.did = device.get("did").getAsString();
        order.gid = device.get("gid").getAsString();
        order.mid = tenant.mid;
        // The rental window spans the test run, so the order counts as running.
        order.rentstarttime = "2024-01-01 14:00:00";
        order.rentendtime = "2099-01-01 12:00:00";
        // The order's Bluetooth setting, which is what lets the screens write the tenant's key to
        // the lock.
        order.authbtset = "{\"flag\":1}";
        // Put straight into the store, so no order screen is involved.
        server.store.<OrderApi.Order>table("orders").put(order.roid, order);
        binds = server.store.table("deviceBinds");
        // Installed under MAC so the screens find it, and removed again in tearDown.
        lock = LockStandIn.a2(MAC).install();
        // The password is set before any screen starts and connects.
        lock.password = "12345678";
    }

    @After
    public void tearDown() {
        // A screen left started would still hear the lock's events (EventBus) in the next test.
        screen.pause().stop().destroy();
        // The lock and server go only after the screen is destroyed, so its shutdown still runs
        // against both.
        lock.remove();
        server.stop();
    }

    /** The screen started with the room as the tenant's home page holds it (the host's start). */
    private <T extends Activity> T start(Class<T> type) {
        // This is the first room of the first apartment on the tenant's home page, which is
        // setUp's room because the order is the tenant's only one.
        RoomBean room = homeWithRooms().gyList.get(0).getRooms().get(0);
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("DEVINFO", room));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so the screen may already
        // be connecting when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // A second start replaces this, so a caller that keeps the first screen must shut it down
        // itself.
        screen = controller;
        return controller.get();
    }

    @Test
    public void tenantOpensHisLockAfterItTookHisKey() {
        TenantActivity screen = start(TenantActivity.class);
        // tenantAuths is set once the screen has fetched the tenant's keys from the server, before
        // anything reaches the lock.
        waitUntil("keys fetched", () -> screen.tenantAuths != null);
        // The key "0a" is the tenant's number 10 in hex, and it appears when the screen has
        // written his key to the lock.
        runClockUntil("key on the lock", FAST_PACE, () -> lock.auths.containsKey("0a"));
        // The only tenantAuths row is the key written above; it is kept so its done flag can be
        // polled.
        JsonObject key = server.store.<JsonObject>table("tenantAuths").values().iterator().next();
        // The server marks the key done after the lock took it, so it is no longer waiting.
        runClockUntil("key no longer waiting", FAST_PACE, () -> key.get("done").getAsBoolean());
        // The battery text is the lock's reported level with a percent sign.
        assertEquals("86%", screen.tenantLockPower.getText().toString());

        click(screen.tenantLockopen);
        // Each open adds one record on the lock; the record's index 1 is the key number that
        // opened it.
        runClockUntil("lock opened", FAST_PACE, () -> lock.records.size() == 1);
        assertEquals("0a", lock.records.get(0)[1]);
        // Index 2 is the record's time, twelve digits with two per field and the year first. It is
        // set here so the listed time can be checked exactly.
        lock.records.get(0)[2] = "261214101728";

        // The door reported closed starts the record sync: read, uploaded, cleared on the lock.
        runClockUntil("records synced", FAST_PACE, () -> lock.records.isEmpty());
        click(screen.tenantLockRecord);
        // The opener is kept because start() replaces this.screen; it is destroyed by hand once
        // the list is up, leaving only the list for tearDown.
        ActivityController<?> opener = this.screen;
        // The list is built from the intent the tenant screen actually sent, so its extras are the
        // real ones.
        TenantOprRecordActivity list = start(TenantOprRecordActivity.class, ServerTestSupport.nextStarted(TenantOprRecordActivity.class));
        opener.pause().stop().destroy();
        runClockUntil("open listed", FAST_PACE, () -> list.deviceOrderAdapter.getData().size() == 1);
        // The twelve digits set above come back from the server as yyyy-MM-dd HH:mm:ss.
        assertEquals("2026-12-14 10:17:28", list.deviceOrderAdapter.getData().get(0).getDopentime());
        click(list.roomOperateType);
        // Filtering on the Bluetooth entry keeps the record, so the open was stored as a Bluetooth
        // open.
        click(list.popOpr.getContentView().findViewById(R.id.item_record_ble));
        assertEquals(1, list.deviceOrderAdapter.getData().size());
    }

    @Test
    public void recordsReadWhileTheScreenWasAwayAreReadAgainWithTheNextOpen() {
        TenantActivity screen = start(TenantActivity.class);
        runClockUntil("key on the lock", FAST_PACE, () -> lock.auths.containsKey("0a"));
        click(screen.tenantLockopen);
        runClockUntil("lock opened", FAST_PACE, () -> lock.records.size() == 1);
        lock.records.get(0)[2] = "261214101728";
        // Paused and stopped, the screen stays alive but away while the door closes and the
        // records are read.
        this.screen.pause().stop();
        // One second of clock time is enough for the read; as the label says, nothing is uploaded
        // while the screen is away.
        long away = System.currentTimeMillis() + 1000;
        runClockUntil("door closed and records read, none uploaded", FAST_PACE, () -> System.currentTimeMillis() > away);
        // Back in front, the next open reads the lock again and must upload both records,
        // including the one read while away.
        this.screen.restart().resume();
        click(screen.tenantLockopen);
        runClockUntil("lock opened again", FAST_PACE, () -> lock.records.size() == 2);
        // A later time than the first, so the two uploads can be told apart.
        lock.records.get(1)[2] = "261214101830";
        runClockUntil("records synced", FAST_PACE, () -> lock.records.isEmpty());
        List<String> times = new ArrayList<>();
        server.store.<JsonObject>table("lockRecords").values().forEach(r -> times.add(r.get("dopentime").getAsString()));
        // Both times are present in store order, so the record read while away was not lost.
        assertEquals(Arrays.asList("2026-12-14 10:17:28", "2026-12-14 10:18:30"), times);
    }

    @Test
    public void tenantAddsRenamesAndDeletesACard() {
        TenantCardActivity screen = start(TenantCardActivity.class);
        // isConnect turns true once the screen's link to the lock is up; adding starts only after
        // that.
        runClockUntil("connected", FAST_PACE, () -> screen.isConnect);
        click(screen.rlRight);
        click(screen.cardAddBtn);
        runClockUntil("card listed", FAST_PACE, () -> screen.tenantCardAdapter.getData().size() == 1);
        // The slot is the card's bind number and also its key in lock.cards, whose value is the
        // tenant's number "0a".
        String slot = screen.tenantCardAdapter.getData().get(0).getBindnum();
        assertEquals("0a", lock.cards.get(slot));
        // A new card is named 门卡 followed by its slot until the tenant renames it.
        assertEquals("门卡" + slot, screen.tenantCardAdapter.getData().get(0).getBindnote());

        // Tapping the row opens the rename dialog, and its right button saves the typed name.
        click(screen.cardListRv.findViewHolderForAdapterPosition(0).itemView);
        screen.dialogBuillder.inputField.setText("前门卡");
        click(screen.dialogBuillder.rightButton);
        runClockUntil("card renamed", FAST_PACE, () -> "前门卡".equals(screen.tenantCardAdapter.getData().get(0).getBindnote()));

        // tap clicks the delete view inside row 0.
        tap(screen.cardListRv, 0, R.id.item_card_delete);
        // The delete counts only when both the server bind and the list row are gone.
        runClockUntil("card deleted", FAST_PACE, () -> binds.isEmpty() && screen.tenantCardAdapter.getData().isEmpty());
        assertTrue(lock.cards.isEmpty());
    }

    @Test
    public void tenantAddsAndDeletesAPassword() {
        TenantChangePasswordActivity screen = start(TenantChangePasswordActivity.class);
        runClockUntil("connected", FAST_PACE, () -> screen.isConnect);
        click(screen.rlRight);
        screen.tenantPasswordTv.setText("135790");
        click(screen.tenantPasswordAdd);
        runClockUntil("password listed", FAST_PACE, () -> screen.tenantPWDAdapter.getData().size() == 1);
        // The lock keeps the password under the bind number the list shows, and the list shows the
        // password text itself.
        assertEquals("135790", lock.passwords.get(screen.tenantPWDAdapter.getData().get(0).getBindnum()));
        assertEquals("135790", screen.tenantPWDAdapter.getData().get(0).getBindcontext());
        // The add control is opened again for each password.
        click(screen.rlRight);
        screen.tenantPasswordTv.setText("246802");
        click(screen.tenantPasswordAdd);
        runClockUntil("second password listed", FAST_PACE, () -> screen.tenantPWDAdapter.getData().size() == 2);
        // Both passwords are now on the lock.
        assertEquals("[135790, 246802]", lock.passwords.values().toString());

        // Row 0 is deleted; afterwards one bind and one row remain, and the lock keeps only the
        // password that row still shows.
        tap(screen.passwordListRv, 0, R.id.item_pwd_delete);
        runClockUntil("password deleted", FAST_PACE, () -> binds.size() == 1 && screen.tenantPWDAdapter.getData().size() == 1);
        assertEquals("[" + screen.tenantPWDAdapter.getData().get(0).getBindcontext() + "]", lock.passwords.values().toString());
    }

    @Test
    public void tenantAddsAndDeletesAFingerprint() {
        TenantZWActivity screen = start(TenantZWActivity.class);
        runClockUntil("connected", FAST_PACE, () -> screen.isConnect);
        click(screen.rlRight);
        click(screen.fingerAddBtn);
        runClockUntil("fingerprint listed", FAST_PACE, () -> screen.tenantZWAdapter.getData().size() == 1);
        // As with cards, the fingerprint's bind number keys lock.fingers to the tenant's number
        // "0a".
        assertEquals("0a", lock.fingers.get(screen.tenantZWAdapter.getData().get(0).getBindnum()));

        tap(screen.fingerListRv, 0, R.id.item_zw_delete);
        runClockUntil("fingerprint deleted", FAST_PACE, () -> binds.isEmpty() && screen.tenantZWAdapter.getData().isEmpty());
        assertTrue(lock.fingers.isEmpty());
    }

    @Test
    public void tenantListsAndFiltersTheLocksRecords() {
        // Three records of open types 0, 2 and 3 go straight into the store, each with its own
        // number and time.
        for (int type : new int[]{0, 2, 3}) {
            JsonObject r = new JsonObject();
            r.addProperty("did", device.get("did").getAsString());
            r.addProperty("dopentype", type);
            r.addProperty("dopennum", "0" + type);
            r.addProperty("dopenname", "10");
            r.addProperty("mname", "10");
            // type + 1 gives a one-digit day, so the "0" prefix keeps the time well formed for
            // every type used.
            r.addProperty("dopentime", "2024-05-0" + (type + 1) + " 10:00:00");
            server.store.<JsonObject>table("lockRecords").put(server.store.nextId(), r);
        }
        // Started directly with only the DID, not from the tenant screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenantOprRecordActivity.class)
                .putExtra(TenantOprRecordActivity.DID, device.get("did").getAsString());
        TenantOprRecordActivity screen = start(TenantOprRecordActivity.class, intent);
        runClockUntil("records listed", FAST_PACE, () -> screen.deviceOrderAdapter.getData().size() == 3);

        click(screen.roomOperateType);
        assertTrue(screen.popOpr.isShowing());
        // The fingerprint entry keeps only dopentype 2, the one record of that type.
        click(screen.popOpr.getContentView().findViewById(R.id.item_record_zw));
        assertEquals(1, screen.deviceOrderAdapter.getData().size());
        assertEquals(2, screen.deviceOrderAdapter.getData().get(0).getDopentype());
        // Choosing an entry closes the popup and unchecks the type box.
        assertTrue(!screen.popOpr.isShowing() && !screen.cbOperateType.isChecked());
    }
}
