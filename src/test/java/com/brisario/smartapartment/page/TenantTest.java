package com.brisario.smartapartment.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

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

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.lock.LockStandIn;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tenant's own lock (the older screens, started by the host with the room as DEVINFO). */
@RunWith(RobolectricTestRunner.class)
public class TenantTest {

    private static final String MAC = "C4:00:00:00:00:21";

    private ApiServer server;
    private LockStandIn lock;
    private JsonObject device;
    private Map<String, JsonObject> binds;
    private ActivityController<?> screen;

    /** A lock with a running order of the signed-in tenant that grants him a Bluetooth key (his number 10). */
    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User tenant = ServerTestSupport.signIn(server, "13900000002", "123456");
        device = new JsonObject();
        device.addProperty("did", server.store.nextId());
        device.addProperty("gid", server.store.nextId());
        device.addProperty("dname", "101");
        device.addProperty("dmac", MAC);
        device.addProperty("dbtauthkey", "12345678");
        server.store.<JsonObject>table("devices").put(device.get("did").getAsString(), device);
        OrderApi.Order order = new OrderApi.Order();
        order.roid = "RENTER" + server.store.nextId();
        order.did = device.get("did").getAsString();
        order.gid = device.get("gid").getAsString();
        order.mid = tenant.mid;
        order.rentstarttime = "2024-01-01 14:00:00";
        order.rentendtime = "2099-01-01 12:00:00";
        order.authbtset = "{\"flag\":1}";
        server.store.<OrderApi.Order>table("orders").put(order.roid, order);
        binds = server.store.table("deviceBinds");
        lock = LockStandIn.a2(MAC).install();
        lock.password = "12345678";
    }

    @After
    public void tearDown() {
        // A screen left started would still hear the lock's events (EventBus) in the next test.
        screen.pause().stop().destroy();
        lock.remove();
        server.stop();
    }

    private <T extends Activity> T start(Class<T> type) {
        RoomBean room = new RoomBean();
        room.setDid(device.get("did").getAsString());
        room.setGid(device.get("gid").getAsString());
        room.setName("101");
        room.setDmac(MAC);
        room.setDbtauthkey("12345678");
        room.setMdnum(10);
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("DEVINFO", room));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller;
        return controller.get();
    }

    /** Lets time pass on the main looper (scan, link, 50 ms writes) while the lock and server answer. */
    private static void run(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the delete icon of a list's first row. */
    private static void tapDelete(RecyclerView list, int id) throws InterruptedException {
        run("row shown", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.getWidth() > 0);
        View view = list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(base);
        float x = at[0] - base[0] + view.getWidth() / 2f;
        float y = at[1] - base[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tenantOpensHisLockAfterItTookHisKey() throws Exception {
        TenantActivity screen = start(TenantActivity.class);
        ServerTestSupport.waitUntil("keys fetched", () -> screen.tenantAuths != null);
        run("key on the lock", () -> lock.auths.containsKey("0a"));
        JsonObject key = server.store.<JsonObject>table("tenantAuths").values().iterator().next();
        run("key no longer waiting", () -> key.get("done").getAsBoolean());
        assertEquals("86%", screen.tenantLockPower.getText().toString());

        click(screen.tenantLockopen);
        run("lock opened", () -> lock.records.size() == 1);
        assertEquals("0a", lock.records.get(0)[1]);
    }

    @Test
    public void tenantAddsRenamesAndDeletesACard() throws Exception {
        TenantCardActivity screen = start(TenantCardActivity.class);
        run("connected", () -> screen.isConnect);
        click(screen.rlRight);
        click(screen.cardAddBtn);
        run("card listed", () -> screen.tenantCardAdapter.getData().size() == 1);
        String slot = screen.tenantCardAdapter.getData().get(0).getBindnum();
        assertEquals("0a", lock.cards.get(slot));
        assertEquals("门卡" + slot, screen.tenantCardAdapter.getData().get(0).getBindnote());

        click(screen.cardListRv.findViewHolderForAdapterPosition(0).itemView);
        screen.dialogBuillder.inputField.setText("前门卡");
        click(screen.dialogBuillder.rightButton);
        run("card renamed", () -> "前门卡".equals(screen.tenantCardAdapter.getData().get(0).getBindnote()));

        tapDelete(screen.cardListRv, R.id.item_card_delete);
        run("card deleted", () -> binds.isEmpty() && screen.tenantCardAdapter.getData().isEmpty());
        assertTrue(lock.cards.isEmpty());
    }

    @Test
    public void tenantAddsAndDeletesAPassword() throws Exception {
        TenantChangePasswordActivity screen = start(TenantChangePasswordActivity.class);
        run("connected", () -> screen.isConnect);
        click(screen.rlRight);
        screen.tenantPasswordTv.setText("135790");
        click(screen.tenantPasswordAdd);
        run("password listed", () -> screen.tenantPWDAdapter.getData().size() == 1);
        assertEquals("135790", lock.passwords.get(screen.tenantPWDAdapter.getData().get(0).getBindnum()));
        assertEquals("135790", screen.tenantPWDAdapter.getData().get(0).getBindcontext());

        tapDelete(screen.passwordListRv, R.id.item_pwd_delete);
        run("password deleted", () -> binds.isEmpty() && screen.tenantPWDAdapter.getData().isEmpty());
        assertTrue(lock.passwords.isEmpty());
    }

    @Test
    public void tenantAddsAndDeletesAFingerprint() throws Exception {
        TenantZWActivity screen = start(TenantZWActivity.class);
        run("connected", () -> screen.isConnect);
        click(screen.rlRight);
        click(screen.fingerAddBtn);
        run("fingerprint listed", () -> screen.tenantZWAdapter.getData().size() == 1);
        assertEquals("0a", lock.fingers.get(screen.tenantZWAdapter.getData().get(0).getBindnum()));

        tapDelete(screen.fingerListRv, R.id.item_zw_delete);
        run("fingerprint deleted", () -> binds.isEmpty() && screen.tenantZWAdapter.getData().isEmpty());
        assertTrue(lock.fingers.isEmpty());
    }

    @Test
    public void tenantListsAndFiltersTheLocksRecords() throws Exception {
        for (int type : new int[]{0, 2, 3}) {
            JsonObject r = new JsonObject();
            r.addProperty("did", device.get("did").getAsString());
            r.addProperty("dopentype", type);
            r.addProperty("dopennum", "0" + type);
            r.addProperty("dopenname", "10");
            r.addProperty("mname", "10");
            r.addProperty("dopentime", "2024-05-0" + (type + 1) + " 10:00:00");
            server.store.<JsonObject>table("lockRecords").put(server.store.nextId(), r);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenantOprRecordActivity.class)
                .putExtra(TenantOprRecordActivity.DID, device.get("did").getAsString());
        TenantOprRecordActivity screen = start(TenantOprRecordActivity.class, intent);
        run("records listed", () -> screen.deviceOrderAdapter.getData().size() == 3);

        click(screen.roomOperateType);
        assertTrue(screen.popOpr.isShowing());
        click(screen.popOpr.getContentView().findViewById(R.id.item_record_zw));
        assertEquals(1, screen.deviceOrderAdapter.getData().size());
        assertEquals(2, screen.deviceOrderAdapter.getData().get(0).getDopentype());
        assertTrue(!screen.popOpr.isShowing() && !screen.cbOperateType.isChecked());
    }
}
