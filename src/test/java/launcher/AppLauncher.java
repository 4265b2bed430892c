/*
 * Runs the app interactively inside one Robolectric test. run starts the server and devices, opens
 * the launcher screen, then reads one command per line and follows each with settle. command turns
 * a line into input on whichever window root() picks, or into an answer for the other app in
 * front. settle advances time and brings the screens deque and the requests map into line with
 * what the activities started, finished or asked for, calling start and returnTo in a phone's
 * order; it ends with show printing the view tree and saving a frame. While outside holds a
 * request, most commands are refused and show prints only that request, until answer hands its
 * result back.
 */
package launcher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.TenantActivity;
import com.brisario.smartapartment.page.main.MainActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.common.core.net.ApiUrls;
import cn.bertsir.zbar.QrManager;
import standin.lock.GatewayStandIn;
import standin.lock.LockStandIn;
import standin.server.ApiServer;
import testsupport.ScreenSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, with Robolectric as its host: the server stand-in, then the
 * launcher activity the manifest names (after MyApplication.onCreate), with the permissions a phone
 * grants at install (the others asked for in the permission dialog), two A2 locks (one to replace a
 * lock with or bind as an inner lock), a P01 lock and an A2
 * and a P01 gateway near (stand-ins, in factory state).
 * Screens live as on a phone: the one below is paused and stopped while another is in front, and
 * restarted, handed the result it asked for and resumed when that one finishes; time passes on the
 * main looper with real time. Each screen is saved as target/screen.png; commands read from
 * standard input are a person's taps, swipes, typing, picker wheels and back key, the camera's QR
 * code, other apps' answers, pushes, a new start, the host's start of the tenant screens and a
 * finger on a lock's keypad or reset button (README "Start the app" lists them). Run:
 * {@code mvn -q -B test-compile exec:java}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    /** The screens, the top one first; only the top one is resumed. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** The request each screen was started with (request code -1: no result asked). */
    private final Map<Activity, IntentForResult> requests = new HashMap<>();
    /**
     * The application Robolectric created for this test. Its package manager supplies the launch
     * intent and the requested permissions, and its shadow records grants, popups and the install
     * permission.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** What another app (album, camera, crop, installer, settings, share sheet, permission dialog) was asked, until it answers. */
    private IntentForResult outside;
    /** The last permission request the phone's permission dialog answered. */
    private PermissionsRequest asked;
    /**
     * How many toasts show has already reported, so that each toast is printed once, with the
     * first screen shown after it appeared.
     */
    private int toastsShown;
    /** The locks near, as a person can touch them: keypad and reset button. */
    private final List<LockStandIn> locks = new ArrayList<>();
    /** The permissions of the app that a phone grants only when the app asks and the person allows. */
    private static final List<String> RUNTIME = Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    /**
     * Action and extra key of the system permission dialog's intent. settle builds such an intent
     * for a permission request so that it is handled as another app in front, and answer and
     * returnTo recognise it by this action.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * Entry point for exec:java. It sets two Robolectric system properties before running this
     * class through JUnitCore, prints each failure's stack trace, and exits with 0 on success and
     * 1 otherwise.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.useRealDrawTraversals", "true");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        // Listens on the port written in ApiUrls.baseurl, so the app's requests reach this server.
        // It is stopped in the finally block when the loop ends or throws.
        ApiServer server = ApiServer.start(URI.create(ApiUrls.baseurl).getPort());
        // As at an install: the permissions granted then, not those the app asks for as it runs (RUNTIME).
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (!RUNTIME.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        // These three are the locks the lock command can reach by name. The two gateways below are
        // installed but not added to locks, so they answer only through their GATT frames.
        locks.add(LockStandIn.a2("C4:00:00:00:00:01").install());
        locks.add(LockStandIn.p01("C4:00:00:00:00:02").install());
        locks.add(LockStandIn.a2("C4:00:00:00:00:03").install());
        new GatewayStandIn("C4:00:00:00:B0:01", false).install();
        new GatewayStandIn("C4:00:00:00:B1:01", true).install();
        // As on a phone, the app's external files (Android/data/<package>) lie in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir("").toPath().getParent().getParent().getParent());
        try {
            // Request code -1, as for any screen started without asking for a result. The first
            // settle draws and prints this screen before any command is read.
            start(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            // One command per line until end of input or quit. The first word names the command
            // and the remainder, possibly empty, goes to command; settle follows each one, so time
            // passes and screen changes are taken up before the next line.
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                String[] words = line.trim().split(" ", 2);
                command(words[0], words.length > 1 ? words[1] : "");
                settle();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The order of the checks matters. While another app is in front, reply and back answer it,
     * scan, push and restart still work, views falls through to the caller's settle and reprint,
     * and anything else is refused with a hint. Only with no other app in front do the view
     * commands reach the window root() picks.
     */
    private void command(String name, String rest) throws Exception {
        String[] words = rest.split(" ", 3);
        // A target ending in a space and up to four digits means the n-th match: "ok 2" finds the
        // second view with id or text ok. A text whose last word is such a number is read the same
        // way, so it needs an index added, as in "Room 101 1".
        Matcher numbered = Pattern.compile("(.+) (\\d{1,4})").matcher(rest);
        // reply answers with RESULT_OK and back with RESULT_CANCELED. The remaining words, if any,
        // name the file the other app returns.
        if (outside != null && (name.equals("reply") || name.equals("back"))) {
            answer(name.equals("reply") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, rest);
        } else if (name.equals("scan")) {
            // Only hands the text to QrManager.setScanContent; no view is touched here.
            QrManager.getInstance().setScanContent(rest);
        } else if (name.equals("push")) {
            // words[0] is the broadcast action. The whole remainder is passed on, and only its
            // key=value pairs become extras, so the action word is not taken as an extra unless it
            // contains '='.
            push(words[0], rest);
        } else if (name.equals("restart")) {
            restart();
        } else if (outside != null && !name.equals("views")) {
            System.out.println("(another app is in front: reply [file] or back)");
        } else if (name.equals("click") && !rest.isEmpty()) {
            // find returns null and prints a notice when nothing matches, so a missing target taps
            // nothing.
            View view = numbered.matches() ? find(numbered.group(1), Integer.parseInt(numbered.group(2))) : find(rest, 1);
            if (view != null) {
                tap(view);
            }
        } else if (name.equals("swipe") && rest.matches(".+ (up|down|left)")) {
            // The last word is the direction and everything before it is the target, which may
            // itself end in an index: "list 2 up" swipes the second view named list upward.
            String target = rest.substring(0, rest.lastIndexOf(' '));
            Matcher nth = Pattern.compile("(.+) (\\d{1,4})").matcher(target);
            View view = nth.matches() ? find(nth.group(1), Integer.parseInt(nth.group(2))) : find(target, 1);
            if (view != null) {
                swipe(view, rest.substring(rest.lastIndexOf(' ') + 1));
            }
        } else if (name.equals("type") && !rest.isEmpty()) {
            // An index is taken only when there are three words and the second is all digits.
            // "type pin 12 34" fills the twelfth view named pin with 34; otherwise all text after
            // the first word is typed.
            boolean nth = words.length == 3 && words[1].matches("\\d+");
            View view = find(words[0], nth ? Integer.parseInt(words[1]) : 1);
            // Text is set only on an EditText; any other view that matches is left as it is.
            if (view instanceof EditText) {
                ((EditText) view).setText(nth ? words[2] : rest.substring(words[0].length()).trim());
            }
        } else if (name.equals("turn") && words.length == 3 && words[1].matches("\\d+")) {
            // The parent is the first view with that id or text. If none is found, turn receives
            // null and reports that no wheel shows the text.
            turn(find(words[0], 1), Integer.parseInt(words[1]), words[2]);
        } else if (name.equals("back")) {
            // Down and up go to the window root() picks, so an open popup or dialog gets the back
            // key before the screen.
            root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (name.equals("open") && words.length > 1) {
            // The room name is everything after the screen's class name, so it may contain spaces.
            open(words[0], rest.substring(words[0].length() + 1));
        } else if (name.equals("lock") && words.length == 2) {
            press(words[0], words[1]);
        } else if (!name.equals("views")) {
            System.out.println("(commands: views, click, swipe, type, turn, back, scan, reply, push, restart, open, lock, quit)");
        }
    }

    /**
     * The top screen's activity. settle exits the process once the deque empties, so callers after
     * a settle find one here.
     */
    private Activity current() {
        return screens.peek().get();
    }

    /**
     * Lets time pass as on a phone (a second, and till the server answered), then follows the
     * screens: finished ones are closed (the one below takes the result), started ones opened;
     * shows the one in front.
     */
    private void settle() throws Exception {
        boolean moved = true;
        while (moved) {
            // Each pass sleeps 50 ms of real time and advances the main looper by the same amount.
            // At least 20 passes run, then more until five passes in a row saw no running call, up
            // to 400 passes (20 s). For example, calls still running at i = 29 set quiet to 0; i =
            // 30 to 34 raise it to 5, and the loop stops after 35 passes.
            for (int i = 0, quiet = 0; i < 20 || i < 400 && quiet < 5; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Drawing on every pass lets animations advance with the looper; the bitmap is
                // discarded here.
                frame();
                // quiet counts consecutive passes with no call in flight in OkGo's client, so a
                // reply that starts another request keeps the wait going.
                quiet = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 ? 0 : quiet + 1;
            }
            // An activity started since the last look takes precedence. Only without one is a new
            // permission request turned into a permission-dialog intent; a request held back this
            // way is picked up on a later pass, and asked keeps the same request from being shown
            // twice.
            IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
            if (next == null && request != null && request != asked) {
                asked = request;
                next = new IntentForResult(new Intent(REQUEST_PERMISSIONS).putExtra(PERMISSION_NAMES, request.requestedPermissions), request.requestCode);
            }
            // top is read before finished screens are removed, because its request, result code
            // and result intent are still needed below.
            ActivityController<? extends Activity> top = screens.peek();
            List<ActivityController<? extends Activity>> finished = screens.stream()
                    .filter(screen -> screen.get().isFinishing()).collect(Collectors.toList());
            screens.removeAll(finished);
            // Only a finishing screen that is still resumed is closed the phone's way: paused,
            // then the next screen started or the one below resumed with its result, then stopped.
            // Finishing screens lower down are only destroyed.
            boolean closing = top.get().isFinishing() && top.get().isResumed();
            if (closing) {
                top.pause();
            }
            // When the closing screen started another, the new one goes on top instead of the
            // screen below being resumed.
            if (next != null) {
                start(next);
            } else if (closing && !screens.isEmpty()) {
                // The request the closing screen was started with decides whether the screen below
                // gets its result code and intent, and under which request code.
                returnTo(requests.get(top.get()), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
            }
            if (closing) {
                top.stop();
            }
            // Screens are destroyed only after the next screen is in front, and each one's entry
            // in requests is dropped with it.
            finished.forEach(screen -> requests.remove(screen.destroy().get()));
            if (screens.isEmpty()) {
                System.out.println("(the app closed)");
                System.exit(0);
            }
            // Another pass runs while screens change, since a screen set up here may itself start
            // another or finish at once.
            moved = next != null || !finished.isEmpty();
        }
        show();
    }

    /** A screen of the app, or another app asked, in front of the top screen, which is paused and stopped. */
    private void start(IntentForResult request) throws Exception {
        // Only a resumed top is paused and later stopped. When the first screen starts, the deque
        // is empty and nothing is paused.
        ActivityController<? extends Activity> below = screens.peek();
        boolean front = below != null && below.get().isResumed();
        if (front) {
            below.pause();
        }
        ComponentName component = request.intent.getComponent();
        // Only explicit intents for this package become screens, built with setup so they are
        // created, started and resumed before the one below is stopped. Implicit intents and other
        // packages' components become outside and block most commands until they are answered.
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, request.intent).setup());
            // Keyed by the activity instance, so that returnTo can later find what this screen
            // asked for.
            requests.put(current(), request);
        } else {
            outside = request;
        }
        if (front) {
            below.stop();
        }
    }

    /** The top screen in front again: restarted, handed the result if it asked for one, resumed. */
    private void returnTo(IntentForResult request, int resultCode, Intent data) {
        ActivityController<? extends Activity> top = screens.peek();
        // Restart comes before the result and resume after it: the order in which a phone delivers
        // a result to a stopped screen.
        top.restart();
        // A permission-dialog request is answered with each permission's current grant state.
        // Permissions granted by a reply therefore count as granted, while back leaves the rest
        // denied.
        if (REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            String[] names = request.intent.getStringArrayExtra(PERMISSION_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = app.checkSelfPermission(names[i]);
            }
            top.get().onRequestPermissionsResult(request.requestCode, names, results);
        } else if (request.requestCode >= 0) {
            shadowOf(top.get()).receiveResult(request.intent, resultCode, data);
        }
        top.resume();
    }

    /**
     * The other app's answer: RESULT_OK with the file's Uri (the file also written to the output
     * file it was asked for, as a crop screen does; on the settings page the install permission
     * turned on) or with none, or cancelled.
     */
    private void answer(int resultCode, String file) throws Exception {
        Intent data = null;
        // A named file that does not exist turns the whole answer into a no-op: outside stays set
        // and the other app remains in front.
        if (!file.isEmpty() && !new File(file).isFile()) {
            System.out.println("(no file " + file + ")");
            return;
        } else if (!file.isEmpty()) {
            data = new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile()));
            // Only a file: output Uri is written. With a content: Uri, or none, the app gets just
            // the data Uri.
            Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null && "file".equals(output.getScheme())) {
                Files.copy(new File(file).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // An OK from the unknown-sources settings page or from the permission dialog changes
        // device state before the result is delivered, so the screen sees the new state when it
        // checks.
        if (resultCode == Activity.RESULT_OK && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(outside.intent.getAction())) {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        } else if (resultCode == Activity.RESULT_OK && REQUEST_PERMISSIONS.equals(outside.intent.getAction())) {
            shadowOf(app).grantPermissions(outside.intent.getStringArrayExtra(PERMISSION_NAMES));
        }
        // outside is cleared before returnTo, so show and later commands treat the app as being in
        // front again.
        IntentForResult request = outside;
        outside = null;
        returnTo(request, resultCode, data);
    }

    /** Every screen closed, then the app started again from its launcher icon. */
    private void restart() throws Exception {
        // Screens are taken top first. A resumed screen is paused and stopped before destroy, the
        // others are only destroyed, and every entry in requests is removed.
        while (!screens.isEmpty()) {
            ActivityController<? extends Activity> screen = screens.pop();
            if (screen.get().isResumed()) {
                screen.pause().stop();
            }
            requests.remove(screen.destroy().get());
        }
        // A pending other-app request is dropped without an answer.
        outside = null;
        start(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
    }

    /** The host's start of a tenant screen with the room of that name as the home page holds it. */
    private void open(String screen, String roomName) {
        RoomBean room = homeRoom(roomName);
        if (room == null) {
            System.out.println("(no room " + roomName + " on the home page)");
            return;
        }
        // The class name is the screen name appended to TenantActivity's package.
        // FLAG_ACTIVITY_NEW_TASK is added because the start comes from the application context,
        // not from an activity.
        Intent intent = new Intent().setClassName(app, TenantActivity.class.getPackage().getName() + "." + screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // TenantOprRecordActivity receives only the room's DID; every other screen receives the
        // whole RoomBean under DEVINFO.
        if (screen.equals("TenantOprRecordActivity")) {
            intent.putExtra("DID", room.getDid());
        } else {
            intent.putExtra("DEVINFO", room);
        }
        app.startActivity(intent);
    }

    /**
     * Searches every MainActivity in the deque, top first, and returns the first room whose name
     * matches exactly. Apartments with no room list are skipped, and null means nothing matched.
     */
    private RoomBean homeRoom(String name) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() instanceof MainActivity && ((MainActivity) screen.get()).gyList != null) {
                for (GyBean apartment : ((MainActivity) screen.get()).gyList) {
                    for (RoomBean room : apartment.getRooms() != null ? apartment.getRooms() : new ArrayList<RoomBean>()) {
                        if (name.equals(room.getName())) {
                            return room;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A finger on a lock near (by its name): its keypad touched (woken for 30 s, to take a manager card) or its reset button pressed. */
    private void press(String lockName, String what) {
        for (LockStandIn lock : locks) {
            // Only entries in locks match, so the gateways cannot be pressed. An unknown action
            // falls through to the notice, just as an unknown name does.
            if (lock.name.equals(lockName) && what.equals("wake")) {
                lock.woken = true;
                // The 30 s run on the main looper's clock, which only settle advances. The lock
                // therefore sleeps again after 600 settle passes of 50 ms, not after 30 s of
                // waiting at the prompt.
                new Handler(Looper.getMainLooper()).postDelayed(() -> lock.woken = false, 30_000);
                return;
            } else if (lock.name.equals(lockName) && what.equals("reset")) {
                lock.reset();
                return;
            }
        }
        System.out.println("(no lock " + lockName + " to " + what + ")");
    }

    /** A broadcast as the push service sends it to the app: extras key=value (a number as int, true/false as boolean, "text"). */
    private void push(String action, String rest) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // A key is non-space text up to the first '='. A value is either quoted, with spaces
        // allowed, or runs to the next space: n=3 ok=true msg="hi there" gives an int, a boolean
        // and the string hi there.
        Matcher pair = Pattern.compile("(\\S+?)=(\"[^\"]*\"|\\S*)").matcher(rest);
        while (pair.find()) {
            String value = pair.group(2);
            // At most nine digits, so the value always fits an int; longer numbers stay strings.
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(pair.group(1), Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(pair.group(1), Boolean.parseBoolean(value));
            } else {
                // Surrounding quotes are removed, and an empty value such as key= becomes an empty
                // string.
                intent.putExtra(pair.group(1), value.replaceAll("^\"(.*)\"$", "$1"));
            }
        }
        // Log lines already recorded are counted first, so that only those written while the
        // broadcast was handled are printed.
        int logged = ShadowLog.getLogs().size();
        app.sendBroadcast(intent);
        // Idling runs the receivers posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // what the app logged of it, as the phone's log shows it
        ShadowLog.getLogs().stream().skip(logged).forEach(line -> System.out.println("[log] " + line.tag + ": " + line.msg));
    }

    /** A finger's tap: the view scrolled into sight, then touch down and up at its centre, through its window. */
    private void tap(View view) {
        // Asks the parents to scroll the whole view into sight at once (immediate is true), and
        // idling lets that layout happen before the touch lands.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        ScreenSupport.touch(view);
    }

    /**
     * A finger's swipe on the view, through its window: from its centre up or down by half its
     * height (a list scrolls on; at its top, a pull to refresh), or left from its right edge across
     * it (a list row swiped open to its menu).
     */
    private void swipe(View view, String direction) {
        // Worked example: a view at (0, 100) in its window, 360 by 200, swiped up starts at (180,
        // 200) and moves by dy = -100. Swiped left, it starts at x = 359 and moves by dx = -359 to
        // x = 0.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean left = direction.equals("left");
        float x = left ? at[0] + view.getWidth() - 1 : at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        float dx = left ? 1 - view.getWidth() : 0;
        float dy = left ? 0 : (direction.equals("up") ? -1 : 1) * view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events go to the root view, so parents such as lists and refresh layouts can intercept
        // them as they would a real finger.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 30 ms apart each cover a tenth of the distance, and the up comes at 330 ms at
        // the end point.
        for (int step = 1; step <= 10; step++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 30, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 330, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The n-th picker wheel under the view turned to the item showing the text, as a fling that stops there. */
    private void turn(View parent, int n, String text) {
        // Wheels are counted in drawing order under the parent, starting from 1. An n larger than
        // the count leaves wheel null, and the notice is printed.
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : shown(parent, new ArrayList<>())) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            }
        }
        NumberPicker wheel = n <= wheels.size() ? wheels.get(n - 1) : null;
        // Values run from the wheel's minimum to its maximum, and each is compared by the label it
        // shows.
        for (int value = wheel == null ? 0 : wheel.getMinValue(); wheel != null && value <= wheel.getMaxValue(); value++) {
            if (label(wheel, value).equals(text)) {
                // Called through reflection with notify set to true, so the wheel's change
                // listener is told, as after a person's fling.
                ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                        ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
                return;
            }
        }
        System.out.println("(no wheel " + n + " showing " + text + ")");
    }

    private static String label(NumberPicker wheel, int value) {
        // Displayed values are indexed from the minimum: with minimum 1 and value 3, the label is
        // getDisplayedValues()[2]. Without displayed values, the number itself is the label.
        return wheel.getDisplayedValues() != null ? wheel.getDisplayedValues()[value - wheel.getMinValue()] : String.valueOf(value);
    }

    /** The window in front: the latest showing popup, else the latest dialog still showing, else the top screen's. */
    private View root() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Dialogs ever shown are filtered to those still showing, then reduced to the last, the
        // newest one.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((first, second) -> second).orElse(null);
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView()
                : dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /**
     * Another app in front is reported by its request alone, with no view tree or image. Otherwise
     * the screen's name and the front window's tree are printed, and the frame overwrites
     * target/screen.png.
     */
    private void show() throws Exception {
        // A toast is printed only if one appeared since the last show.
        String toast = ShadowToast.shownToastCount() > toastsShown ? "  toast: " + ShadowToast.getTextOfLatestToast() : "";
        toastsShown = ShadowToast.shownToastCount();
        if (outside != null) {
            System.out.println("== another app asked: " + describe(outside.intent) + "  (reply [file] or back)" + toast);
            return;
        }
        System.out.println("== " + current().getClass().getSimpleName() + toast);
        print(root(), "");
        Bitmap frame = frame();
        if (frame != null) {
            File file = new File("target/screen.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getPath());
        }
    }

    /** The screen drawn as the phone draws a frame (animations move on), the window in front over it. */
    private Bitmap frame() {
        View root = root();
        View screen = current().getWindow().getDecorView();
        // Before the first layout the decor has no size, and nothing is drawn or saved.
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A popup or dialog is drawn centred over the screen, behind a half-transparent black
        // layer.
        if (root != screen && root.getWidth() > 0) {
            canvas.drawColor(0x80000000);
            // For example, a 300 by 200 window over a 360 by 640 screen is drawn from (30, 220).
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        return bitmap;
    }

    /** The intent's action, data, type and extras (an intent among them with its own). */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType());
        // An intent with no extras adds nothing after its type. A nested Intent is described
        // recursively in brackets, and a String[] is listed element by element, as for the
        // permission dialog's names.
        for (String key : intent.getExtras() != null ? intent.getExtras().keySet() : new ArrayList<String>()) {
            Object value = intent.getExtras().get(key);
            text.append(" ").append(key).append("=").append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                    : value instanceof String[] ? Arrays.toString((String[]) value) : value);
        }
        return text.toString();
    }

    /** The shown views with an id of the app or a text, with their text (a picker wheel: the item it shows). */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000, the range of the app's own resources, are named, so framework
        // ids are left out.
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) + " " : "";
        CharSequence text = view instanceof NumberPicker ? label((NumberPicker) view, ((NumberPicker) view).getValue())
                : view instanceof TextView ? ((TextView) view).getText() : null;
        // A view with neither an app id nor text is not printed, but its children still are, one
        // step deeper.
        if (!id.isEmpty() || text != null && text.length() > 0) {
            System.out.println(indent + id + "(" + view.getClass().getSimpleName() + ")" + (text != null ? " \"" + text + "\"" : "")
                    + (view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " checked" : ""));
        }
        // A picker's own children are skipped, since its line already shows the selected item.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The n-th shown view (from 1) in the window in front with the id of that name, or showing that text. */
    private View find(String name, int n) {
        View root = root();
        // getIdentifier returns 0 when no id has that name, and then only exact text matches on
        // TextViews count. n counts down over matches in drawing order, so n = 2 returns the
        // second.
        int id = root.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View view : shown(root, new ArrayList<>())) {
            if ((id != 0 && view.getId() == id || view instanceof TextView && ((TextView) view).getText().toString().equals(name)) && --n == 0) {
                return view;
            }
        }
        System.out.println("(no view " + name + ")");
        return null;
    }

    /** The view and the views under it that are shown, in drawing order. */
    private static List<View> shown(View view, List<View> into) {
        // A hidden view hides its whole subtree. Views are collected parent first, then children
        // in child order, and null yields the list unchanged.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            into.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
