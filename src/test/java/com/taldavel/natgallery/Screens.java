/*
 * Helpers that drive the app's activities under Robolectric as a user would. startList builds
 * ListActivity and waits until its list fragment is attached. Every action helper (tap, search,
 * tapRow) ends with settle, so main-looper messages and background results have run before the
 * test reads any view. text, shown and list only read the current view tree and change nothing.
 */
package com.taldavel.natgallery;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app's screens the way a user does: start, tap, type. */
public final class Screens {

    /**
     * Starts the list as SplashActivity does on a later run, once the camera permission that it
     * asked for on the first run is granted, and waits for the catalog.
     */
    public static ListActivity startList() {
        // The grant comes before the activity is built, so the permission is already held while
        // setup creates and resumes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Polls for the fragment tagged "ListFragment" for at most 100 settle rounds, each
        // sleeping at least 30 ms, so about three seconds or more. The lookup uses the platform
        // FragmentManager, so the fragment must be added there and not through a support manager.
        for (int i = 0; i < 100 && activity.getFragmentManager().findFragmentByTag("ListFragment") == null; i++) {
            settle();
        }
        // One more settle after the fragment appears lets the work it posted while attaching run
        // before the assertion and the return.
        settle();
        assertNotNull("the list is shown", activity.getFragmentManager().findFragmentByTag("ListFragment"));
        return activity;
    }

    /** Lets the main looper and background tasks run. */
    public static void settle() {
        // Each of the three rounds runs the queued main-looper messages, then sleeps 10 ms so
        // background threads can post results; the closing idle runs whatever arrived during the
        // last sleep.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of quietly cutting the wait short.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        // findViewById gives null for an id that is not in the current layout, and the click then
        // fails with NullPointerException.
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        // performClick calls the click listener at once on this thread; settle then runs anything
        // that listener posted.
        view.performClick();
        settle();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException when the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false when the view or any ancestor is not visible, so a missing view and a
        // hidden one both count as not shown.
        return view != null && view.isShown();
    }

    public static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /** Submits a search query; an empty one reaches the listener as the keyboard's submit does. */
    public static void search(Activity activity, String query) {
        SearchView searchView = activity.findViewById(R.id.search);
        // The listener sits in a private field of androidx SearchView, so this helper depends on
        // that field's name; calling it directly skips the view's own submit handling.
        SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(searchView, "mOnQueryChangeListener");
        listener.onQueryTextSubmit(query);
        settle();
    }

    /** Taps row i of the painting list. */
    public static void tapRow(Activity activity, int i) {
        ListView list = list(activity);
        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one: with row 4 first on screen, i = 6 is child 2. A row scrolled out of
        // view gives a null child. The same i serves as both position and id.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        settle();
    }
}
