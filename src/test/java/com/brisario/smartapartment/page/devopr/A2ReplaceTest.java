/*
 * Replaces the A2 lock of one room with another lock, once by picking it from a nearby list and
 * once by scanning its code. Both paths start from menu item 2 of the room screen with the account
 * password, via A2LockTest.menu. Each succeeds when the room's dmac becomes the new lock's address
 * and the new lock carries the old lock's password.
 */
package com.brisario.smartapartment.page.devopr;

import com.brisario.smartapartment.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bertsir.zbar.QrManager;
import standin.lock.LockStandIn;
import standin.server.ApiServer;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static com.brisario.smartapartment.page.devopr.A2LockTest.menu;
import static org.junit.Assert.assertEquals;
import static testsupport.ScreenSupport.openRoom;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.tap;
import static testsupport.ServerTestSupport.freshBle;
import static testsupport.ServerTestSupport.REPLY_PACE;
import static testsupport.ServerTestSupport.runClockUntil;
import static testsupport.ServerTestSupport.settle;

/** An A2 room's lock replaced by a new lock found nearby. */
@RunWith(RobolectricTestRunner.class)
public class A2ReplaceTest {

    private ApiServer server;
    private JsonObject room;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        room = ApartmentFixtures.room(server, ApartmentFixtures.apartment(server,
                ServerTestSupport.signIn(server, "13800000001", "123456"), "阳光公寓"), "101", "1楼");
        // The room holds an offline key before the replacement.
        room.addProperty("dbtoffkey", "1357924680");
        // The old lock's password, which each test expects to find on the new lock.
        LockStandIn.a2(room.get("dmac").getAsString()).install().password = "12345678";
        freshBle();
    }

    @After
    public void tearDown() {
        settle();
        server.stop();
    }

    @Test
    public void replacesTheLockWithANewOneNearby() {
        // A second lock at another address, the one the room should move to.
        LockStandIn fresh = LockStandIn.a2("C4:00:00:00:00:09").install();
        A2OperateActivity operate = openRoom(A2OperateActivity.class);
        menu(operate, R.id.dev_operate_pop_item2, "123456");
        A2ReplaceByBleActivity screen = opened(A2ReplaceByBleActivity.class);
        // The nearby list must hold exactly one lock.
        runClockUntil("new lock listed", REPLY_PACE, () -> screen.bleAdapter.getData().size() == 1);
        // tap hits the ble_add view inside row 0 rather than the row itself.
        tap(screen.devreplaceBleRv, 0, R.id.ble_add);
        runClockUntil("replaced", REPLY_PACE, () -> fresh.mac.equals(room.get("dmac").getAsString()));
        assertEquals("12345678", fresh.password);
    }

    @Test
    public void replacesTheLockWithTheOneWhoseCodeIsScanned() {
        LockStandIn fresh = LockStandIn.a2("C4:00:00:00:00:09").install();
        menu(openRoom(A2OperateActivity.class), R.id.dev_operate_pop_item2, "123456");
        opened(A2ReplaceByBleActivity.class).rlRight.performClick();
        // The scanned text starts with a factory number before the first colon, followed by the
        // new lock's address. The assertions below show both are taken from it.
        QrManager.getInstance().setScanContent("A2000009:C4:00:00:00:00:09:20240101");
        opened(A2ReplaceByQrActivity.class);
        runClockUntil("replaced", REPLY_PACE, () -> fresh.mac.equals(room.get("dmac").getAsString()));
        // The factory number is stored on the room as well as the new address.
        assertEquals("A2000009", room.get("dfactorynum").getAsString());
        assertEquals("12345678", fresh.password);
    }
}
