/*
 * Prepares Robolectric tests that run against the in-process ApiServer and the app's BLE
 * singletons, then drives the main looper until an awaited effect appears. startServer first
 * clears the BLE state left by an earlier test and re-enables ButterKnife clicks, then binds the
 * server to the port of ApiUrls.baseurl. freshBle performs the same reset and then restarts
 * scanning. waitUntil, runInRealTimeUntil and runClockUntil all loop through runLooper and differ
 * only in how far each round moves the looper clock. addUser and signIn fill the server's Store
 * and the app's prefs, so a test can begin already signed in.
 */
package testsupport;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.LongUnaryOperator;

import app.common.core.net.ApiUrls;
import butterknife.internal.DebouncingOnClickListener;
import app.common.core.net.CryptoUtil;
import app.ble.lock.OtaManager;
import app.ble.lock.P01LockController;
import app.ble.lock.PrivLockManager;
import app.ble.lock.WorkManager;
import app.common.widget.AppPrefs;
import app.lock.protocol.command.LockCommandManager;
import app.lock.protocol.command.OtaGateway;
import com.lzy.okgo.OkGo;
import app.net.callback.BleManager;
import com.brisario.smartapartment.net.bean.UserInfo;
import standin.server.AccountApi;
import standin.server.ApiServer;
import standin.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that drive screens against the server and lock stand-ins: start the server
 * in-process on the port of ApiUrls.baseurl (-Dapi.baseurl=http://localhost:PORT), reset the BLE
 * link, run the main looper until a reply's effect shows, and an account signed in as the login
 * job leaves it.
 */
public final class ServerTestSupport {

    /**
     * Steps of the main looper's clock for runClockUntil: about the pace of the server's and locks'
     * replies, and five times that, for jobs that wait out scans and BLE timers.
     */
    public static final Duration REPLY_PACE = Duration.ofMillis(20);
    public static final Duration FAST_PACE = Duration.ofMillis(100);

    private ServerTestSupport() {
    }

    /**
     * The BLE link and the lock protocol as a new start of the app leaves them: on a phone a new
     * process; here the same one, where an earlier test's connection, handler keys, scan, found
     * devices and protocol sessions would stay.
     */
    public static void resetBle() {
        BleManager.INATAN.disConnectByCode();
        BleManager.INATAN.dispatcher.enabledKeys.clear();
        BleManager.INATAN.stopOwnScan();
        BleManager.INATAN.scanDevices.clear();
        // Nulling these static instance fields drops the state each manager kept from an earlier
        // test in this same process.
        LockCommandManager.instance = null;
        OtaGateway.instance = null;
        OtaManager.instance = null;
        PrivLockManager.instance = null;
        WorkManager.instance = null;
        try {
            // P01LockController keeps its instance in the private field mInstance, so it is
            // cleared by reflection. If that field is renamed, the lookup fails and surfaces as an
            // AssertionError rather than leaving a stale instance behind.
            Field p01 = P01LockController.class.getDeclaredField("mInstance");
            p01.setAccessible(true);
            p01.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The server stand-in on the port of ApiUrls.baseurl, with the BLE link reset; the test stops it
     * when done. Also lets bound clicks through again: ButterKnife's click guard is re-armed by a
     * post that an earlier test's looper may never have run.
     */
    public static ApiServer startServer() throws IOException {
        resetBle();
        try {
            // enabled is a static field of DebouncingOnClickListener. Forcing it to true means the
            // first bound click in this test is not swallowed.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return ApiServer.start(URI.create(ApiUrls.baseurl).getPort());
    }

    /**
     * The BLE link reset as by resetBle, scanning on the adapter the lock stand-in switched on, as
     * the app does once started.
     */
    public static void freshBle() {
        resetBle();
        // The application context comes from Robolectric. init runs before scanning is switched
        // on, in the same order the app uses.
        BleManager.INATAN.init(RuntimeEnvironment.getApplication());
        BleManager.INATAN.setScanBackstage(true);
        BleManager.INATAN.startOwnScan();
    }

    /** The app's requests still under way are answered here, not in the next test's app. */
    public static void settle() {
        // Steps the looper clock by REPLY_PACE until OkHttp's dispatcher reports no running calls,
        // so that no reply from this test reaches the next test's app.
        runClockUntil("requests answered", REPLY_PACE, () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // A last idle runs any callbacks that the finished calls posted after the count reached
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (where replies are handled), its clock standing, until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Runs what is already queued first, so a condition that those posts satisfy returns
        // without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // A step of 0 runs only the tasks already due and never moves the clock, so delayed posts
        // such as timeouts and scan ends do not fire here.
        runLooper(what, condition, passed -> 0);
    }

    /**
     * Lets time pass on the main looper (scans, the locks' adverts, BLE timeouts), its clock keeping
     * pace with real time, while the server's and locks' replies come in, until the condition holds;
     * fails after 20 s.
     */
    public static void runInRealTimeUntil(String what, BooleanSupplier condition) {
        // The clock moves by exactly the wall time since the last round, for example about 10 ms
        // after one 10 ms sleep.
        runLooper(what, condition, passed -> passed);
    }

    /** As runInRealTimeUntil, the looper's clock moved on by the step (REPLY_PACE, FAST_PACE) each round. */
    public static void runClockUntil(String what, Duration step, BooleanSupplier condition) {
        // The step is fixed whatever wall time passes. With FAST_PACE, each sleep of at least 10
        // ms moves the looper 100 ms, so a 10 s BLE connect timeout passes in roughly a second of
        // real time.
        runLooper(what, condition, passed -> step.toMillis());
    }

    /** Rounds of a short sleep, then the main looper idled, its clock moved on by clockStep(real time passed). */
    private static void runLooper(String what, BooleanSupplier condition, LongUnaryOperator clockStep) {
        // The condition is checked before any sleep, so one that already holds returns at once and
        // idles nothing. The timeout is judged on last, which is the time of the previous round.
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            // 20000 ms of wall time, however far the looper clock has been moved.
            if (last - start > 20000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            // Each round sleeps first, giving the server, the locks and OkHttp time to post their
            // replies. The looper then runs them, with its clock moved by clockStep applied to the
            // real milliseconds since the previous round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStep.applyAsLong(now - last)));
            last = now;
        }
    }

    /** An account in the server's store, as registering leaves it. */
    public static Store.User addUser(ApiServer server, String phone, String password) {
        Store.User user = new Store.User();
        // mid comes from the store's counter and maccount is derived from it, so each added user
        // gets its own id and account number.
        user.mid = server.store.nextId();
        user.maccount = AccountApi.accountNumber(user.mid);
        user.mphone = phone;
        user.mnickname = phone;
        user.memail = "";
        user.mappheadimgurl = "";
        // The store holds the password as CryptoUtil.encrypt returns it, not the plain text.
        user.password = CryptoUtil.encrypt(password);
        // Users are keyed by phone in store.users, so adding the same phone again replaces the
        // earlier entry.
        server.store.users.put(phone, user);
        return user;
    }

    /** A new account, signed in: its token, profile and account number saved in the app's prefs as after logging in. */
    public static Store.User signIn(ApiServer server, String phone, String password) {
        // Skips the login screen. The account is created through addUser, and only the prefs the
        // login job writes are filled in here.
        Store.User user = addUser(server, phone, password);
        UserInfo info = new UserInfo();
        info.setMid(user.mid);
        info.setMaccount(user.maccount);
        info.setMphone(phone);
        info.setMnickname(user.mnickname);
        // The token is issued by the server's own store, so requests the app sends with it are
        // recognised as this user.
        info.setToken(server.store.newToken(user));
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.saveUserInfo(context, info);
        // The account saved is the phone, the same key addUser used in store.users.
        AppPrefs.setUserAccount(context, phone);
        AppPrefs.setMaccount(context, user.maccount);
        return user;
    }

    /** The next started activity of the given class (others started before it are passed over), or null. */
    public static Intent nextStarted(Class<?> activity) {
        Intent intent;
        // getNextStartedActivity removes each intent from Robolectric's queue, so intents passed
        // over here are gone for later calls too. Intents with no component, such as implicit
        // ones, never match.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        // Reached when the queue runs dry before a matching class turns up.
        return null;
    }
}
