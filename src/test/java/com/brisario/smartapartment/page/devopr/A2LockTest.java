/*
 * Drives the A2 private-lock screens of one room end to end, against the ApiServer and a
 * LockStandIn lock whose fields the tests seed and read. setUp signs in the owner, creates one
 * apartment with room 101 and installs an A2 lock at that room's dmac. Each test taps through the
 * real activities, then waits on one of three things to see the effect: the shared room
 * JsonObject, the server store's tables, or the lock's fields. A2ReplaceTest reuses the menu
 * helper, because its screens are also reached through the password-checked menu.
 */
package com.brisario.smartapartment.page.devopr;

import android.content.Intent;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.blea.duf.DfuService;
import com.brisario.smartapartment.page.order.OrderHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.lock.LockStandIn;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.openRoom;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.row;
import static testsupport.ScreenSupport.touch;
import static testsupport.ServerTestSupport.freshBle;
import static testsupport.ServerTestSupport.REPLY_PACE;
import static testsupport.ServerTestSupport.runClockUntil;
import static testsupport.ServerTestSupport.settle;

/** The A2 lock of a private room, opened from its row on the home page, and its jobs. */
@RunWith(RobolectricTestRunner.class)
public class A2LockTest {

    private ApiServer server;
    private LockStandIn lock;
    /**
     * The room as the fixture made it. Tests read it again after a save, so the store is expected
     * to change this very object in place.
     */
    private JsonObject room;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        room = ApartmentFixtures.room(server, ApartmentFixtures.apartment(server, owner, "阳光公寓"), "101", "1楼");
        lock = LockStandIn.a2(room.get("dmac").getAsString()).install();
        // The lock's own password, kept apart from the account password that the menu dialogs are
        // given.
        lock.password = "12345678";
        freshBle();
    }

    @After
    public void tearDown() {
        // Queued work is settled first, while the server is still running.
        settle();
        server.stop();
    }

    /**
     * Device id of the room. It is the key under which the devices and adminPasswords tables hold
     * this room.
     */
    private String did() {
        return room.get("did").getAsString();
    }

    /** Taps an entry of the screen's menu, then types the password into the dialog it opens and confirms. */
    static void menu(A2OperateActivity screen, int item, String password) {
        screen.popupWindow.getContentView().findViewById(item).performClick();
        // The dialog's input field appears only after the click has been processed. The wait
        // therefore checks both that the field exists and that it is shown before typing into it.
        runClockUntil("dialog", REPLY_PACE, () -> screen.dialogBuilder.inputField != null && screen.dialogBuilder.inputField.isShown());
        screen.dialogBuilder.inputField.setText(password);
        // The right button confirms. Callers do their own waiting for the outcome.
        screen.dialogBuilder.rightButton.performClick();
    }

    @Test
    public void opensTheLockAndUploadsItsRecords() {
        // Seeded before the screen opens. The third field is a twelve-digit time that must reach
        // the server as the formatted dopentime compared below.
        lock.records.add(new String[]{"01", "0a", "240501100000"});
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        screen.devOperateLockopen.performClick();
        // The lock counts as opened only when the state label shows the text compared here.
        runClockUntil("opened", REPLY_PACE, () -> "已开锁".equals(screen.devOperateLockState.getText().toString()));
        // The upload is checked by content, not by count, across every row of lockRecords.
        runClockUntil("record uploaded", REPLY_PACE, () -> server.store.<JsonObject>table("lockRecords").values().stream()
                .anyMatch(r -> r.get("dopentime").getAsString().equals("2024-05-01 10:00:00")));
    }

    @Test
    public void opensALockWhoseSerialIsPast7fffffff() {
        // 0x80001234 exceeds Integer.MAX_VALUE, so read as a signed 32-bit int it would be
        // negative. The open must still succeed with this serial.
        lock.serial = 0x80001234L;
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        screen.devOperateLockopen.performClick();
        runClockUntil("opened", REPLY_PACE, () -> "已开锁".equals(screen.devOperateLockState.getText().toString()));
    }

    @Test
    public void writesTheWaitingCheckInPasswordWhenOpened() {
        // A check-in password already waiting on the server for this room, stored under key 7 to
        // match its id.
        JsonObject waiting = new JsonObject();
        waiting.addProperty("id", 7);
        waiting.addProperty("did", did());
        waiting.addProperty("ppass", "246810");
        waiting.addProperty("ptype", "4");
        waiting.addProperty("pstart", "2024-05-01 12:00:00");
        waiting.addProperty("pend", "2099-05-02 12:00:00");
        server.store.<JsonObject>table("rentPasswords").put("7", waiting);
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        screen.devOperateLockopen.performClick();
        // The password counts as written once the app has emptied rentPasswords. The lock must
        // then hold it under its password text.
        runClockUntil("written and done", REPLY_PACE, () -> server.store.table("rentPasswords").isEmpty());
        assertTrue(lock.checkIns.toString(), lock.checkIns.containsKey("246810"));
    }

    @Test
    public void makesAOneTimePassword() {
        openRoom(A2OperateActivity.class).devOperateSeePassword.performClick();
        A2TempPwdActivity screen = opened(A2TempPwdActivity.class);
        screen.roomOnTimeCreate.performClick();
        // Exactly one row means one password was made and listed.
        runClockUntil("listed", REPLY_PACE, () -> screen.adapter.getData().size() == 1);
        // The generated password must be six characters long.
        assertEquals(6, screen.adapter.getData().get(0).getDpass().length());
    }

    @Test
    public void setsTheAdminPasswordOnLockAndServer() {
        openRoom(A2OperateActivity.class).devOperateMangerPwd.performClick();
        A2MangerPasswordActivity screen = opened(A2MangerPasswordActivity.class);
        settle();
        screen.mangerPwdTv.setText("135790");
        screen.mangerPwdAdd.performClick();
        // adminPasswords is keyed by the room's did, so this key appears only after the first
        // save.
        runClockUntil("saved", REPLY_PACE, () -> server.store.table("adminPasswords").containsKey(did()));
        // Lock and server must both hold the first password.
        assertTrue(lock.passwords.containsValue("135790"));
        // The button's label changes once a password exists, so the second round below runs as a
        // change.
        runClockUntil("shown as set", REPLY_PACE, () -> "修改".equals(screen.mangerPwdAdd.getText().toString()));

        // A seven-digit replacement, a different length from the first password.
        screen.mangerPwdTv.setText("5317902");
        screen.mangerPwdAdd.performClick();
        runClockUntil("changed", REPLY_PACE, () -> server.store.<JsonObject>table("adminPasswords").containsKey(did())
                && "5317902".equals(server.store.<JsonObject>table("adminPasswords").get(did()).get("bindcontent").getAsString()));
        // Exactly one value remains on the lock, so a change replaces the old password rather than
        // adding another.
        assertEquals("[5317902]", lock.passwords.values().toString());
    }

    @Test
    public void editsTheDeviceInfoAndLogsIt() {
        A2OperateActivity operate = openRoom(A2OperateActivity.class);
        operate.rlEditHead.performClick();
        DevInfoActivity screen = opened(DevInfoActivity.class);
        screen.devinfoName.setText("102");
        touch(screen.devinfoRoomtypeTv);
        // Selects the picker entry whose text is compared here. Submitting it must move focus to
        // the room-type field so a custom type can be typed, which the next assertion checks.
        screen.roomTypePicker.picker.setValue(screen.roomTypeList.indexOf("编辑"));
        screen.roomTypePicker.submitButton.performClick();
        assertTrue(screen.devinfoRoomtypeTv.isFocused());
        screen.devinfoRoomtypeTv.setText("单间");
        click(screen.rlRight);
        // The save is seen through dname on the shared room object.
        runClockUntil("saved", REPLY_PACE, () -> "102".equals(room.get("dname").getAsString()));
        operate.devOperateRecord.performClick();
        DevOprRecordActivity records = opened(DevOprRecordActivity.class);
        // Switches the record screen to its operation log. Its first row must name the edit just
        // made, with the new room name.
        records.roomOperateOprRecordTv.performClick();
        TextView logged = row(records.roomOperateRv, 0).findViewById(R.id.item_type);
        assertEquals("修改设备信息:102", logged.getText().toString());
    }

    @Test
    public void showsTheRecordsOfTheLockAndItsRunningOrder() {
        JsonObject record = new JsonObject();
        record.addProperty("did", did());
        record.addProperty("mname", "13800000001");
        record.addProperty("dopentype", 1);
        record.addProperty("dopentime", "2024-05-01 10:00:00");
        // One lock record for this room, put straight into the table.
        server.store.<JsonObject>table("lockRecords").put("1", record);
        OrderApi.Order order = new OrderApi.Order();
        // nextId keeps the order id unique. Orders are keyed by roid.
        order.roid = "RENTER20240101120000" + server.store.nextId();
        order.did = did();
        order.mname = "张三";
        order.mcredentials = "{\"idcard\":\"\"}";
        order.rentstarttime = "2024-01-01 14:00:00";
        order.rentendtime = "2099-01-01 12:00:00";
        // authpassset carries flag 1 and the check-in password that the order history must show.
        order.authpassset = "{\"flag\":1,\"pass\":\"246810\"}";
        order.authbtset = "{\"flag\":0}";
        server.store.<OrderApi.Order>table("orders").put(order.roid, order);
        openRoom(A2OperateActivity.class).devOperateRecord.performClick();
        DevOprRecordActivity screen = opened(DevOprRecordActivity.class);
        // One row for the single seeded record.
        runClockUntil("shown", REPLY_PACE, () -> screen.recordAdapter.getData().size() == 1);
        // The order tab lists the running order. Tapping its first row opens that order's history.
        screen.roomOperateOrderRecordTv.performClick();
        row(screen.roomOperateRv, 0).performClick();
        OrderHistoryActivity history = opened(OrderHistoryActivity.class);
        // tenants becomes non-null once the order has loaded.
        runClockUntil("order shown", REPLY_PACE, () -> history.tenants != null);
        assertEquals("246810", history.orderHistoryRuzhuTv.getText().toString());
    }

    @Test
    public void deletesTheLockAfterThePasswordCheck() {
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        // Menu item 1 deletes. Its dialog takes the password used at sign-in, not the lock's own.
        menu(screen, R.id.dev_operate_pop_item1, "123456");
        // The screen finishing marks the delete as done.
        runClockUntil("deleted", REPLY_PACE, screen::isFinishing);
        assertFalse(server.store.table("devices").containsKey(did()));
    }

    @Test
    public void switchesToAPublicLock() {
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        // The switch is attempted only after the screen's orders have loaded.
        runClockUntil("orders loaded", REPLY_PACE, () -> screen.orderItems != null);
        menu(screen, R.id.dev_operate_pop_item5, "123456");
        // Both the server's dpubflag and the lock's mode must change.
        runClockUntil("switched", REPLY_PACE, () -> "1".equals(room.get("dpubflag").getAsString()));
        assertTrue(lock.publicMode);
    }

    @Test
    public void updatesTheFirmwareFromTheServer() {
        A2OperateActivity operate = openRoom(A2OperateActivity.class);
        // Unlike the items reached through menu(), item 3 asks for no password and opens the
        // firmware screen directly.
        operate.popupWindow.getContentView().findViewById(R.id.dev_operate_pop_item3).performClick();
        A2FirmwareUpdateActivity screen = opened(A2FirmwareUpdateActivity.class);
        screen.firmwareUpdateBtn.performClick();
        runClockUntil("newer firmware offered", REPLY_PACE, () -> "1.0.10".equals(screen.firmwareUpdateLastVersion.getText().toString()));
        assertEquals("1.0.3", screen.firmwareUpdateCurrVersion.getText().toString());
        screen.dialogBuilder.rightButton.performClick();
        // A one-slot array lets the lambda below keep the intent it peeks, since a lambda cannot
        // assign a local variable.
        Intent[] dfu = new Intent[1];
        runClockUntil("handed to the DFU service", REPLY_PACE, () -> (dfu[0] = shadowOf(screen).peekNextStartedService()) != null);
        assertEquals(DfuService.class.getName(), dfu[0].getComponent().getClassName());
        // The downloaded firmware must be on disk and non-empty once the service is started.
        assertTrue(new File(screen.otaController.firmwarePath).length() > 0);
    }
}
