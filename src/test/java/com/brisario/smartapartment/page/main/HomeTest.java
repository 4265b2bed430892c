package com.brisario.smartapartment.page.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devopr.A2OperateActivity;
import com.brisario.smartapartment.page.user.LoginActivity;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.common.core.net.json.JsonUtils;
import app.expand.db.GyExpandBean;
import app.common.widget.AppPrefs;
import standin.server.ApiServer;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ServerTestSupport.waitUntil;

/** The home page after log in: apartments and their rooms, search, expand state, log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        String gid = ApartmentFixtures.apartment(server, ServerTestSupport.signIn(server, "13800000001", "123456"), "阳光公寓");
        ApartmentFixtures.room(server, gid, "1001", "10楼");
        ApartmentFixtures.room(server, gid, "201", "2楼");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home page with its apartments and their rooms loaded. */
    public static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("rooms", () -> home.gyList != null && !home.gyList.isEmpty() && !home.mainRefresh.isRefreshing());
        return home;
    }

    private static MainActivity homeWithRooms() {
        MainActivity home = home();
        waitUntil("rooms", () -> home.gyList.get(0).getRooms() != null);
        return home;
    }

    public static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void roomOpensTheScreenOfItsRoleAndLockType() {
        MainActivity home = homeWithRooms();
        row(home.mainGyRv, 0).performClick();
        RecyclerView rooms = row(home.mainGyRv, 0).findViewById(R.id.f_main_item_room_list);
        row(rooms, 0).performClick();
        RoomBean room = (RoomBean) ServerTestSupport.nextStarted(A2OperateActivity.class).getSerializableExtra("DEVINFO");
        assertEquals("201", room.getName());
        assertEquals(RoomBean.ROLE_OWNER, room.getMdrole());
    }

    @Test
    public void roomsSortByBlockThenFloorThenPublicLocksThenName() {
        List<LockDeviceBean> locks = JsonUtils.fromJson("[{dname:'A10',dfloor:'2楼',dpubflag:'0',blockname:'1栋'},"
                + "{dname:'A2',dfloor:'2楼',dpubflag:'0',blockname:'1栋'},{dname:'G',dfloor:'2楼',dpubflag:'1',blockname:'1栋'},"
                + "{dname:'B1',dfloor:'10楼',dpubflag:'0',blockname:'1栋'},{dname:'C1',dfloor:'1楼',dpubflag:'0',blockname:'2栋'}]",
                new TypeToken<List<LockDeviceBean>>() { }.getType());
        home().sortLockDevices(locks);
        List<String> names = new ArrayList<>();
        for (LockDeviceBean lock : locks) {
            names.add(lock.getDname());
        }
        assertEquals("[G, A2, A10, B1, C1]", names.toString());
    }

    @Test
    public void searchShowsOnlyTheMatchingRooms() {
        MainActivity home = homeWithRooms();
        home.mainSrarchGyEd.setText("201");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> shown = new ArrayList<>();
        for (RoomBean room : home.gyAdapter.getData().get(0).getRooms()) {
            if (room.isSearchShow()) {
                shown.add(room.getName());
            }
        }
        assertEquals("[201]", shown.toString());
    }

    /** The expand records in the database (read off the main thread, as Room wants). */
    private static List<GyExpandBean> stored() throws Exception {
        FutureTask<List<GyExpandBean>> read = new FutureTask<>(() -> MyApplication.getInstance().getDao().getAll());
        new Thread(read).start();
        return read.get();
    }

    @Test
    public void expandStateIsKeptInTheDatabase() throws Exception {
        home().finish();
        waitUntil("default rows", () -> call(() -> stored().size() == 1));
        MainActivity second = home();
        waitUntil("rows read", () -> second.gyExpandBeanList != null);
        row(second.mainGyRv, 0).performClick();
        waitUntil("saved", () -> call(() -> stored().get(0).isExpand()));
        MainActivity third = home();
        waitUntil("restored", () -> third.gyList.get(0).isExpen());
    }

    private static boolean call(Callable<Boolean> check) {
        try {
            return check.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logOutClearsTheTokenAndOpensLogIn() {
        MainActivity home = home();
        home.mainExit.performClick();
        assertEquals("", AppPrefs.getToken(home));
        Intent login = ServerTestSupport.nextStarted(LoginActivity.class);
        assertNotNull(login);
    }
}
