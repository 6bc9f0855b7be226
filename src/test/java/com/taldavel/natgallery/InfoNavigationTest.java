/*
 * Checks the bottom bar and the info page of the list activity. Each bottom-bar tap must mark its
 * own entry with an _active icon and a black label, leave the other entries grey, and clear the
 * fragment back stack. The info page's contacts, links and clickable spans must start intents with
 * the expected data, in English and in the cs locale. Its sub-pages must page, expand and collapse
 * text, and lead back to the info page.
 */
package com.taldavel.natgallery;

import static com.taldavel.natgallery.Screens.shown;
import static com.taldavel.natgallery.Screens.startList;
import static com.taldavel.natgallery.Screens.tap;
import static com.taldavel.natgallery.Screens.tapRow;
import static com.taldavel.natgallery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The info pages and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class InfoNavigationTest {

    /**
     * Takes the next intent the activity started and removes it from the shadow's queue, so each
     * call sees the intent from the latest tap.
     */
    private static String startedData(ListActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** The entry with this image shows its active icon and black text; the others grey. */
    private static void assertActive(ListActivity activity, int image) {
        // Each pair is an entry's icon and its label. The icon's resource name tells an active
        // entry from an inactive one by its _active suffix.
        int[][] entries = {{R.id.menu_list_image, R.id.menu_list_text}, {R.id.menu_qr_image, R.id.menu_qr_text},
                {R.id.menu_game_image, R.id.menu_game_text}, {R.id.menu_info_image, R.id.menu_info_text}};
        for (int[] entry : entries) {
            boolean active = entry[0] == image;
            int shownImage = shadowOf(((ImageView) activity.findViewById(entry[0])).getDrawable()).getCreatedFromResId();
            String name = activity.getResources().getResourceEntryName(shownImage);
            assertEquals(active, name.endsWith("_active"));
            assertEquals(active ? Color.BLACK : Color.GRAY, ((TextView) activity.findViewById(entry[1])).getCurrentTextColor());
        }
    }

    @Test
    public void bottomBarMarksItsEntryAndClearsTheBackStack() {
        ListActivity activity = startList();
        assertActive(activity, R.id.menu_list_image);
        // Each pair is a bottom-bar button and the icon that must become active after that button
        // is tapped.
        int[][] entries = {{R.id.toolbar_bottom_puzzle, R.id.menu_game_image}, {R.id.toolbar_bottom_about, R.id.menu_info_image},
                {R.id.toolbar_bottom_list, R.id.menu_list_image}};
        for (int[] entry : entries) {
            // Each round starts a fresh activity. Opening a painting pushes one back stack entry,
            // which the bottom-bar tap must pop.
            activity = startList();
            tapRow(activity, 1);
            assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
            tap(activity, entry[0]);
            assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
            assertActive(activity, entry[1]);
        }
        // The scan entry is marked active on the list activity itself.
        tap(activity, R.id.toolbar_bottom_scan);
        assertActive(activity, R.id.menu_qr_image);
    }

    @Test
    public void infoPageShowsTheVersionAndStartsItsLinks() {
        ListActivity activity = startList();
        tap(activity, R.id.toolbar_bottom_about);
        assertEquals("Version 2.2 (32)", text(activity, R.id.version));
        // Each tap starts one intent, which is read before the next tap: a dial intent, the web
        // site, a mail chooser, then the Instagram page.
        tap(activity, R.id.phone);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        tap(activity, R.id.ng_link);
        assertEquals("http://www.gallery.example", startedData(activity));
        tap(activity, R.id.mail);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, whose first recipient is the gallery address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@gallery.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(activity, R.id.insta);
        assertEquals("https://www.instagram.com/examplegallery/?hl=cs", startedData(activity));

        Spanned aboutApp = (Spanned) ((TextView) activity.findViewById(R.id.about_app_text)).getText();
        // The about text carries two clickable spans, and the second one opens the English e-shop.
        ClickableSpan[] links = aboutApp.getSpans(0, aboutApp.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(activity.findViewById(R.id.about_app_text));
        assertEquals("http://www.gallery.example/en/e-shop", startedData(activity));
    }

    @Test
    @Config(qualifiers = "cs")
    public void czechLocaleKeepsTheMapsDotAndOpensTheCzechShop() {
        ListActivity activity = startList();
        tap(activity, R.id.toolbar_bottom_about);
        tap(activity, R.id.navigation);
        // In the cs locale the navigation entry opens a geo URI with coordinates and an encoded
        // address. The second span opens the e-shop path without the en segment.
        assertEquals("geo:50.092072,14.423930?q=Example%20Street%201%2C%20Example%20City", startedData(activity));
        Spanned aboutApp = (Spanned) ((TextView) activity.findViewById(R.id.about_app_text)).getText();
        aboutApp.getSpans(0, aboutApp.length(), ClickableSpan.class)[1].onClick(activity.findViewById(R.id.about_app_text));
        assertEquals("http://www.gallery.example/e-shop", startedData(activity));
    }

    @Test
    public void infoSubPages() {
        ListActivity activity = startList();
        tap(activity, R.id.toolbar_bottom_about);

        tap(activity, R.id.about_app_button);
        // The about-app entry shows a two-page guide with the toolbar hidden. On the last page
        // start_app stays gone, and closing the guide returns to the info page.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.guideline_pager)).getAdapter().getCount());
        assertFalse(shown(activity, R.id.toolbar));
        tap(activity, R.id.nextBtn);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.guideline_pager)).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.start_app).getVisibility());
        tap(activity, R.id.close_guideline);
        assertTrue(shown(activity, R.id.version));

        tap(activity, R.id.ellevia_more);
        TextView phenomenon = activity.findViewById(R.id.phenomenonTextView);
        // The phenomenon text starts at three lines. Tapping the text expands it to
        // Integer.MAX_VALUE lines and its arrow collapses it again, while the research arrow
        // expands the research text on its own.
        assertEquals(3, phenomenon.getMaxLines());
        tap(phenomenon);
        assertEquals(Integer.MAX_VALUE, phenomenon.getMaxLines());
        tap(activity, R.id.phenomenonArrow);
        assertEquals(3, phenomenon.getMaxLines());
        tap(activity, R.id.researchArrow);
        assertEquals(Integer.MAX_VALUE, ((TextView) activity.findViewById(R.id.researchTextView)).getMaxLines());

        // Back leaves the more-info page for the info page, and the place page is opened from
        // there.
        activity.onBackPressed();
        Screens.settle();
        tap(activity, R.id.about_place);
        // The program line is the label and the link text joined by a space. It carries one
        // URLSpan, which opens the programme page.
        assertEquals(activity.getString(R.string.klaster_info_program) + " " + activity.getString(R.string.klaster_info_program_link),
                text(activity, R.id.program_live_link));
        TextView program = activity.findViewById(R.id.program_live_link);
        URLSpan[] programLinks = ((Spanned) program.getText()).getSpans(0, program.length(), URLSpan.class);
        assertEquals(1, programLinks.length);
        programLinks[0].onClick(program);
        assertEquals("http://www.gallery.example/programme", startedData(activity));
    }
}
