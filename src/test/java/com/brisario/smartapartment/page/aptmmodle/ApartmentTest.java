/*
 * Runs the apartment screens under Robolectric, starting from the signed-in owner's home page,
 * against the ApiServer whose store the tests read and write directly. setUp signs the owner in
 * and creates one apartment. Each test clicks through screens reached with home, hub and opened,
 * waits with waitUntil for a screen to finish or a list to fill, then checks the groups table
 * through group() or what a list shows.
 */
package com.brisario.smartapartment.page.aptmmodle;

import android.support.v7.widget.RecyclerView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.AreaBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.common.ui.dialog.AddressSelDialog;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.ScreenSupport.home;
import static testsupport.ScreenSupport.hub;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.row;
import static testsupport.ScreenSupport.waitForToast;
import static testsupport.ServerTestSupport.waitUntil;

/** The apartment jobs, from the home page: create, the hub, delete, edit, log, transfer, empty rooms. */
@RunWith(RobolectricTestRunner.class)
public class ApartmentTest {

    private ApiServer server;
    private Store.User owner;
    /**
     * The key of setUp's apartment in the groups table.
     */
    private String gid;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApartmentApi.Group group() {
        // Returns null once the apartment is deleted, which the delete test relies on.
        return server.store.<ApartmentApi.Group>table("groups").get(gid);
    }

    /**
     * Waits until the picker is at the given level and has areas listed, then clicks the row whose
     * name matches; when no row matches, it clicks nothing.
     */
    private static void pick(AddressSelDialog picker, int level, String name) {
        // Each click moves the picker a level on and reloads its list, so both conditions are
        // needed before reading the list.
        waitUntil(name, () -> picker.selType == level && !picker.adapter.getData().isEmpty());
        List<AreaBean> areas = picker.adapter.getData();
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaname().equals(name)) {
                // Clicking the row view as a user would is what moves the picker to the next
                // level.
                row((RecyclerView) picker.dialog.findViewById(R.id.recyclerView), i).performClick();
                return;
            }
        }
    }

    @Test
    public void createsAnApartmentInARegionFromTheServer() {
        home().mainCreateGy.performClick();
        ApartmentCreateActivity create = opened(ApartmentCreateActivity.class);
        create.aptmCreateName.setText("海景公寓");
        create.aptmCreateAddressll.performClick();
        pick(create.areaPicker, 0, "广东省");
        pick(create.areaPicker, 1, "深圳市");
        pick(create.areaPicker, 2, "南山区");
        // The confirm button takes the three picked areas into the form.
        create.areaPicker.dialog.findViewById(R.id.tvBtnConfirm).performClick();
        create.aptmCreateAddressMore.setText("2号");
        create.apartmentCreateBtn.performClick();
        // The create screen finishes when its save is done.
        waitUntil("created", create::isFinishing);
        ApartmentApi.Group created = null;
        // The table also holds setUp's apartment, so the new group is found by name; if several
        // match, the last one wins.
        for (ApartmentApi.Group g : server.store.<ApartmentApi.Group>table("groups").values()) {
            created = g.gname.equals("海景公寓") ? g : created;
        }
        // The stored address is the three area names joined, then '#', then the extra text typed.
        assertEquals("广东省深圳市南山区#2号", created.gaddress);
    }

    @Test
    public void deletesTheApartmentOnlyWithTheRightPassword() {
        ApartmentDetailActivity hub = hub(home());
        hub.apartmentDetailDelTv.performClick();
        // A wrong password gives the 密码错误 toast and leaves the apartment in place; the owner's
        // sign-in password then deletes it.
        hub.dialogBuilder.inputField.setText("654321");
        hub.dialogBuilder.rightButton.performClick();
        waitForToast("密码错误");
        hub.apartmentDetailDelTv.performClick();
        hub.dialogBuilder.inputField.setText("123456");
        hub.dialogBuilder.rightButton.performClick();
        waitUntil("deleted", hub::isFinishing);
        assertNull(group());
    }

    @Test
    public void editsTheApartmentInfo() {
        ApartmentDetailActivity hub = hub(home());
        hub.rlSetHead.performClick();
        ApartmentInfoActivity info = opened(ApartmentInfoActivity.class);
        info.aptmInfoName.setText("月光公寓");
        // The title's right button saves, and the screen finishes after the server took the new
        // name.
        info.rlRight.performClick();
        waitUntil("saved", info::isFinishing);
        assertEquals("月光公寓", group().gname);
    }

    @Test
    public void showsTheOperationLog() {
        // The log entry is put into the store before the hub opens, so the log screen loads it.
        ApartmentApi.record(server.store, gid, owner, "1010", "13800000002", "李");
        ApartmentDetailActivity hub = hub(home());
        hub.rlEditHead.performClick();
        GroupRecordActivity log = opened(GroupRecordActivity.class);
        waitUntil("log", () -> log.adapter.getData().size() == 1);
        // The adapter builds this text from the entry's fields.
        assertEquals("添加管理员:李<13800000002>", log.adapter.getContentText(log.adapter.getData().get(0)));
    }

    @Test
    public void transfersTheApartmentWithAnSmsCode() {
        Store.User other = ServerTestSupport.addUser(server, "13800000002", "abcdef");
        ApartmentDetailActivity hub = hub(home());
        hub.apartmentDetailTransferTv.performClick();
        // The owner's password is asked for before the transfer screen opens.
        hub.dialogBuilder.inputField.setText("123456");
        hub.dialogBuilder.rightButton.performClick();
        GroupTransferActivity transfer = opened(GroupTransferActivity.class);
        transfer.groupTransferPhoneEd.setText(other.mphone);
        transfer.groupTransferGetCodeTv.performClick();
        // The store keeps each sent code in smsCodes, so the test reads the code back from there.
        waitUntil("code sent", () -> server.store.smsCodes.containsKey(other.mphone));
        transfer.groupTransferCodeEd.setText(server.store.smsCodes.get(other.mphone));
        transfer.groupTransferBtn.performClick();
        // The transfer is done when the group's mid belongs to the other user.
        waitUntil("transferred", () -> other.mid.equals(group().mid));
    }

    @Test
    public void findsRoomsNoOrderHoldsInThePeriod() {
        ApartmentFixtures.room(server, gid, "101", "1楼");
        JsonObject booked = ApartmentFixtures.room(server, gid, "102", "1楼");
        // An order on 102 whose window covers any period searched keeps that room out of the
        // results.
        JsonObject order = new JsonObject();
        order.add("did", booked.get("did"));
        order.addProperty("rentstarttime", "2000-01-01 00:00:00");
        order.addProperty("rentendtime", "2999-01-01 00:00:00");
        server.store.<JsonObject>table("orders").put("1", order);
        home().rlRight.performClick();
        SearchEmptyRoomActivity search = opened(SearchEmptyRoomActivity.class);
        search.emptyRoomTypeOne.performClick();
        search.emptyRoomSearch.performClick();
        waitUntil("found", () -> search.adapter.getData().size() == 1);
        // Results are grouped, and the one group holds only 101.
        List<RoomBean> rooms = search.adapter.getData().get(0).getRoomBeanList();
        assertEquals(1, rooms.size());
        assertEquals("101", rooms.get(0).getName());
    }
}
