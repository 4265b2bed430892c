package com.brisario.smartapartment.page.devopr;

import android.os.Looper;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.main.HomeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.lock.LockStandIn;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static com.brisario.smartapartment.page.aptmmodle.ApartmentTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An apartment's manager cards, issued by a lock of the apartment and kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCardTest {

    private ApiServer server;
    private LockStandIn lock;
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

    /** Lets time pass on the main looper (scans, timeouts) while the server's replies come in, for up to 20 s. */
    private static void run(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The apartment hub, opened once the home has the apartment's rooms: the card screens find the lock among them. */
    private static ApartmentDetailActivity hub() {
        HomeTest.row(HomeTest.homeWithRooms().mainGyRv, 0).findViewById(R.id.f_main_zuji_img).performClick();
        return opened(ApartmentDetailActivity.class);
    }

    private ApartmentApi.ManagerCard card(String cardno) {
        for (ApartmentApi.ManagerCard card : server.store.<ApartmentApi.ManagerCard>table("managerCards").values()) {
            if (card.cardno.equals(cardno)) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void addsAManagerCard() throws Exception {
        ApartmentDetailActivity hub = hub();
        hub.aptmDetailGlkImgAdd.performClick();
        A2ManageCardAddActivity add = opened(A2ManageCardAddActivity.class);
        run("card number", () -> add.cardId == 1);
        add.cardAddBtn.performClick();
        run("name asked", () -> add.dialogBuilder.inputField != null);
        add.dialogBuilder.inputField.setText("前台卡");
        add.dialogBuilder.rightButton.performClick();
        run("saved", () -> card("1") != null);
        assertEquals("前台卡", card("1").cardname);
        assertEquals("00", lock.cards.get("01"));
    }

    @Test
    public void updatingTheCardRetiresTheOldOnes() throws Exception {
        ApartmentApi.ManagerCard old = new ApartmentApi.ManagerCard();
        old.id = 1;
        old.gid = gid;
        old.cardno = "1";
        old.cardname = "旧卡";
        old.cardaddtime = ApartmentApi.now();
        server.store.<ApartmentApi.ManagerCard>table("managerCards").put("1", old);
        ApartmentDetailActivity hub = hub();
        hub.aptmDetailGlkUpdate.performClick();
        A2ManageCardUpdateActivity update = opened(A2ManageCardUpdateActivity.class);
        run("card number", () -> update.cardId == 2);
        update.cardUpdateFaka.performClick();
        run("name asked", () -> update.dialogBuilder.inputField != null);
        update.dialogBuilder.inputField.setText("新卡");
        update.dialogBuilder.rightButton.performClick();
        run("updated", () -> card("2") != null);
        assertEquals(1, card("1").cardstatus);
        assertEquals(0, card("2").cardstatus);
        assertEquals("01", lock.cards.get("02"));
    }
}
