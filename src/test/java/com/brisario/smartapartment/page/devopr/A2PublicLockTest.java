/*
 * Drives the A2 public-lock screen of a gate room that shares an apartment with an inner room.
 * setUp marks the gate room public with dpubflag 1, gives the inner room an offline key in
 * dbtoffkey, and installs a lock at each room's dmac. Only the gate lock is kept for assertions.
 * Every test enters through screen(), then checks the gate lock's offline map or the shared room
 * objects.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.v7.widget.RecyclerView;

import com.brisario.smartapartment.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.lock.LockStandIn;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ScreenSupport.openRoom;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.row;
import static testsupport.ScreenSupport.touch;
import static testsupport.ServerTestSupport.freshBle;
import static testsupport.ServerTestSupport.REPLY_PACE;
import static testsupport.ServerTestSupport.runClockUntil;
import static testsupport.ServerTestSupport.settle;

/** An A2 public lock: opened from its room row, with the inner and virtual locks it opens. */
@RunWith(RobolectricTestRunner.class)
public class A2PublicLockTest {

    private ApiServer server;
    private LockStandIn lock;
    private JsonObject pub;
    /**
     * Shared with the store, so binding shows up in this object's pubdid.
     */
    private JsonObject inner;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        String gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
        pub = ApartmentFixtures.room(server, gid, "大门", "1楼");
        pub.addProperty("dpubflag", "1");
        inner = ApartmentFixtures.room(server, gid, "201", "2楼");
        inner.addProperty("dbtoffkey", "2468013579");
        lock = LockStandIn.a2(pub.get("dmac").getAsString()).install();
        lock.password = "12345678";
        // The inner room's lock is installed so the gate screen can find it nearby. It is not
        // kept.
        LockStandIn.a2(inner.get("dmac").getAsString()).install();
        freshBle();
    }

    @After
    public void tearDown() {
        settle();
        server.stop();
    }

    private A2PublicOprActivity screen() {
        A2PublicOprActivity screen = openRoom(A2PublicOprActivity.class);
        // Every test starts only once boundRooms has loaded.
        runClockUntil("locks loaded", REPLY_PACE, () -> screen.lockBinder.boundRooms != null);
        return screen;
    }

    @Test
    public void opensThePublicLock() {
        A2PublicOprActivity screen = screen();
        screen.devPubLockopen.performClick();
        runClockUntil("opened", REPLY_PACE, () -> "已开锁".equals(screen.devPubLockState.getText().toString()));
        // Either outcome is accepted: the lock is in public mode, or it has taken a record.
        assertTrue(lock.publicMode || !lock.records.isEmpty());
    }

    @Test
    public void bindsAnInnerLockNearby() {
        A2PublicOprActivity screen = screen();
        screen.devPubAdd.performClick();
        RecyclerView nearby = screen.lockSelDialog.dialog.findViewById(R.id.publicRecycler);
        // Row 0 is selected, then the selection dialog is submitted and the confirm dialog
        // accepted.
        row(nearby, 0).performClick();
        screen.lockSelDialog.dialog.findViewById(R.id.tvBtnSubmit).performClick();
        screen.dialogBuilder.rightButton.performClick();
        // Bound once the inner room points at the public room's did through pubdid.
        runClockUntil("bound", REPLY_PACE, () -> pub.get("did").getAsString().equals(inner.get("pubdid").getAsString()));
        // The gate lock keeps the inner room's offline key under prinum written as two lowercase
        // hex digits. For example, prinum 10 gives key 0a and prinum 5 gives 05.
        assertEquals("2468013579", lock.offline.get(String.format("%02x", Integer.parseInt(inner.get("prinum").getAsString()))));
    }

    @Test
    public void addsAVirtualLock() {
        A2PublicOprActivity screen = screen();
        screen.devPubAdd.performClick();
        // btnConfirm on the selection dialog leads to adding a virtual room instead of a nearby
        // lock.
        screen.lockSelDialog.dialog.findViewById(R.id.btnConfirm).performClick();
        A2PubAddXuniActivity add = opened(A2PubAddXuniActivity.class);
        add.devAddXuniNameEd.setText("301");
        add.devAddXuniLayerTv.setText("3");
        touch(add.devAddXuniTypeTv);
        // As on the device-info screen, the entry compared here must hand focus to the type field
        // so a custom type can be typed.
        add.typePicker.picker.setValue(add.typeList.indexOf("编辑"));
        add.typePicker.submitButton.performClick();
        assertTrue(add.devAddXuniTypeTv.isFocused());
        add.devAddXuniTypeTv.setText("单间");
        add.devAddXuniToScand.performClick();
        // A device named 301 that carries a dext2 field must appear in the store.
        runClockUntil("added", REPLY_PACE, () -> server.store.<JsonObject>table("devices").values().stream()
                .anyMatch(d -> "301".equals(d.get("dname").getAsString()) && d.has("dext2")));
        // Exactly one offline entry ends up on the gate lock.
        assertEquals(1, lock.offline.size());
    }
}
