package com.brisario.smartapartment.page.devopr;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.blea.duf.DfuService;
import com.brisario.smartapartment.page.main.HomeTest;
import com.brisario.smartapartment.page.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.net.callback.BleManager;
import com.lzy.okgo.OkGo;
import standin.lock.LockStandIn;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static com.brisario.smartapartment.page.aptmmodle.ApartmentTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The A2 lock of a private room, opened from its row on the home page, and its jobs. */
@RunWith(RobolectricTestRunner.class)
public class A2LockTest {

    private ApiServer server;
    private LockStandIn lock;
    private JsonObject room;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        room = ApartmentFixtures.room(server, ApartmentFixtures.apartment(server, owner, "阳光公寓"), "101", "1楼");
        lock = LockStandIn.a2(room.get("dmac").getAsString()).install();
        lock.password = "12345678";
        freshBle();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        server.stop();
    }

    /** The app's requests still under way are answered here, not in the next test's app. */
    static void settle() throws InterruptedException {
        run("requests answered", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The BLE link and the lock protocol as a new start of the app leaves them (on a phone a new
     * process; here the same one, where an earlier test's link, handlers and sessions would stay),
     * scanning on the adapter the lock stand-in switched on.
     */
    public static void freshBle() throws Exception {
        ServerTestSupport.resetBle();
        BleManager.INATAN.init(RuntimeEnvironment.getApplication());
        BleManager.INATAN.setScanBackstage(true);
        BleManager.INATAN.startOwnScan();
    }

    /** Lets time pass on the main looper (scans, timeouts) about as fast as the server's and lock's replies come in. */
    static void run(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The room's screen, opened from its row on the home page, once the requests it starts with are answered. */
    public static <T extends android.app.Activity> T openRoom(Class<T> screen) throws InterruptedException {
        MainActivity home = HomeTest.home();
        HomeTest.row(home.mainGyRv, 0).performClick();
        RecyclerView rooms = HomeTest.row(home.mainGyRv, 0).findViewById(R.id.f_main_item_room_list);
        HomeTest.row(rooms, 0).performClick();
        T opened = opened(screen);
        settle();
        return opened;
    }

    private String did() {
        return room.get("did").getAsString();
    }

    /** Taps an entry of the screen's menu, then types the password into the dialog it opens and confirms. */
    static void menu(A2OperateActivity screen, int item, String password) throws InterruptedException {
        screen.popupWindow.getContentView().findViewById(item).performClick();
        run("dialog", () -> screen.dialogBuilder.inputField != null && screen.dialogBuilder.inputField.isShown());
        screen.dialogBuilder.inputField.setText(password);
        screen.dialogBuilder.rightButton.performClick();
    }

    @Test
    public void opensTheLockAndUploadsItsRecords() throws Exception {
        lock.records.add(new String[]{"01", "0a", "240501100000"});
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        screen.devOperateLockopen.performClick();
        run("opened", () -> "已开锁".equals(screen.devOperateLockState.getText().toString()));
        run("record uploaded", () -> server.store.<JsonObject>table("lockRecords").values().stream()
                .anyMatch(r -> r.get("dopentime").getAsString().equals("2024-05-01 10:00:00")));
    }

    @Test
    public void writesTheWaitingCheckInPasswordWhenOpened() throws Exception {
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
        run("written and done", () -> server.store.table("rentPasswords").isEmpty());
        assertTrue(lock.checkIns.toString(), lock.checkIns.containsKey("246810"));
    }

    @Test
    public void makesAOneTimePassword() throws Exception {
        openRoom(A2OperateActivity.class).devOperateSeePassword.performClick();
        A2TempPwdActivity screen = opened(A2TempPwdActivity.class);
        screen.roomOnTimeCreate.performClick();
        run("listed", () -> screen.adapter.getData().size() == 1);
        assertEquals(6, screen.adapter.getData().get(0).getDpass().length());
    }

    @Test
    public void setsTheAdminPasswordOnLockAndServer() throws Exception {
        openRoom(A2OperateActivity.class).devOperateMangerPwd.performClick();
        A2MangerPasswordActivity screen = opened(A2MangerPasswordActivity.class);
        settle();
        screen.mangerPwdTv.setText("135790");
        screen.mangerPwdAdd.performClick();
        run("saved", () -> server.store.table("adminPasswords").containsKey(did()));
        assertTrue(lock.passwords.containsValue("135790"));
        run("shown as set", () -> "修改".equals(screen.mangerPwdAdd.getText().toString()));
    }

    @Test
    public void editsTheDeviceInfo() throws Exception {
        openRoom(A2OperateActivity.class).rlEditHead.performClick();
        DevInfoActivity screen = opened(DevInfoActivity.class);
        screen.devinfoName.setText("102");
        screen.rlRight.performClick();
        run("saved", () -> "102".equals(room.get("dname").getAsString()));
    }

    @Test
    public void showsTheRecordsOfTheLock() throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("did", did());
        record.addProperty("mname", "13800000001");
        record.addProperty("dopentype", 1);
        record.addProperty("dopentime", "2024-05-01 10:00:00");
        server.store.<JsonObject>table("lockRecords").put("1", record);
        openRoom(A2OperateActivity.class).devOperateRecord.performClick();
        DevOprRecordActivity screen = opened(DevOprRecordActivity.class);
        run("shown", () -> screen.recordAdapter.getData().size() == 1);
    }

    @Test
    public void deletesTheLockAfterThePasswordCheck() throws Exception {
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        menu(screen, R.id.dev_operate_pop_item1, "123456");
        run("deleted", screen::isFinishing);
        assertFalse(server.store.table("devices").containsKey(did()));
    }

    @Test
    public void switchesToAPublicLock() throws Exception {
        A2OperateActivity screen = openRoom(A2OperateActivity.class);
        run("orders loaded", () -> screen.orderItems != null);
        menu(screen, R.id.dev_operate_pop_item5, "123456");
        run("switched", () -> "1".equals(room.get("dpubflag").getAsString()));
        assertTrue(lock.publicMode);
    }

    @Test
    public void updatesTheFirmwareFromTheServer() throws Exception {
        A2OperateActivity operate = openRoom(A2OperateActivity.class);
        operate.popupWindow.getContentView().findViewById(R.id.dev_operate_pop_item3).performClick();
        A2FirmwareUpdateActivity screen = opened(A2FirmwareUpdateActivity.class);
        screen.firmwareUpdateBtn.performClick();
        run("newer firmware offered", () -> "1.0.7".equals(screen.firmwareUpdateLastVersion.getText().toString()));
        assertEquals("1.0.3", screen.firmwareUpdateCurrVersion.getText().toString());
        screen.dialogBuilder.rightButton.performClick();
        Intent[] dfu = new Intent[1];
        run("handed to the DFU service", () -> (dfu[0] = shadowOf(screen).peekNextStartedService()) != null);
        assertEquals(DfuService.class.getName(), dfu[0].getComponent().getClassName());
        assertTrue(new File(screen.otaController.firmwarePath).length() > 0);
    }
}
