/*
 * Runs an apartment hub's staff screens under Robolectric with a signed-in owner, a second user to
 * receive roles, and one apartment. Tests either click through the hub to add a manager or an
 * installer, or put a member into the store with ApartmentApi.addMember and open that member's
 * screen from the hub list. After each save or delete they wait for the screen to finish, then
 * read the member or ticket back from the store.
 */
package com.brisario.smartapartment.page.aptmmodle;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.common.widget.DateUtils;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.home;
import static testsupport.ScreenSupport.hub;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.row;
import static testsupport.ScreenSupport.waitForToast;
import static testsupport.ServerTestSupport.waitUntil;

/** An apartment's staff and installers, from its hub: add with permissions and dates, delete, tickets. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    private ApiServer server;
    private Store.User owner;
    /**
     * The user who gets the roles; added to the server but never signed in.
     */
    private Store.User staff;
    private String gid;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        staff = ServerTestSupport.addUser(server, "13800000002", "abcdef");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsAManagerWithTheChosenPermissionsAndStartForAYear() {
        hub(home()).aptmDetailGmImgAdd.performClick();
        WorkerAddActivity add = opened(WorkerAddActivity.class);
        // The six permission rows must be listed before a row can be tapped.
        waitUntil("permissions", () -> add.peoplePowerAdapter.getData().size() == 6);
        // The expected end is one year after the screen's default startDate, and the expected
        // start is one day after it; the end stays put when only the start is changed.
        Calendar end = Calendar.getInstance();
        end.setTime(add.startDate);
        end.add(Calendar.YEAR, 1);
        Calendar start = Calendar.getInstance();
        start.setTime(add.startDate);
        start.add(Calendar.DATE, 1);
        click(add.apartmentMangerStarttime);
        // Clicking the start field opens timePicker, which takes the new start here.
        add.timePicker.setDate(start);
        add.timePicker.submitButton.performClick();
        // No toast means the picked start was accepted.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Tapping the first of the six rows leaves the five codes asserted below.
        row(add.apartmentMangerPowerLv, 0).performClick();
        add.apartmentMangerNameed.setText("李");
        add.apartmentMangerAccount.setText(staff.mphone);
        add.rlRight.performClick();
        // Confirms the dialog that the save brings up.
        add.dialogBuilder.rightButton.performClick();
        waitUntil("added", add::isFinishing);
        ApartmentApi.Member m = ApartmentApi.member(server.store, gid, staff);
        assertEquals(ApartmentApi.ADMIN, m.roleid);
        // The priority is the chosen permission codes joined by '#'.
        assertEquals("02#03#04#05#06", m.priority);
        // Both times are compared in the DateUtils.formatDate form the member holds.
        assertEquals(DateUtils.formatDate(start.getTime()), m.gmstarttime);
        assertEquals(DateUtils.formatDate(end.getTime()), m.gmendtime);
    }

    /** The staff screen of a reception member, opened from the hub's list. */
    private WorkerMangerActivity receptionist() {
        // A reception member with permission 03 and a window around now; without these times the
        // screen refuses to save, as the next test shows.
        ApartmentApi.Member m = ApartmentApi.addMember(server.store, gid, staff, owner, ApartmentApi.RECEPTION, "03");
        m.gmstarttime = "2020-01-01 00:00";
        m.gmendtime = "2099-01-01 00:00";
        ApartmentDetailActivity hub = hub(home());
        hub.aptmDetailQtLl.performClick();
        // Row 0 is this member, the only reception member.
        row(hub.aptmDetailQtRv, 0).performClick();
        return opened(WorkerMangerActivity.class);
    }

    @Test
    public void editsAStaffMembersNameAndPermissions() {
        WorkerMangerActivity edit = receptionist();
        // Two permission rows are listed; tapping row 1 adds 04 to the member's 03.
        waitUntil("permissions", () -> edit.powerAdapter.getData().size() == 2);
        row(edit.apartmentMangerPowerLv, 1).performClick();
        edit.apartmentMangerNameed.setText("前台小王");
        edit.rlRight.performClick();
        edit.dialogBuilder.rightButton.performClick();
        waitUntil("saved", edit::isFinishing);
        ApartmentApi.Member m = ApartmentApi.member(server.store, gid, staff);
        assertEquals("前台小王", m.gmname);
        assertEquals("03#04", m.priority);
    }

    @Test
    public void asksForTheTimesOfAStaffMemberWithoutAValidityWindow() {
        // Added without gmstarttime or gmendtime, so saving fails the check that the start comes
        // before the end, and the matching toast appears.
        ApartmentApi.addMember(server.store, gid, staff, owner, ApartmentApi.RECEPTION, "03");
        ApartmentDetailActivity hub = hub(home());
        hub.aptmDetailQtLl.performClick();
        row(hub.aptmDetailQtRv, 0).performClick();
        WorkerMangerActivity edit = opened(WorkerMangerActivity.class);
        edit.rlRight.performClick();
        waitForToast("生效时间必须小于失效时间");
    }

    @Test
    public void deletesAStaffMember() {
        WorkerMangerActivity edit = receptionist();
        edit.apartmentMangerDelTv.performClick();
        edit.dialogBuilder.rightButton.performClick();
        waitUntil("deleted", edit::isFinishing);
        // The deleted member is no longer found in the apartment.
        assertNull(ApartmentApi.member(server.store, gid, staff));
    }

    @Test
    public void addsAndDeletesAnInstallerTicket() {
        hub(home()).aptmDetailWpImgAdd.performClick();
        WorkerInstallActivity install = opened(WorkerInstallActivity.class);
        install.apartmentInstallName.setText("张工");
        install.apartmentInstallAccount.setText(staff.mphone);
        install.rlRight.performClick();
        install.dialogBuilder.rightButton.performClick();
        waitUntil("added", install::isFinishing);
        // The one ticket created; it is kept to check it again after the delete.
        JsonObject ticket = server.store.<JsonObject>table("tickets").values().iterator().next();
        assertEquals(staff.mid, ticket.get("mid").getAsString());
        // Adding the ticket also makes the user an installer member of the apartment.
        assertEquals(ApartmentApi.INSTALLER, ApartmentApi.member(server.store, gid, staff).roleid);
        ApartmentDetailActivity hub = hub(home());
        hub.aptmDetailWpLl.performClick();
        // Row 0 of the installer list opens the same screen in edit mode, where delete is offered.
        row(hub.aptmDetailWpRv, 0).performClick();
        WorkerInstallActivity edit = opened(WorkerInstallActivity.class);
        edit.apartmentInstallDelTv.performClick();
        edit.dialogBuilder.rightButton.performClick();
        waitUntil("deleted", edit::isFinishing);
        // Deleting sets tdelstatus to "1" on this same ticket object and removes the membership.
        assertEquals("1", ticket.get("tdelstatus").getAsString());
        assertNull(ApartmentApi.member(server.store, gid, staff));
    }
}
