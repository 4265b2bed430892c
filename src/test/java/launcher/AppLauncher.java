package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;

import app.common.core.net.ApiUrls;
import standin.lock.GatewayStandIn;
import standin.lock.LockStandIn;
import standin.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, with Robolectric as its host: the server stand-in, then the
 * launcher activity the manifest names (after MyApplication.onCreate), with the app's permissions
 * granted, an A2 and a P01 lock and an A2 and a P01 gateway near (stand-ins, in factory state).
 * Each screen is saved as target/screen.png; commands read from standard input drive the screens:
 * {@code views}, {@code click <id>}, {@code type <id> <text>}, {@code back}, {@code quit}.
 * Run: {@code mvn -q -B test-compile exec:java} (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start(URI.create(ApiUrls.baseurl).getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LockStandIn.a2("C4:00:00:00:00:01").install();
        LockStandIn.p01("C4:00:00:00:00:02").install();
        new GatewayStandIn("C4:00:00:00:B0:01", false).install();
        new GatewayStandIn("C4:00:00:00:B1:01", true).install();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                String[] words = line.trim().split(" ", 3);
                View root = root();
                if (words[0].equals("click") && words.length > 1) {
                    View view = find(root, words[1]);
                    if (view != null) {
                        view.performClick();
                    }
                } else if (words[0].equals("type") && words.length > 2) {
                    View view = find(root, words[1]);
                    if (view instanceof EditText) {
                        ((EditText) view).setText(words[2]);
                    }
                } else if (words[0].equals("back")) {
                    current().onBackPressed();
                }
                settle();
            }
        } finally {
            server.stop();
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    private Activity current() {
        return screens.peek().get();
    }

    /** Lets the screen take in the server's replies, follows started and finished screens, shows it. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent next = shadowOf(current()).getNextStartedActivity();
        while (!screens.isEmpty() && current().isFinishing()) {
            screens.pop().pause().stop().destroy();
        }
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        if (screens.isEmpty()) {
            System.out.println("(the app closed)");
            System.exit(0);
        }
        show();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private void show() throws Exception {
        View root = root();
        View screen = current().getWindow().getDecorView();
        System.out.println("== " + current().getClass().getSimpleName()
                + (ShadowToast.getTextOfLatestToast() != null ? "  toast: " + ShadowToast.getTextOfLatestToast() : ""));
        print(root, "");
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (root != screen && root.getWidth() > 0) {
                canvas.drawColor(0x80000000);
                canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
            }
            File file = new File("target/screen.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getPath());
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
