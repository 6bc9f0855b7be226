/*
 * Checks SplashActivity's choice between the first-run welcome and guide and a direct start of
 * ListActivity. Robolectric gives each test a fresh application, so every test begins as a first
 * run. The first test then starts the splash a second time within the same test to see the
 * later-run path. start builds and settles a splash, and assertListStarted checks that it handed
 * over to the list.
 */
package com.taldavel.natgallery;

import static com.taldavel.natgallery.Screens.settle;
import static com.taldavel.natgallery.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome intro and guide on the first run, the list straight away later. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private static SplashActivity start() {
        // setup runs create, start and resume; settle then runs the work the splash posted, such
        // as its choice of screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    private static void assertListStarted(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns and gives null once none is left,
        // which makes this line throw NullPointerException.
        assertEquals(ListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash must have finished itself after starting the list.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunGuideLeadsToTheListAndLaterRunsGoStraightThere() {
        SplashActivity splash = start();
        // On a first run the splash stays open and waits on its welcome screen.
        assertFalse(splash.isFinishing());
        tap(splash, R.id.welcome);

        ViewPager pager = splash.findViewById(R.id.guideline_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // INVISIBLE rather than GONE: on page 0 the previous button is hidden but keeps its place
        // in the layout.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.prevBtn).getVisibility());
        tap(splash, R.id.nextBtn);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.prevBtn).getVisibility());
        tap(splash, R.id.nextBtn);
        assertEquals(2, pager.getCurrentItem());
        tap(splash, R.id.start_app);
        assertListStarted(splash);

        // This second start in the same test sees what the first run left behind, so it goes to
        // the list with no tap.
        assertListStarted(start());
    }

    @Test
    public void firstPageLinksAndClose() {
        SplashActivity splash = start();
        tap(splash, R.id.welcome);
        tap(splash, R.id.grant_link);
        // Each link starts a view intent. They are read off one by one, so the first link's intent
        // is checked before the second link is tapped.
        assertEquals("http://www.museum.example/en/grants", shadowOf(splash).getNextStartedActivity().getDataString());
        tap(splash, R.id.exposition_link);
        assertEquals("http://www.museum.example/en/exposition-detail/exhibition",
                shadowOf(splash).getNextStartedActivity().getDataString());
        tap(splash, R.id.close_guideline);
        assertListStarted(splash);
    }
}
