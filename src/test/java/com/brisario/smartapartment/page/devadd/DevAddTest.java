/*
 * Drives the lock-adding screens under Robolectric with a signed-in owner, one apartment, and
 * LockStandIn locks installed at given MACs. addScreen fills the add form and starts the scan.
 * From there a lock is added either by tapping it in the BLE list or through the QR screen, and
 * the server then holds exactly one device row. For an installer, the install screen for the
 * lock's type opens next, opens the lock, shows the test password and hands the room over. Checks
 * read the devices table, the lock's fields and the latest toast, and tearDown resets the
 * Bluetooth state before stopping the server.
 */
package com.brisario.smartapartment.page.devadd;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GyBean;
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
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.QrManager;
import standin.lock.LockStandIn;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.tap;
import static testsupport.ScreenSupport.touch;
import static testsupport.ServerTestSupport.runInRealTimeUntil;

/** Adding a lock by BLE or by its QR code, and installing and handing it over, against the server and lock stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DevAddTest {

    private ApiServer server;
    private Store.User owner;
    private String gid;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
    }

    @After
    public void tearDown() {
        // The Bluetooth state is reset so the next test starts without this test's scan or
        // devices.
        ServerTestSupport.resetBle();
        server.stop();
    }

    /** The add screen as the home page opens it, room "301" of type "2房" in block "C栋" (a tap on the block, "编辑") on floor 6 typed and the scan started. */
    private DevAddByBleActivity addScreen(String role) {
        // GID, ROLE and the apartment's dhotelkey are passed as extras, and the role chooses
        // between the owner path and the installer path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevAddByBleActivity.class)
                .putExtra("GID", gid).putExtra("ROLE", role).putExtra("HOTEL_PWD", ApartmentApi.group(server.store, gid).dhotelkey);
        DevAddByBleActivity screen = Robolectric.buildActivity(DevAddByBleActivity.class, intent).setup().get();
        screen.devAddNameEd.setText("301");
        screen.devAddTypeTv.setText("2房");
        // Touching the block field shows the block picker, which must be submitted before the
        // field takes typed text.
        touch(screen.devAddLoudongEd);
        assertTrue(screen.blockPicker.getDialog().isShowing());
        screen.blockPicker.submitButton.performClick();
        screen.devAddLoudongEd.setText("C栋");
        screen.devAddLayerEd.setText("6");
        // Starts the scan; callers then wait for bleDevices to fill.
        click(screen.devAddToScand);
        return screen;
    }

    /** The account signed in is an installer with a ticket in the apartment. */
    private void signInInstaller() {
        // Signing in makes this installer the current account, so the add screens run as him.
        Store.User installer = ServerTestSupport.signIn(server, "1380000002", "123456");
        // He is added as an installer member with no permissions.
        ApartmentApi.addMember(server.store, gid, installer, owner, ApartmentApi.INSTALLER, "");
        JsonObject ticket = new JsonObject();
        // T1 is the ticket id the new device row must carry afterwards.
        ticket.addProperty("tkid", "T1");
        ticket.addProperty("gid", gid);
        ticket.addProperty("mid", installer.mid);
        server.store.<JsonObject>table("tickets").put("T1", ticket);
    }

    private JsonObject onlyRoom() {
        // Exactly one device row: a second add, or an old room left behind, fails here.
        assertEquals(1, server.store.table("devices").size());
        return server.store.<JsonObject>table("devices").values().iterator().next();
    }

    private static String text(JsonObject row, String field) {
        return ApartmentApi.text(row, field);
    }

    /** The installer's job end to end: add by BLE (or by the QR code given), then on the install screen open (battery), test password, hand over. */
    private void addThenInstall(LockStandIn lock, Class<?> installScreen, String qrCode) {
        signInInstaller();
        DevAddByBleActivity add = addScreen(GyBean.GROUP_ROLE_WP);
        ActivityController<DevAddByQrActivity> qr = null;
        // Without a code the lock is taken from the scan list; with one, the right button opens
        // the QR screen, and the scan content is set before that screen is built.
        if (qrCode == null) {
            runInRealTimeUntil("lock listed", () -> !add.bleDevices.isEmpty());
            tap(add.devaddBleRv, 0, R.id.ble_add);
        } else {
            add.rlRight.performClick();
            QrManager.getInstance().setScanContent(qrCode);
            qr = Robolectric.buildActivity(DevAddByQrActivity.class, ServerTestSupport.nextStarted(DevAddByQrActivity.class)).setup();
        }
        // The array cell lets the lambda keep the started intent; the wait ends once the install
        // screen's start is seen.
        Intent[] next = new Intent[1];
        runInRealTimeUntil("install screen", () -> (next[0] = ServerTestSupport.nextStarted(installScreen)) != null);
        if (qr != null) {
            // Finished, the QR screen is stopped as on a phone (its scan ends).
            qr.pause().stop();
        }
        JsonObject room = onlyRoom();
        assertEquals("301", text(room, "dname"));
        assertEquals("T1", text(room, "tkid"));
        // The floor typed as 6 arrives as 6楼 in the room passed to the install screen.
        assertEquals("6楼", ((RoomBean) next[0].getSerializableExtra("DEVINFO")).getDfloor());
        assertEquals("301", ((RoomBean) next[0].getSerializableExtra("DEVINFO")).getName());

        // buttons holds open, test password, hand-over, password text and battery text, in that
        // order.
        View[] buttons = install(next[0], installScreen);
        assertEquals(lock.battery + "%", ((TextView) buttons[4]).getText().toString());
        buttons[0].performClick();
        // One record means the open reached the lock.
        runInRealTimeUntil("opened", () -> lock.records.size() == 1);
        buttons[1].performClick();
        // The test password shown equals the room's dbtoffkey on the server.
        runInRealTimeUntil("test password", () -> ((TextView) buttons[3]).getText().toString().equals(text(room, "dbtoffkey")));
        buttons[2].performClick();
        // The hand-over finishes the install screen; afterwards the room is marked delivered and
        // the success toast shows.
        runInRealTimeUntil("handed over", () -> ((Activity) buttons[2].getContext()).isFinishing());
        assertEquals("1", text(room, "delivered"));
        assertEquals("交付成功", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the install screen; its open, test password and hand-over buttons, the password and the battery. */
    private static View[] install(Intent intent, Class<?> screen) {
        // Both install screens expose the same field names, so the array has the same layout for
        // either; any class other than A2 builds a P01 screen.
        if (screen == A2InstallOprActivity.class) {
            A2InstallOprActivity a2 = Robolectric.buildActivity(A2InstallOprActivity.class, intent).setup().get();
            return new View[]{a2.inatallLockopen, a2.inatallLockCreatePassword, a2.inatallLockHandOver, a2.inatallLockPasswordTv, a2.inatallLockPower};
        }
        P01InstallOprActivity p01 = Robolectric.buildActivity(P01InstallOprActivity.class, intent).setup().get();
        return new View[]{p01.inatallLockopen, p01.inatallLockCreatePassword, p01.inatallLockHandOver, p01.inatallLockPasswordTv, p01.inatallLockPower};
    }

    @Test
    public void installerAddsA2LockByBleThenInstallsIt() {
        LockStandIn lock = LockStandIn.a2("C4:00:00:00:00:01").install();
        addThenInstall(lock, A2InstallOprActivity.class, null);
        // For an A2 lock, the room's auth key is the lock's password and its offline key is the
        // lock's offline entry "00".
        assertEquals(lock.password, text(onlyRoom(), "dbtauthkey"));
        assertEquals(lock.offline.get("00"), text(onlyRoom(), "dbtoffkey"));
        // The hotel key was written to the lock during the add.
        assertEquals("12345678", lock.hotelKey);
    }

    @Test
    public void installerAddsP01LockByBleThenInstallsIt() {
        LockStandIn lock = LockStandIn.p01("C4:00:00:00:00:03").install();
        addThenInstall(lock, P01InstallOprActivity.class, null);
        // For a P01 lock, the room's auth key is the lock's commKey.
        assertEquals(lock.commKey, text(onlyRoom(), "dbtauthkey"));
    }

    @Test
    public void installerAddsA2LockByQrCodeThenInstallsIt() {
        LockStandIn lock = LockStandIn.a2("C4:00:00:00:00:02").install();
        // The code is a factory number, the MAC and a final field, separated by ':'; the part
        // before the MAC becomes dfactorynum.
        addThenInstall(lock, A2InstallOprActivity.class, "A2000002:C4:00:00:00:00:02:20240101");
        assertEquals("A2000002", text(onlyRoom(), "dfactorynum"));
    }

    @Test
    public void ownerAddsLockByQrCode() {
        LockStandIn lock = LockStandIn.a2("C4:00:00:00:00:02").install();
        DevAddByBleActivity add = addScreen(GyBean.GROUP_ROLE_OWNER);
        add.rlRight.performClick();
        // The QR screen is built from the intent the add screen sent, so it carries the form's
        // extras.
        Intent intent = ServerTestSupport.nextStarted(DevAddByQrActivity.class);
        QrManager.getInstance().setScanContent("A2000001:C4:00:00:00:00:02:20240101");
        DevAddByQrActivity qr = Robolectric.buildActivity(DevAddByQrActivity.class, intent).setup().get();
        runInRealTimeUntil("added", qr::isFinishing);
        // The QR screen must stop its LE scan once done, so its callback is no longer registered.
        assertFalse("scan ended at the lock", shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().contains(qr.leScanCallback));
        JsonObject room = onlyRoom();
        assertEquals("301", text(room, "dname"));
        assertEquals("A2000001", text(room, "dfactorynum"));
        // Block, floor and room type come from the form that addScreen filled.
        assertEquals("C栋", text(room, "blockname"));
        assertEquals("6楼", text(room, "dfloor"));
        assertEquals("2房", text(room, "droomtype"));
        assertEquals(lock.password, text(room, "dbtauthkey"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeNotOfALockIsRefused() {
        // The scan content is not in the lock format.
        QrManager.getInstance().setScanContent("https://example.com/app");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevAddByQrActivity.class)
                .putExtra("GID", gid).putExtra("ROLE", GyBean.GROUP_ROLE_OWNER);
        DevAddByQrActivity qr = Robolectric.buildActivity(DevAddByQrActivity.class, intent).setup().get();
        // Idling the looper lets the screen handle the scan content and show its error dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码信息错误，请检查二维码是否正确", qr.dialogBuilder.message);
        assertTrue(qr.dialogBuilder.dialog.isShowing());
    }

    /** A lock still bound to a room elsewhere: once reset it is initialised again, the server forces the bind and the old room goes. */
    @Test
    public void resetLockBoundElsewhereMovesToTheNewRoom() {
        LockStandIn lock = LockStandIn.a2("C4:00:00:00:00:04").install();
        String other = ApartmentFixtures.apartment(server, owner, "海景公寓");
        // The same MAC is first bound to a room of another apartment.
        ApartmentFixtures.room(server, other, "旧房", "1楼").addProperty("dmac", lock.mac);
        DevAddByBleActivity add = addScreen(GyBean.GROUP_ROLE_OWNER);
        runInRealTimeUntil("lock listed", () -> !add.bleDevices.isEmpty());
        tap(add.devaddBleRv, 0, R.id.ble_add);
        runInRealTimeUntil("added", add::isFinishing);
        JsonObject room = onlyRoom();
        // The only device row left is in the new apartment, so the old room was removed. The lock
        // has a password and offline keys again.
        assertEquals(gid, text(room, "gid"));
        assertEquals(lock.password, text(room, "dbtauthkey"));
        assertFalse(lock.offline.isEmpty());
    }
}
