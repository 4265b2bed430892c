/*
 * Adds and renews an apartment's manager cards from the apartment hub. Results are checked in two
 * places: the rows in the server's managerCards table and the entries written to the A2 lock of
 * room 101. setUp installs that lock already woken and keeps gid for seeding older cards. The
 * screens choose the next card number themselves, so each test waits for cardId before pressing
 * the issue button and naming the card in the dialog.
 */
package com.brisario.smartapartment.page.devopr;

import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.lock.LockStandIn;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static testsupport.ScreenSupport.homeWithRooms;
import static testsupport.ScreenSupport.hub;
import static testsupport.ScreenSupport.opened;
import static testsupport.ServerTestSupport.FAST_PACE;
import static testsupport.ServerTestSupport.runClockUntil;

/**
 * An apartment's manager cards, issued by a lock of the apartment and kept on the server. The hub
 * is opened once the home has the apartment's rooms: the card screens find the lock among them.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerCardTest {

    private ApiServer server;
    private LockStandIn lock;
    /**
     * Apartment id, used to seed cards that belong to this apartment.
     */
    private String gid;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        Store.User owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
        String mac = ApartmentFixtures.room(server, gid, "101", "1楼").get("dmac").getAsString();
        lock = LockStandIn.a2(mac).install();
        lock.password = "12345678";
        lock.woken = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Linear search of managerCards by card number. It returns null when no row has that number,
     * which the waits below rely on.
     */
    private ApartmentApi.ManagerCard card(String cardno) {
        for (ApartmentApi.ManagerCard card : server.store.<ApartmentApi.ManagerCard>table("managerCards").values()) {
            if (card.cardno.equals(cardno)) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void addsAManagerCard() {
        ApartmentDetailActivity hub = hub(homeWithRooms());
        hub.aptmDetailGlkImgAdd.performClick();
        A2ManageCardAddActivity add = opened(A2ManageCardAddActivity.class);
        // With no cards yet, the next card number is 1.
        runClockUntil("card number", FAST_PACE, () -> add.cardId == 1);
        add.cardAddBtn.performClick();
        runClockUntil("name asked", FAST_PACE, () -> add.dialogBuilder.inputField != null);
        add.dialogBuilder.inputField.setText("前台卡");
        add.dialogBuilder.rightButton.performClick();
        runClockUntil("saved", FAST_PACE, () -> card("1") != null);
        assertEquals("前台卡", card("1").cardname);
        // The lock keys a card by its number as two digits, so card 1 is stored under 01.
        assertEquals("00", lock.cards.get("01"));
    }

    @Test
    public void updatingTheCardRetiresTheOldOnes() {
        // An existing card number 1 of this apartment, stored under key 1.
        ApartmentApi.ManagerCard old = new ApartmentApi.ManagerCard();
        old.id = 1;
        old.gid = gid;
        old.cardno = "1";
        old.cardname = "旧卡";
        old.cardaddtime = ApartmentApi.now();
        server.store.<ApartmentApi.ManagerCard>table("managerCards").put("1", old);
        ApartmentDetailActivity hub = hub(homeWithRooms());
        hub.aptmDetailGlkUpdate.performClick();
        A2ManageCardUpdateActivity update = opened(A2ManageCardUpdateActivity.class);
        // With card 1 already on the server, the update screen picks number 2.
        runClockUntil("card number", FAST_PACE, () -> update.cardId == 2);
        update.cardUpdateFaka.performClick();
        runClockUntil("name asked", FAST_PACE, () -> update.dialogBuilder.inputField != null);
        update.dialogBuilder.inputField.setText("新卡");
        update.dialogBuilder.rightButton.performClick();
        runClockUntil("updated", FAST_PACE, () -> card("2") != null);
        // The old row stays in the table with a changed status rather than being removed.
        assertEquals(1, card("1").cardstatus);
        assertEquals(0, card("2").cardstatus);
        // Card 2 is stored under 02 with 01, unlike addsAManagerCard, whose card is stored with
        // 00.
        assertEquals("01", lock.cards.get("02"));
    }
}
