/*
 * Drives each gateway screen through Robolectric against the test server and simulated BLE
 * gateways (GatewayStandIn), then checks the server's tables or the service intent the screen
 * starts. setUp signs in and creates one apartment, and every helper reuses its gid. The helpers
 * seed a gateway row, lock rooms or an installed device, and mirror the app-level state the opener
 * would leave in MyApplication. Every controller and installed device is recorded so tearDown can
 * undo it. tearDown closes screens first, then removes devices and resets BLE, and stops the
 * server last.
 */
package com.brisario.smartapartment.page.geteway;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.blea.duf.DfuService;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.core.net.json.JsonUtils;
import no.nordicsemi.android.dfu.DfuBaseService;
import standin.lock.GatewayStandIn;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.GatewayApi;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.row;
import static testsupport.ScreenSupport.tap;
import static testsupport.ScreenSupport.touch;
import static testsupport.ScreenSupport.waitForToast;
import static testsupport.ServerTestSupport.waitUntil;

/**
 * The gateway jobs, each screen started as the apartment hub (or the gateway screen) starts it,
 * against the server stand-in and gateways near the phone (GatewayStandIn).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    /**
     * Recreated for every test by setUp; helpers write fixture rows directly into its store.
     */
    private ApiServer server;
    /**
     * The apartment's GID, always passed to screens as the "GID" extra.
     */
    private String gid;
    /**
     * Every controller that start() builds, kept so tearDown can finish its lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Only devices installed through device(); gateway() can take an uninstalled one, which is not
     * tracked here.
     */
    private final List<GatewayStandIn> devices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // The sign-in password "123456" is also the password that the delete check accepts later.
        gid = ApartmentFixtures.apartment(server, ServerTestSupport.signIn(server, "13800000001", "123456"), "阳光公寓");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Runs the rest of each screen's lifecycle before the devices and server it talks to
            // are removed.
            screen.pause().stop().destroy();
        }
        for (GatewayStandIn device : devices) {
            device.remove();
        }
        ServerTestSupport.resetBle();
        server.stop();
    }

    /** The screen started with the extras its opener passes: the apartment's GID, and the gateway. */
    private <T extends Activity> T start(Class<T> type, String key, GateWayBean gateway) {
        // The GID extra is always set, whatever the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("GID", gid);
        // A null key starts the screen without a gateway, as the add and operation screens are
        // started here.
        if (key != null) {
            intent.putExtra(key, gateway);
        }
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist before the test touches it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private GatewayStandIn device(String mac, boolean p01) {
        // Installed before any screen starts, so a later scan can find it.
        GatewayStandIn device = new GatewayStandIn(mac, p01).install();
        devices.add(device);
        return device;
    }

    /** A bound gateway, held by the app as the hub's gateway row leaves it. */
    private GateWayBean gateway(GatewayStandIn device) {
        // Fills the server row from the device, so the server and the simulated gateway agree on
        // MAC, name, admin code and version.
        GatewayApi.Gateway gw = new GatewayApi.Gateway();
        gw.gid = gid;
        gw.gwid = server.store.nextId();
        gw.gwname = "一楼网关";
        gw.gwfloor = "1楼";
        // The MAC is stored without colons, e.g. "C4:00:00:00:B0:01" becomes "C4000000B001".
        gw.gwbtmac = device.mac.replace(":", "");
        gw.gwbtname = device.name;
        gw.gwcode = device.adminCode;
        // The batch code tells the two gateway families apart: "01" for a P01 device, "A2"
        // otherwise.
        gw.gwbatch = device.p01 ? "01" : "A2";
        gw.gwversion = device.version;
        server.store.<GatewayApi.Gateway>table("gateways").put(gw.gwid, gw);
        // Round-trips the row through the server's Gson, so the bean carries exactly the fields
        // the server would send.
        GateWayBean bean = JsonUtils.fromJson(ApiServer.GSON.toJson(gw), GateWayBean.class);
        // The screens read the current gateway from the application, as the hub leaves it.
        MyApplication.getInstance().setGateWay(bean);
        return bean;
    }

    private GatewayApi.Gateway stored() {
        // The first row of the gateways table; each test stores at most one gateway, so this is
        // the gateway under test.
        return server.store.<GatewayApi.Gateway>table("gateways").values().iterator().next();
    }

    /** A lock of the apartment (dtypecode A2 or 01); the rooms are then held as the home leaves them. */
    private JsonObject room(String name, String type) {
        JsonObject d = ApartmentFixtures.room(server, gid, name, "1楼");
        // The lock type decides which binding screen will list this lock.
        d.addProperty("dtypecode", type);
        // The lock's BLE name is "L" plus the room name, e.g. "L101".
        d.addProperty("dbtname", "L" + name);
        List<RoomBean> rooms = new ArrayList<>();
        // Rebuilds the whole list from every device row on each call, so a second room() leaves
        // both rooms in the application.
        for (JsonObject row : ApartmentApi.rows(server.store, "devices")) {
            rooms.add(new RoomBean(gid, ApartmentApi.ALL_PRIORITIES, "", JsonUtils.fromJson(row.toString(), LockDeviceBean.class)));
        }
        MyApplication.getInstance().setRoomBeans(rooms);
        return d;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock, running delayed tasks that fall due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void addFromScan(GatewayAddActivity add, String name) {
        add.gatewayNameEd.setText(name);
        add.gatewayAddNext.performClick();
        // Lets the delayed work that the next button posts run before the scan results are polled.
        idle(1);
        // Exactly one device must be found, so the tap on row 0 always hits the simulated gateway.
        waitUntil("gateway seen", () -> add.deviceAdapter.getData().size() == 1);
        tap(add.gatewayRv, 0, R.id.ble_add);
        // The add screen finishes once the gateway is bound on the server.
        waitUntil("added", add::isFinishing);
    }

    @Test
    public void addsAnA2GatewayFoundInTheScan() {
        device("C4:00:00:00:B0:01", false);
        GatewayAddActivity add = start(GatewayAddActivity.class, null, null);
        // The building picker only has to open; it is dismissed without a choice.
        touch(add.gatewayLoudongLl);
        assertTrue("building picker", add.optionsPicker.getDialog().isShowing());
        add.optionsPicker.dismiss();
        addFromScan(add, "一楼网关");
        assertEquals("A2", stored().gwbatch);
        // For an A2 gateway the stored code equals the colon-free MAC.
        assertEquals("C4000000B001", stored().gwcode);
        assertEquals("1楼", stored().gwfloor);
    }

    @Test
    public void addsAP01GatewayAfterWritingItsCodeAndServer() {
        GatewayStandIn device = device("C4:00:00:00:B1:01", true);
        addFromScan(start(GatewayAddActivity.class, null, null), "二楼网关");
        assertEquals("01", stored().gwbatch);
        // A P01 gateway has a new admin code written to it before binding, and the server keeps
        // that same code.
        assertNotEquals("ffffffffffff", device.adminCode);
        assertEquals(device.adminCode, stored().gwcode);
        // The server address is written to the device as well, and then the device is rebooted
        // once.
        assertEquals("203.0.113.10:8667", device.serverIp + ":" + device.serverPort);
        assertEquals(1, device.reboots);
    }

    @Test
    public void unbindsALockThenDeletesTheGatewayAfterThePasswordCheck() {
        JsonObject lock = room("101", "A2");
        // Not installed: this test needs only the bean and the server row, not a device in range.
        GateWayBean bean = gateway(new GatewayStandIn("C4:00:00:00:B0:01", false));
        GatewayApi.Binding binding = new GatewayApi.Binding();
        binding.did = lock.get("did").getAsString();
        binding.gwid = bean.getGwid();
        // Binds the lock to the gateway on the server, so the operation screen lists it in row 0.
        server.store.<GatewayApi.Binding>table("gatewayLocks").put(binding.did, binding);
        GatewayOprActivity opr = start(GatewayOprActivity.class, null, null);
        // The delete on a lock row unbinds it on the server and removes it from the screen's list.
        row(opr.gatewayRv, 0).findViewById(R.id.tv_delete).performClick();
        waitUntil("unbound", () -> server.store.table("gatewayLocks").isEmpty() && opr.lockAdapter.getData().isEmpty());
        // Deleting the gateway first fails with a wrong password, then succeeds with the sign-in
        // password.
        opr.popupMenu.getContentView().findViewById(R.id.ll_delete).performClick();
        opr.dialogBuilder.inputField.setText("654321");
        opr.dialogBuilder.rightButton.performClick();
        waitForToast("密码错误");
        opr.popupMenu.getContentView().findViewById(R.id.ll_delete).performClick();
        opr.dialogBuilder.inputField.setText("123456");
        opr.dialogBuilder.rightButton.performClick();
        waitUntil("deleted", opr::isFinishing);
        // The gateway row is gone only after the accepted password.
        assertTrue(server.store.table("gateways").isEmpty());
    }

    @Test
    public void savesTheEditedGatewayInfo() {
        GatewayInfoActivity info = start(GatewayInfoActivity.class, "GATEWAY", gateway(new GatewayStandIn("C4:00:00:00:B0:01", false)));
        info.gatewayInfoName.setText("大堂网关");
        click(info.gatewayInfoFloorLl);
        touch(info.gatewayInfoLoudongLl);
        assertTrue("building picker", info.blockPicker.getDialog().isShowing());
        info.blockPicker.dismiss();
        // Typed as "2"; the saved floor gains the suffix, giving "2楼".
        info.gatewayInfoFloorTv.setText("2");
        info.rlRight.performClick();
        waitForToast("保存成功");
        assertEquals("大堂网关", stored().gwname);
        assertEquals("2楼", stored().gwfloor);
        // The application's current gateway is updated too, not just the server row.
        assertEquals("大堂网关", MyApplication.getInstance().getGateWay().getGwname());
    }

    private void bindsTheLockOfItsType(Class<? extends Activity> screen, boolean p01) {
        // One lock of each type is set up, so the screen has to filter by type.
        JsonObject a2 = room("101", "A2");
        JsonObject other = room("102", "01");
        JsonObject lock = p01 ? other : a2;
        GateWayBean bean = gateway(new GatewayStandIn("C4:00:00:00:B0:01", p01));
        Activity bind = start(screen, "GATEWAY", bean);
        RecyclerView canBind = bind.findViewById(R.id.gateway_canbind_rv);
        // The screen asks the server to scan through this gateway before any locks can be listed.
        waitUntil("scan started", () -> server.store.table("gatewayScans").containsKey(bean.getGwid()));
        // Gives the scan's delayed results five seconds of looper time.
        idle(5);
        // Exactly one lock is listed, the one matching the gateway's type; the other is filtered
        // out.
        waitUntil("locks found", () -> canBind.getAdapter().getItemCount() == 1);
        row(canBind, 0).performClick();
        bind.findViewById(R.id.tv_right).performClick();
        waitUntil("bound", bind::isFinishing);
        // The binding is keyed by the lock's did and must point at this gateway.
        GatewayApi.Binding binding = server.store.<GatewayApi.Binding>table("gatewayLocks").get(lock.get("did").getAsString());
        assertEquals(bean.getGwid(), binding.gwid);
    }

    @Test
    public void bindsTheA2LockItsScanFinds() {
        bindsTheLockOfItsType(A2GateWayBindLockActivity.class, false);
    }

    @Test
    public void bindsTheP01LockItsScanFinds() {
        bindsTheLockOfItsType(P01GateWayBindLockActivity.class, true);
    }

    /** Reads the version over BLE, finds newer firmware on the server, downloads it and starts the DFU service. */
    private void updatesToTheNewestFirmware(GatewayStandIn device, Class<? extends Activity> screen, int button, int latest) {
        // These screens take the gateway under the "DEV_INFO" key rather than "GATEWAY".
        Activity update = start(screen, "DEV_INFO", gateway(device));
        update.findViewById(button).performClick();
        idle(1);
        waitUntil("newer firmware", () -> "1.0.0.2".contentEquals(((TextView) update.findViewById(latest)).getText()));
        ((BaseActivity) update).dialogBuilder.rightButton.performClick();
        // A one-slot array, since the lambda below cannot assign a local variable.
        Intent[] dfu = new Intent[1];
        // Each poll takes the next started service, so services other than the DFU one are skipped
        // until it appears.
        waitUntil("DFU started", () -> (dfu[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && dfu[0].getComponent().getClassName().equals(DfuService.class.getName()));
        // The DFU target is the device's MAC with colons, not the colon-free stored form.
        assertEquals(device.mac, dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The downloaded firmware file must exist and be non-empty.
        assertTrue(new File(dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).length() > 0);
    }

    @Test
    public void updatesAnA2GatewaysFirmware() {
        updatesToTheNewestFirmware(device("C4:00:00:00:B0:02", false), A2GateWayFirmwareUpdateActivity.class,
                R.id.firmware_update_btn, R.id.firmware_update_last_version);
    }

    @Test
    public void updatesAP01GatewaysFirmware() {
        GatewayStandIn device = device("C4:00:00:00:B1:02", true);
        // Set before gateway() copies it into gwcode, so the bean and the device hold the same
        // code.
        device.adminCode = "123456789012";
        updatesToTheNewestFirmware(device, P01GateWayFirmwareUpdateActivity.class, R.id.tv_version_update, R.id.tv_lastVersion);
    }
}
