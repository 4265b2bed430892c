/*
 * Drives Robolectric screens the way a user would and waits for the app's asynchronous work, using
 * waitUntil, nextStarted and settle from ServerTestSupport. The home helpers build MainActivity
 * and poll its fields until the server's answers are shown. hub() and openRoom() go on from the
 * home page by tapping its rows and return the screen built from the Intent that tap started. Taps
 * are either performClick calls or down and up touch events dispatched at a view's centre.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.ServerTestSupport.nextStarted;
import static testsupport.ServerTestSupport.settle;
import static testsupport.ServerTestSupport.waitUntil;

/**
 * Helpers for tests that drive the screens: taps, the screen an Intent started, a list's rows,
 * toasts, and the screens the jobs start from (home page, apartment hub, a room's lock screen).
 */
public final class ScreenSupport {

    private ScreenSupport() {
    }

    /** A tap; ButterKnife takes one tap per frame, so the frame is let pass after it. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen of the given class once it is started, set up with the starting intent. */
    public static <T extends Activity> T opened(Class<T> type) {
        // A one-slot array, since the lambda can only write through an effectively final holder;
        // it keeps the Intent nextStarted returned.
        Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (started[0] = nextStarted(type)) != null);
        // The screen is built from that Intent and taken through create, start and resume by
        // setup().
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The row at the position, once the list shows it. */
    public static View row(RecyclerView list, int position) {
        // A holder exists only once the list has laid out that position, so the wait keeps the
        // lookup below from returning null.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap (down, up at its centre) on a view of a list row, once the row is laid out. */
    public static void tap(RecyclerView list, int position, int viewId) {
        // Also waits for a non-zero width, since coordinates taken before layout would all be 0.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.getWidth() > 0);
        View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(listAt);
        // Event coordinates are relative to the list: the view's screen position minus the list's,
        // plus half its size.
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Unlike touch(), the looper is not run after the events; the caller lets it run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's tap (down, up) at the centre of a shown view, through its window. */
    public static void touch(View view) {
        int[] at = new int[2];
        // Window coordinates, because the events go to the root view.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast shows the text. */
    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The home page once its apartments are loaded. */
    public static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a non-empty apartment list and for mainRefresh to stop refreshing, so the rows
        // shown are the loaded ones.
        waitUntil("apartments", () -> home.gyList != null && !home.gyList.isEmpty() && !home.mainRefresh.isRefreshing());
        return home;
    }

    /** The home page once the first apartment's rooms are loaded too. */
    public static MainActivity homeWithRooms() {
        MainActivity home = home();
        // Waits until the first apartment's getRooms() is set, not just the apartment list.
        waitUntil("rooms", () -> home.gyList.get(0).getRooms() != null);
        return home;
    }

    /** The hub of the first apartment, opened from its row on the home page. */
    public static ApartmentDetailActivity hub(MainActivity home) {
        // The hub opens from the image in the row, not from the row itself, which openRoom taps.
        row(home.mainGyRv, 0).findViewById(R.id.f_main_zuji_img).performClick();
        return opened(ApartmentDetailActivity.class);
    }

    /** The first room's screen, opened from its row on the home page, once the requests it starts with are answered. */
    public static <T extends Activity> T openRoom(Class<T> screen) {
        MainActivity home = home();
        // Tapping the apartment row comes first; the room list is then looked up inside that same
        // row and its first room tapped.
        row(home.mainGyRv, 0).performClick();
        RecyclerView rooms = row(home.mainGyRv, 0).findViewById(R.id.f_main_item_room_list);
        row(rooms, 0).performClick();
        T opened = opened(screen);
        // settle() lets the requests the new screen starts be answered before it is returned.
        settle();
        return opened;
    }
}
