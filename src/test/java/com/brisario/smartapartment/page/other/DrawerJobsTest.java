/*
 * Drives the home drawer's entries through their screens under Robolectric. Each test gets a new
 * server, seeded in setUp with one signed-in owner, one apartment and two rooms, and stopped in
 * tearDown. A test seeds orders straight into the server's orders table, opens a screen by
 * clicking its drawer entry on the home page, and then polls with waitUntil until the screen's
 * asynchronous loading shows the expected figures. The download and export tests point external
 * storage at the app's save directory only after the screen is open and before the file is
 * written.
 */
package com.brisario.smartapartment.page.other;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.brisario.smartapartment.R;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Map;
import java.util.zip.ZipFile;

import app.common.presenter.AppUpdater;
import app.common.presenter.ExcelExporter;
import standin.server.ApiServer;
import standin.server.OtherApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;
import testsupport.ServerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.home;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.waitForToast;
import static testsupport.ServerTestSupport.waitUntil;

/** The jobs of the home drawer: about and app update, instructions, SMS package, reports, export. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    private ApiServer server;
    private Store.User owner;
    private String gid;
    /**
     * Device ids (the did field) of rooms 101 and 102. order() takes one of them so each room gets
     * its own rentals.
     */
    private String room1;
    private String room2;

    @Before
    public void setUp() throws Exception {
        // The steps depend on each other in this order: the apartment needs the signed-in owner,
        // and both rooms need its gid.
        server = ServerTestSupport.startServer();
        owner = ServerTestSupport.signIn(server, "13800000001", "123456");
        gid = ApartmentFixtures.apartment(server, owner, "阳光公寓");
        room1 = ApartmentFixtures.room(server, gid, "101", "1楼").get("did").getAsString();
        room2 = ApartmentFixtures.room(server, gid, "102", "1楼").get("did").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen the drawer entry opens, started with the Intent the home page sends. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        home().findViewById(entry).performClick();
        return opened(screen);
    }

    /**
     * The host's external storage where the app keeps the file it downloads (as on a device; the
     * app's paths are kept from the first test that loaded their class), read anew by FileProvider.
     */
    private static void externalStorageAt(String dir) throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(dir));
        // FileProvider's path cache is static and lives across tests in the same JVM. Clearing it
        // after the new directory is set makes the next URI lookup build its roots from this
        // test's storage and not from an earlier one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** An order of the room by the owner, starting daysAgo days back at noon, for the given days. */
    private void order(String did, int daysAgo, int days, int price, int passwordTexted) {
        JsonObject o = new JsonObject();
        // roid is the table key, so the nextId suffix keeps repeated calls from overwriting each
        // other's orders.
        o.addProperty("roid", "RENTER20260101120000" + server.store.nextId());
        o.addProperty("did", did);
        o.addProperty("gid", gid);
        o.addProperty("pmid", owner.mid);
        o.addProperty("mname", "张三");
        o.addProperty("maccount", "13900000001");
        o.addProperty("rentprice", price);
        // For example, daysAgo 3 and days 2 give a start three days back and an end one day back,
        // both at noon. daysAgo 1 and days 5 give an end four days ahead, so that order spans
        // today.
        o.addProperty("rentstarttime", LocalDate.now().minusDays(daysAgo) + " 12:00:00");
        o.addProperty("rentendtime", LocalDate.now().minusDays(daysAgo - days) + " 12:00:00");
        // The flag is stored as a JSON string. The SMS test sets it to 1 for an order whose
        // password was texted and to 0 otherwise.
        o.addProperty("authpassset", "{\"flag\":" + passwordTexted + "}");
        server.store.<JsonObject>table("orders").put(o.get("roid").getAsString(), o);
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        OtherApi.publish(server.store, "1.5.0", "修复问题", false, "APK 1.5.0".getBytes());
        AboutActivity about = open(R.id.main_about, AboutActivity.class);
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
        // Redirected before the click, so the file AppUpdater writes under saveDir lies in host
        // storage that FileProvider can resolve.
        externalStorageAt(AppUpdater.saveDir);
        about.aboutCheckUpdate.performClick();
        // The title carries the offered version. Waiting for rightButton as well makes sure the
        // confirm button exists before the next line clicks it.
        waitUntil("update offered", () -> "新版本V1.5.0".equals(about.dialogBuilder.title) && about.dialogBuilder.rightButton != null);
        about.dialogBuilder.rightButton.performClick();
        waitUntil("installer", () -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK 1.5.0", new String(Files.readAllBytes(new File(AppUpdater.apkPath).toPath())));
        // A newer release is offered on the same screen. The content check at the end shows the
        // second download replaced the first file at apkPath.
        OtherApi.publish(server.store, "1.6.0", "修复问题", false, "APK 1.6.0".getBytes());
        about.aboutCheckUpdate.performClick();
        waitUntil("newer update offered", () -> "新版本V1.6.0".equals(about.dialogBuilder.title));
        about.dialogBuilder.rightButton.performClick();
        waitUntil("installer", () -> shadowOf(about).peekNextStartedActivity() != null);
        assertEquals("APK 1.6.0", new String(Files.readAllBytes(new File(AppUpdater.apkPath).toPath())));
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        // As strings, 1.10.0 sorts before 1.4.1, yet the test expects 1.10.0 to be offered while
        // 1.4.1 and 1.3.12 are not. So the version parts must be compared as numbers.
        OtherApi.publish(server.store, "1.4.1", "", false, new byte[0]);
        OtherApi.publish(server.store, "1.3.12", "", false, new byte[0]);
        AboutActivity about = open(R.id.main_about, AboutActivity.class);
        about.aboutCheckUpdate.performClick();
        waitForToast("已经是最新版本");
        OtherApi.publish(server.store, "1.10.0", "", true, new byte[0]);
        about.aboutCheckUpdate.performClick();
        waitUntil("update offered", () -> "新版本V1.10.0".equals(about.dialogBuilder.title));
    }

    @Test
    public void instructionsPageIsShown() throws Exception {
        DevInstructionsActivity page = open(R.id.main_instructions, DevInstructionsActivity.class);
        assertEquals("file:///android_asset/show_pdf.html", shadowOf(page.userPrivacyWb).getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, so this checks the page exists and not
        // only that its URL was requested.
        page.getAssets().open("show_pdf.html").close();
    }

    @Test
    public void smsPackageCountsThePasswordsTexted() {
        // Only the first order has flag 1, so the screen must show one message used. With 99 left,
        // the package total comes to 100.
        order(room1, 3, 2, 100, 1);
        order(room2, 3, 2, 100, 0);
        MessageActivity sms = open(R.id.main_message, MessageActivity.class);
        waitUntil("package", () -> "1".equals(sms.messageUse.getText().toString()));
        assertEquals("99", sms.messageHas.getText().toString());
    }

    @Test
    public void reportSumsTheIncomeAndRentRateOfTheOrders() {
        // The 1000 order starts yesterday and the 500 one ten days back, while the 700 one started
        // forty days back. Income of 1500 leaves the 700 out, consistent with the 30 days the
        // chart plots.
        order(room1, 1, 5, 1000, 0);
        order(room2, 10, 2, 500, 0);
        order(room2, 40, 2, 700, 0);
        ReportFormActivity report = open(R.id.main_to_form, ReportFormActivity.class);
        waitUntil("figures", () -> "1500".equals(report.reportIncome.getText().toString())
                && "1000".equals(report.reportYesterdayIncome.getText().toString()));
        // Yesterday only room1 was rented, so one of two rooms gives 50.0%, and yesterday's income
        // is that order's 1000.
        assertEquals("50.0%", report.reportYesterdayPercent.getText().toString());
        assertEquals(30, ((LineDataSet) report.reportChart.getData().getDataSetByIndex(0)).values.size());
    }

    @Test
    public void exportSharesTheWorkbookOfTheOrdersFound() throws Exception {
        // The 900 order starts sixty days back. The search is expected to return only the 800 one,
        // so its default range must exclude it.
        order(room1, 3, 2, 800, 0);
        order(room2, 60, 2, 900, 0);
        ExportDataActivity export = open(R.id.main_other_set, ExportDataActivity.class);
        // The search must wait until the apartments have loaded and this one is selected, or it
        // would have no group to query.
        waitUntil("apartments", () -> export.selectedGroupIds.contains(gid));
        externalStorageAt(ExcelExporter.exportDir);
        export.exportSearch.performClick();
        waitUntil("orders", () -> export.orderItems != null);
        assertEquals(1, export.orderItems.size());
        export.rlRight.performClick();
        waitUntil("shared", () -> shadowOf(export).peekNextStartedActivity() != null);
        // The started Intent is a chooser wrapping the share, so the share itself is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(export).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
        // An xlsx workbook is a zip archive. The first sheet's XML holds the cell values, so 800
        // must appear in it and 900 must not.
        try (ZipFile workbook = new ZipFile(ExcelExporter.getSavePath())) {
            String sheet = new String(workbook.getInputStream(workbook.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), "UTF-8");
            assertTrue(sheet.contains(">800<") && !sheet.contains(">900<"));
        }
    }
}
