/*
 * Drives the P01 lock screens under Robolectric against an ApiServer started for each test and a
 * LockStandIn installed at the room's lock MAC, then checks the server's store tables and the
 * state the lock has recorded. setUp signs in an owner, creates an apartment and a private room of
 * type "01", installs its lock with comm key "12345678" and calls freshBle, so every test starts
 * from that room and lock. Each test taps screen views directly, then advances the clock at
 * REPLY_PACE with runClockUntil until a named condition holds, and asserts afterwards. tearDown
 * settles pending work first and only then stops the server.
 */
package com.brisario.smartapartment.page.devopr;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.blea.duf.DfuService;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import app.ble.lock.WorkManager;
import app.net.callback.BleManager;

import no.nordicsemi.android.dfu.DfuBaseService;

import standin.lock.LockStandIn;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.openRoom;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.row;
import static testsupport.ServerTestSupport.freshBle;
import static testsupport.ServerTestSupport.REPLY_PACE;
import static testsupport.ServerTestSupport.runClockUntil;
import static testsupport.ServerTestSupport.settle;

/** The P01 locks of a room: private, public with its inner rooms, and gate. */
@RunWith(RobolectricTestRunner.class)
public class P01LockTest {

    private ApiServer server;
    private LockStandIn lock;
    /**
     * The tests edit this object before opening a screen (dpubflag) and later wait on it for
     * changes the server makes (dpubflag, pubdid), so it is the record the screens read and the
     * server writes.
     */
    private JsonObject room;
    private String gid;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User owner = ServerTestSupport.signIn(server, "1380000001", "123456");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
        room = p01Room("101", "0");
        // The lock is found by the room's dmac; its comm key is set after install and must match
        // the one the app uses, or the tests that talk to this lock cannot finish.
        lock = LockStandIn.p01(room.get("dmac").getAsString()).install();
        lock.commKey = "12345678";
        freshBle();
    }

    /**
     * Adds a room through the fixture and turns it into a P01 lock; the flags used below are "0"
     * private, "2" public and "3" gate.
     */
    private JsonObject p01Room(String name, String pubflag) {
        JsonObject d = ApartmentFixtures.room(server, gid, name, "1楼");
        d.addProperty("dtypecode", "01");
        d.addProperty("dpubflag", pubflag);
        return d;
    }

    @After
    public void tearDown() {
        settle();
        server.stop();
    }

    @Test
    public void opensThePrivateLockAndUploadsItsRecords() {
        // The check-in password of the room's order waits for the lock, as adding a P01 order leaves it.
        OrderApi.RentPassword checkIn = new OrderApi.RentPassword();
        // nextId must return a numeric string here, because it is parsed; the roid then ends in
        // the same number as the id.
        checkIn.id = Integer.parseInt(server.store.nextId());
        checkIn.did = room.get("did").getAsString();
        checkIn.roid = "RENTER20240101120000" + checkIn.id;
        checkIn.ppass = "135790";
        checkIn.ptype = "4";
        checkIn.pstart = "2024-01-01 14:00:00";
        checkIn.pend = "2099-01-01 12:00:00";
        server.store.<OrderApi.RentPassword>table("rentPasswords").put(String.valueOf(checkIn.id), checkIn);
        // The owner's key waits too, as the manager's adding him leaves it.
        OrderApi.Escrow owner = new OrderApi.Escrow();
        owner.did = room.get("did").getAsString();
        owner.gid = gid;
        owner.mid = ServerTestSupport.addUser(server, "13700000009", "123456").mid;
        owner.addtime = ApartmentApi.now();
        // Escrows are keyed by the device id, one per room.
        server.store.<OrderApi.Escrow>table("escrows").put(owner.did, owner);
        P01OprPriActivity screen = openRoom(P01OprPriActivity.class);
        screen.devOperateLockopen.performClick();
        // The wait on lockRecords must come after the open, because the records are uploaded only
        // once the lock has answered.
        runClockUntil("opened", REPLY_PACE, () -> "已开锁".equals(screen.devOperateLockState.getText().toString()));
        runClockUntil("record uploaded", REPLY_PACE, () -> !server.store.table("lockRecords").isEmpty());
        // The pending password table must end empty, so opening the lock also delivered the seeded
        // check-in password and the server removed it.
        assertTrue(server.store.table("rentPasswords").isEmpty());
        // Both keys must be on the lock, "hotel00" and "10"; on failure the message prints the
        // whole auth map.
        assertTrue(lock.auths.toString(), lock.auths.containsKey("hotel00") && lock.auths.containsKey("10"));
    }

    @Test
    public void opensTheGateLock() {
        // The flag is changed before the screen opens, so the gate screen loads the room as a gate
        // lock.
        room.addProperty("dpubflag", "3");
        P01OprGateActivity screen = openRoom(P01OprGateActivity.class);
        screen.devOperateLockopen.performClick();
        runClockUntil("opened", REPLY_PACE, () -> "已开锁".equals(screen.devOperateLockState.getText().toString()));
    }

    @Test
    public void bindsAnInnerRoomToThePublicLock() {
        room.addProperty("dpubflag", "2");
        // The inner room is private ("0") and has its own lock with the same comm key, so the
        // public screen can reach it during the bind.
        JsonObject inner = p01Room("201", "0");
        LockStandIn innerLock = LockStandIn.p01(inner.get("dmac").getAsString()).install();
        innerLock.commKey = "12345678";
        P01OprPublicActivity screen = openRoom(P01OprPublicActivity.class);
        // The add button is only tapped after bindLocks is loaded, because the nearby list the
        // dialog shows depends on it.
        runClockUntil("rooms loaded", REPLY_PACE, () -> screen.bindLocks != null);
        screen.p01PubBindAdd.performClick();
        RecyclerView nearby = screen.lockSelectDialog.dialog.findViewById(R.id.publicRecycler);
        row(nearby, 0).performClick();
        screen.lockSelectDialog.dialog.findViewById(R.id.tvBtnSubmit).performClick();
        screen.dialogBuilder.rightButton.performClick();
        // The bind is complete once the inner room's pubdid holds the public room's did.
        runClockUntil("bound", REPLY_PACE, () -> room.get("did").getAsString().equals(inner.get("pubdid").getAsString()));
        // The public lock's MAC appears in the inner lock's hotel key without colons and in lower
        // case, e.g. "C4:00:00:00:00:19" becomes "c40000000019".
        assertTrue(innerLock.hotelKey, innerLock.hotelKey.contains(lock.mac.replace(":", "").toLowerCase()));
    }

    @Test
    public void deletesTheLockAfterThePasswordCheck() {
        P01OprPriActivity screen = openRoom(P01OprPriActivity.class);
        screen.rlSetHead.performClick();
        // In the settings popup, the item with id add_dev is the one that leads to deletion.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_dev).performClick();
        // "123456" is the owner's sign-in password from setUp; the delete only goes ahead after
        // this check.
        screen.dialogBuilder.inputField.setText("123456");
        screen.dialogBuilder.rightButton.performClick();
        runClockUntil("deleted", REPLY_PACE, screen::isFinishing);
        assertFalse(server.store.table("devices").containsKey(room.get("did").getAsString()));
    }

    @Test
    public void switchesThePublicLockToPrivate() {
        room.addProperty("dpubflag", "2");
        P01OprPublicActivity screen = openRoom(P01OprPublicActivity.class);
        runClockUntil("rooms loaded", REPLY_PACE, () -> screen.bindLocks != null);
        screen.moreMenu.getContentView().findViewById(R.id.menu_p01_switchMode).performClick();
        // The dialog_type_zero choice selects mode "0", which is the value the wait below expects
        // in dpubflag.
        screen.dialogBuilder.dialog.findViewById(R.id.dialog_type_zero).performClick();
        screen.dialogBuilder.inputField.setText("123456");
        screen.dialogBuilder.rightButton.performClick();
        runClockUntil("switched", REPLY_PACE, () -> "0".equals(room.get("dpubflag").getAsString()));
    }

    @Test
    public void makesAOneTimePassword() {
        openRoom(P01OprPriActivity.class).devOperateSeePassword.performClick();
        P01TempPwdActivity screen = opened(P01TempPwdActivity.class);
        screen.roomOnTimeCreate.performClick();
        runClockUntil("listed", REPLY_PACE, () -> screen.passwordAdapter.getData().size() == 1);
        // A one-time password is listed with pass type "6".
        assertEquals("6", screen.passwordAdapter.getData().get(0).getDpasstype());
    }

    @Test
    public void setsTheAdminPasswordOnLockAndServer() {
        openRoom(P01OprPriActivity.class).devOperateMangerPwd.performClick();
        P01MangerPasswordActivity screen = opened(P01MangerPasswordActivity.class);
        // The screen first loads its current state; without settle, the tap below could race that
        // load.
        settle();
        screen.mangerPwdTv.setText("135790");
        screen.mangerPwdAdd.performClick();
        runClockUntil("saved", REPLY_PACE, () -> server.store.table("adminPasswords").containsKey(room.get("did").getAsString()));
        // The first save writes one password to the lock and one admin record on the server.
        assertEquals(1, lock.passwords.size());

        // The button label changes once a password is set, and the second tap then changes it
        // instead of adding another one.
        runClockUntil("shown as set", REPLY_PACE, () -> "修改".equals(screen.mangerPwdAdd.getText().toString()));
        screen.mangerPwdTv.setText("5317902");
        screen.mangerPwdAdd.performClick();
        runClockUntil("changed", REPLY_PACE, () -> server.store.<JsonObject>table("adminPasswords").containsKey(room.get("did").getAsString())
                && "5317902".equals(server.store.<JsonObject>table("adminPasswords").get(room.get("did").getAsString()).get("bindcontent").getAsString()));
        // After the change the lock holds only the new seven-digit password, so the old one was
        // replaced, not kept beside it.
        assertEquals("[5317902]", lock.passwords.values().toString());
    }

    @Test
    public void aNewLockTakesTheTenantKeysAfterTheOwnersKey() {
        LockStandIn fresh = LockStandIn.p01("C4:00:00:00:00:19").install();
        TenantAuth key = new TenantAuth();
        key.mdnum = 10;
        key.mrole = "01";
        key.mdtype = "80";
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        boolean[] done = new boolean[1];
        // The tenant keys are given to the WorkManager singleton before start, so the setup can
        // write them to the lock.
        WorkManager.getInstance().setTenantAuths(Collections.singletonList(key));
        WorkManager.getInstance().start("FFFFFFFF", "87654321", "1357924680", "24681357", new WorkManager.WorkListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
        // Connecting with the handler name "P01ReplaceMsgHandle" is what runs the setup that was
        // just started on the new lock.
        BleManager.INATAN.connectDevice(fresh.mac, "P01ReplaceMsgHandle");
        runClockUntil("lock set up", REPLY_PACE, () -> done[0]);
        // The lock must hold exactly two keys: "00" and the tenant's mdnum 10, and nothing else.
        assertEquals("[00, 10]", fresh.auths.keySet().toString());
        // The new lock's comm key becomes the second argument given to start.
        assertEquals("87654321", fresh.commKey);
    }

    @Test
    public void updatesTheFirmwareFromTheServer() {
        P01OprPriActivity operate = openRoom(P01OprPriActivity.class);
        operate.rlSetHead.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.check_update).performClick();
        P01FirmwareUpdateActivity screen = opened(P01FirmwareUpdateActivity.class);
        screen.firmwareUpdateBtn.performClick();
        // "03" is the version the server offers; the confirm button is only tapped after the
        // screen has it.
        runClockUntil("newer firmware offered", REPLY_PACE, () -> "03".equals(screen.latestVersion));
        screen.dialogBuilder.rightButton.performClick();
        Intent[] dfu = new Intent[1];
        // The first service the screen starts is polled into dfu[0] until it appears.
        runClockUntil("update started", REPLY_PACE, () -> (dfu[0] = shadowOf(screen).peekNextStartedService()) != null);
        assertEquals(DfuService.class.getName(), dfu[0].getComponent().getClassName());
        assertEquals(lock.mac, dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(screen.upgradeManager.savePath, dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        // The firmware must already be downloaded to savePath, because the update service is given
        // that path.
        assertTrue(new File(screen.upgradeManager.savePath).length() > 0);
    }
}
