package com.brisario.smartapartment.page.devopr;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.main.HomeTest;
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

import static com.brisario.smartapartment.page.aptmmodle.ApartmentTest.opened;
import static com.brisario.smartapartment.page.devopr.A2LockTest.freshBle;
import static com.brisario.smartapartment.page.devopr.A2LockTest.menu;
import static com.brisario.smartapartment.page.devopr.A2LockTest.openRoom;
import static com.brisario.smartapartment.page.devopr.A2LockTest.run;
import static org.junit.Assert.assertEquals;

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
        room.addProperty("dbtoffkey", "1357924680");
        LockStandIn.a2(room.get("dmac").getAsString()).install().password = "12345678";
        freshBle();
    }

    @After
    public void tearDown() throws Exception {
        A2LockTest.settle();
        server.stop();
    }

    /** A tap on a view inside a list row, as a finger gives it (down, up at its centre). */
    static void tap(RecyclerView list, View view) {
        int[] in = new int[2];
        int[] at = new int[2];
        view.getLocationInWindow(in);
        list.getLocationInWindow(at);
        float x = in[0] - at[0] + view.getWidth() / 2f;
        float y = in[1] - at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void replacesTheLockWithANewOneNearby() throws Exception {
        room.addProperty("dbtoffkey", "1357924680");
        LockStandIn fresh = LockStandIn.a2("C4:00:00:00:00:09").install();
        A2OperateActivity operate = openRoom(A2OperateActivity.class);
        menu(operate, R.id.dev_operate_pop_item2, "123456");
        A2ReplaceByBleActivity screen = opened(A2ReplaceByBleActivity.class);
        run("new lock listed", () -> screen.bleAdapter.getData().size() == 1);
        tap(screen.devreplaceBleRv, HomeTest.row(screen.devreplaceBleRv, 0).findViewById(R.id.ble_add));
        run("replaced", () -> fresh.mac.equals(room.get("dmac").getAsString()));
        assertEquals("12345678", fresh.password);
    }

    @Test
    public void replacesTheLockWithTheOneWhoseCodeIsScanned() throws Exception {
        LockStandIn fresh = LockStandIn.a2("C4:00:00:00:00:09").install();
        menu(openRoom(A2OperateActivity.class), R.id.dev_operate_pop_item2, "123456");
        opened(A2ReplaceByBleActivity.class).rlRight.performClick();
        QrManager.getInstance().setScanContent("A2000009:C4:00:00:00:00:09:20240101");
        opened(A2ReplaceByQrActivity.class);
        run("replaced", () -> fresh.mac.equals(room.get("dmac").getAsString()));
        assertEquals("A2000009", room.get("dfactorynum").getAsString());
        assertEquals("12345678", fresh.password);
    }
}
