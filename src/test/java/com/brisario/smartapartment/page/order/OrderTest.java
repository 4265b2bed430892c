/*
 * Drives the order screens under Robolectric against an ApiServer and checks its store tables:
 * orders, rentPasswords, orderHistory, gateways and gatewayLocks. The helpers build calendar days
 * relative to today, open the calendar screen and pick a range, which leads to an add screen that
 * opened() then returns, and seed a running order straight into the store. Tests tap with click,
 * wait with waitUntil or waitForToast, then assert. Several assertions read the same Order objects
 * the test put into the store, because the server updates them in place after a save, a freeze or
 * a check-out.
 */
package com.brisario.smartapartment.page.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.OrderitemBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.view.lvcalendar.SimpleMonthAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.GatewayApi;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.homeWithRooms;
import static testsupport.ScreenSupport.opened;
import static testsupport.ApartmentFixtures.roomBean;
import static testsupport.ScreenSupport.row;
import static testsupport.ScreenSupport.waitForToast;
import static testsupport.ServerTestSupport.waitUntil;

/** Orders of a room: added from the calendar, edited, frozen and checked out, and a finished one shown. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private ApiServer server;
    private String gid;
    private JsonObject room;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
        room = ApartmentFixtures.room(server, gid, "101", "1楼");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calendar.add rolls over into the next month and year, so any offset, negative or over a
     * year, gives a real day; the month passed on is zero-based, as Calendar.MONTH is.
     */
    static SimpleMonthAdapter.CalendarDay day(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        return new SimpleMonthAdapter.CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    static String date(int daysAhead) {
        // Locale.US keeps the digits and separators fixed, whatever the default locale is, so the
        // strings match what the store holds.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(daysAhead).getDate());
    }

    /**
     * Fills the name and account fields in the tenant row at the given position of the list.
     */
    static void tenant(RecyclerView list, int position, String name, String account) {
        View row = row(list, position);
        ((EditText) row.findViewById(R.id.tenant_name_et)).setText(name);
        ((EditText) row.findViewById(R.id.tenant_account_et)).setText(account);
    }

    /** The calendar screen of the room, as the lock's screen opens it, with the days from..to picked. */
    static void pickDays(RoomBean room, int from, int to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSelDateActivity.class).putExtra("DEVINFO", room);
        OrderSelDateActivity calendar = Robolectric.buildActivity(OrderSelDateActivity.class, intent).setup().get();
        // The first click sets the start day and the second the end day; picking the range is what
        // opens the add screen.
        calendar.calendarView.adapter.onDayClick(day(from));
        calendar.calendarView.adapter.onDayClick(day(to));
    }

    A2OrderAddActivity addForm(int from, int to) {
        // The room is passed as an A2 lock with flag "0", so the A2 add form opens.
        pickDays(roomBean(room, "A2", "0"), from, to);
        return opened(A2OrderAddActivity.class);
    }

    OrderApi.Order onlyOrder(String table) {
        // Fails unless the table holds exactly one entry, then returns that entry.
        assertEquals(1, server.store.table(table).size());
        return server.store.<OrderApi.Order>table(table).values().iterator().next();
    }

    /** A running order of the room as adding one leaves it. */
    OrderApi.Order order(int fromDay, int toDay) {
        OrderApi.Order o = new OrderApi.Order();
        o.roid = "RENTER20240101120000" + server.store.nextId();
        o.did = room.get("did").getAsString();
        o.gid = gid;
        o.maccount = "13900000002";
        o.mname = "张三";
        o.mcredentials = "{\"idcard\":\"\"}";
        o.mateinfo = "[{\"name\":\"李四\",\"account\":\"13900000003\",\"idcard\":\"\"}]";
        o.rentprice = 3000;
        // The times follow the add screen's default for a stay under a week: in at 14:00 on the
        // first day, out at 12:00 on the last.
        o.rentstarttime = date(fromDay) + " 14:00:00";
        o.rentendtime = date(toDay) + " 12:00:00";
        o.rentregtime = ApartmentApi.now();
        o.renttype = "A2";
        // The pass "246810" set here is what showsAFinishedOrder expects to see displayed.
        o.authpassset = "{\"flag\":1,\"pass\":\"246810\"}";
        o.authbtset = "{\"flag\":0}";
        // Orders are keyed by roid, which is also how the update and history screens find them.
        server.store.<OrderApi.Order>table("orders").put(o.roid, o);
        return o;
    }

    @Test
    public void addsAnA2OrderWhosePasswordWaitsForTheLock() {
        A2OrderAddActivity add = addForm(1, 3);
        tenant(add.orderAddRv, 0, "张三", "13900000002");
        add.orderAddMoney.setText("3000");
        click(add.orderAddCreateOrder);
        // The create tap only opens a confirmation; the order is sent with the dialog's right
        // button.
        click(add.dialogBuilder.rightButton);
        waitUntil("order added", add::isFinishing);
        OrderApi.Order o = onlyOrder("orders");
        assertEquals("张三", o.mname);
        assertEquals(3000, o.rentprice);
        // Under a week: in at 14:00, out at 12:00.
        assertTrue(o.rentstarttime, o.rentstarttime.startsWith(date(1) + " 14:"));
        assertTrue(o.rentendtime, o.rentendtime.startsWith(date(3) + " 12:"));
        // The password record must be for the same room, be of type "4", and carry the same pass
        // as the order's password setting.
        OrderApi.RentPassword p = server.store.<OrderApi.RentPassword>table("rentPasswords").values().iterator().next();
        assertEquals(o.did, p.did);
        assertEquals("4", p.ptype);
        assertTrue(o.authpassset.contains("\"pass\":\"" + p.ppass + "\""));
    }

    @Test
    public void addsAP01OrderWithThePublicLocksChosen() {
        JsonObject gate = ApartmentFixtures.room(server, gid, "大门", "1楼");
        // The gate room is marked as a P01 gate lock, and the room list is set so the public lock
        // selector can offer it.
        RoomBean gateBean = roomBean(gate, RoomBean.P01_LOCK, RoomBean.P01_GATE_LOCK);
        MyApplication.getInstance().setRoomBeans(Arrays.asList(roomBean(room, RoomBean.P01_LOCK, "0"), gateBean));
        pickDays(roomBean(room, RoomBean.P01_LOCK, "0"), 2, 4);
        P01OrderAddActivity add = opened(P01OrderAddActivity.class);
        tenant(add.p01OrderAddRv, 0, "王五", "wang@example.com");
        click(add.p01OrderAddPubSelLL);
        // The selector is confirmed without a tap on a row, and the order still lists the gate, so
        // the gate is offered already chosen.
        click(add.pubLockSelector.dialog.findViewById(R.id.dialog_pub_auth_ok));
        click(add.p01OrderAddCreateOrder);
        click(add.dialogBuilder.rightButton);
        waitUntil("order added", add::isFinishing);
        OrderApi.Order o = onlyOrder("orders");
        assertEquals("[\"" + gateBean.getDid() + "\"]", o.publist);
        // Two password records are expected after this order, one more than for the A2 order
        // above.
        assertEquals(2, server.store.table("rentPasswords").size());
    }

    @Test
    public void aBookedPeriodIsRefused() {
        order(1, 5);
        // Days 2 to 3 fall inside the seeded order's days 1 to 5, so the server refuses the
        // request and the order count stays at one.
        A2OrderAddActivity add = addForm(2, 3);
        tenant(add.orderAddRv, 0, "王五", "13900000004");
        click(add.orderAddCreateOrder);
        click(add.dialogBuilder.rightButton);
        waitForToast("当前时间段已被出租");
        assertEquals(1, server.store.table("orders").size());
    }

    @Test
    public void coTenantsNeedANameAndTheirOwnPhone() {
        A2OrderAddActivity add = addForm(1, 2);
        tenant(add.orderAddRv, 0, "张三", "13900000002");
        click(add.orderAddPeople);
        // The second row repeats the main tenant's phone and has no name.
        tenant(add.orderAddRv, 1, "", "13900000002");
        click(add.orderAddCreateOrder);
        // The missing name is caught before any dialog, at the first tap.
        assertEquals("同住人名字不能为空", ShadowToast.getTextOfLatestToast());
        tenant(add.orderAddRv, 1, "李四", "13900000002");
        click(add.orderAddCreateOrder);
        click(add.dialogBuilder.rightButton);
        // The duplicate phone is only reported after the confirmation, and no order reaches the
        // store.
        assertEquals("租客电话号码不能相同", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("orders").isEmpty());
    }

    @Test
    public void defaultTimesFollowTheLengthOfTheStay() {
        // The same day: out three hours after the time picked.
        A2OrderAddActivity add = addForm(1, 1);
        // For a single day the end is three hours after the picked time, e.g. picked at 09:30, out
        // at 12:30.
        Calendar out = Calendar.getInstance();
        out.setTime(add.endDay.getDate());
        out.add(Calendar.HOUR_OF_DAY, 3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(out.getTime()), add.orderAddEndtimeTv.getText().toString());
        // Under a week: out at 12:00; a week or more: at 14:00.
        assertTrue(addForm(1, 3).orderAddEndtimeTv.getText().toString().startsWith(date(3) + " 12:"));
        // A stay from day 1 to day 3 ends at 12:00; a stay from day 1 to day 10 is over a week and
        // ends at 14:00.
        assertTrue(addForm(1, 10).orderAddEndtimeTv.getText().toString().startsWith(date(10) + " 14:"));
        // Over a year: out in the last year on the start's day, at 14:00.
        out.setTime(day(1).getDate());
        out.set(Calendar.YEAR, day(400).getYear());
        // Each addForm call opens a new calendar and a new add form, so the three cases do not
        // share state.
        String end = addForm(1, 400).orderAddEndtimeTv.getText().toString();
        assertTrue(end, end.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(out.getTime()) + " 14:"));
    }

    @Test
    public void editsFreezesAndChecksOutAnOrder() {
        OrderApi.Order o = order(1, 5);
        // The room's lock is bound to a gateway; the room as the home page lists it.
        GatewayApi.Gateway gateway = new GatewayApi.Gateway();
        // A gateway and its binding to this room's did let the update screen change the end time;
        // the room is then taken from the home list, as the home page shows it.
        gateway.gwid = server.store.nextId();
        gateway.gid = gid;
        server.store.<GatewayApi.Gateway>table("gateways").put(gateway.gwid, gateway);
        GatewayApi.Binding binding = new GatewayApi.Binding();
        binding.did = o.did;
        binding.gwid = gateway.gwid;
        server.store.<GatewayApi.Binding>table("gatewayLocks").put(binding.did, binding);
        OrderitemBean item = new OrderitemBean();
        item.roid = o.roid;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), A2OrderUpdateActivity.class)
                .putExtra("DEVINFO", homeWithRooms().gyList.get(0).getRooms().get(0)).putExtra("ORDER_ITEM", item);
        A2OrderUpdateActivity update = Robolectric.buildActivity(A2OrderUpdateActivity.class, intent).setup().get();
        waitUntil("order shown", () -> update.tenants != null);
        // Two tenant rows: the main tenant and the one co-tenant in mateinfo.
        assertEquals(2, update.tenantAdapter.getItemCount());

        update.orderUpdateMoney.setText("3500");
        // With the gateway the end time can change: out at 18:00 instead of 12:00.
        click(update.orderUpdateEndtime);
        // The wheel at index 3 sets the hour; readWheels takes the wheel values before submit,
        // which makes the end time 18:00:00.
        update.timePicker.pickers[3].setValue(18);
        update.timePicker.readWheels();
        click(update.timePicker.submitButton);
        click(update.rlRight);
        click(update.dialogBuilder.rightButton);
        // The server writes the new price into the seeded object, so waiting on o itself shows the
        // save reached the store.
        waitUntil("saved", () -> o.rentprice == 3500);
        assertEquals(date(5) + " 18:00:00", o.rentendtime);

        click(update.orderUpdateCreateDongjie);
        click(update.dialogBuilder.rightButton);
        // Once frozen, the button label changes to the unfreeze text, rostate becomes 1 and saving
        // edits is refused with a toast.
        waitUntil("frozen", () -> "解除冻结".equals(update.orderUpdateCreateDongjie.getText().toString()));
        assertEquals(1, o.rostate);
        click(update.rlRight);
        assertEquals("订单已冻结，不能编辑", ShadowToast.getTextOfLatestToast());

        click(update.orderUpdateTuizu);
        click(update.dialogBuilder.rightButton);
        waitUntil("checked out", update::isFinishing);
        assertTrue(server.store.table("orders").isEmpty());
        // Checking out removes the order from orders and puts it in orderHistory with rentstate
        // "1".
        assertEquals("1", onlyOrder("orderHistory").rentstate);
    }

    @Test
    public void editsFreezesAndDeletesAP01Order() {
        OrderApi.Order o = order(1, 5);
        RoomBean gateBean = roomBean(ApartmentFixtures.room(server, gid, "大门", "1楼"), RoomBean.P01_LOCK, RoomBean.P01_GATE_LOCK);
        MyApplication.getInstance().setRoomBeans(Arrays.asList(roomBean(room, RoomBean.P01_LOCK, "0"), gateBean));
        // The seeded order lists the gate, and the assertion after saving checks that an edit
        // keeps that list.
        o.publist = "[\"" + gateBean.getDid() + "\"]";
        OrderitemBean item = new OrderitemBean();
        item.roid = o.roid;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P01OrderUpdateActivity.class)
                .putExtra("DEVINFO", roomBean(room, RoomBean.P01_LOCK, "0")).putExtra("ORDER_ITEM", item).putExtra("LOCK_ERROR", false);
        P01OrderUpdateActivity update = Robolectric.buildActivity(P01OrderUpdateActivity.class, intent).setup().get();
        waitUntil("order shown", () -> update.tenants != null);
        update.p01OrderUpdateMoney.setText("3500");
        click(update.rlRight);
        click(update.dialogBuilder.rightButton);
        waitUntil("saved", () -> o.rentprice == 3500);
        assertEquals("[\"" + gateBean.getDid() + "\"]", o.publist);
        click(update.p01OrderUpdateDongjie);
        click(update.dialogBuilder.rightButton);
        waitUntil("frozen", () -> o.rostate == 1);
        click(update.p01OrderUpdateTuizu);
        click(update.dialogBuilder.rightButton);
        // Unlike the A2 check-out, only the removal from orders is checked here.
        waitUntil("deleted", update::isFinishing);
        assertTrue(server.store.table("orders").isEmpty());
    }

    @Test
    public void anOrderGoneFromTheServerIsNotSaved() {
        OrderitemBean item = new OrderitemBean();
        item.roid = order(1, 5).roid;
        // The order is removed after its roid is taken, so each screen asks the server for an
        // order it no longer has.
        server.store.table("orders").clear();
        for (Class<? extends BaseActivity> type : Arrays.asList(A2OrderUpdateActivity.class, P01OrderUpdateActivity.class)) {
            // The toast is reset on each pass, so the second screen must show its own error.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("DEVINFO", roomBean(room, "A2", "0")).putExtra("ORDER_ITEM", item);
            BaseActivity update = Robolectric.buildActivity(type, intent).setup().get();
            waitForToast("错误代码：1022，错误信息：订单不存在");
            // Nothing loaded, nothing to save: the tap asks nothing.
            click(update.findViewById(R.id.rl_right));
            // With no order loaded, the save tap never builds a confirmation dialog.
            assertNull(update.dialogBuilder.dialog);
        }
    }

    @Test
    public void showsAFinishedOrder() {
        // The order lies in the past (days -5 to -1) and is moved by hand into orderHistory with
        // rentstate "1".
        OrderApi.Order o = order(-5, -1);
        o.rentstate = "1";
        server.store.table("orders").remove(o.roid);
        server.store.<OrderApi.Order>table("orderHistory").put(o.roid, o);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class).putExtra("ROID", o.roid);
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, intent).setup().get();
        waitUntil("order shown", () -> history.tenants != null);
        // The order number shown is the roid without its six-letter RENTER prefix: characters 6 to
        // 19, fourteen in all.
        assertEquals(o.roid.substring(6, 20), history.orderHistoryOrderid.getText().toString());
        // The check-in field shows the pass from the order's authpassset.
        assertEquals("246810", history.orderHistoryRuzhuTv.getText().toString());
        assertEquals("3000", history.orderHistoryMoney.getText().toString());
        assertEquals(2, history.adapter.getItemCount());
    }
}
