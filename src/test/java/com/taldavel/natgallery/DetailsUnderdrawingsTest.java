/*
 * Drives the list activity through a painting's details screen and its underdrawings screen. Each
 * test checks which drawable each side shows, how many markers and thumbnails appear, how the tabs
 * switch sides, and how back presses return to the painting. One test works on Catalog directly to
 * check that sides with repeated numbers still sort. Screens.settle runs after each step so that
 * pending UI work finishes before the assertions.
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
import android.view.ViewGroup;
import android.widget.ImageView;

import app.data.Catalog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "in focus" details and the underdrawings of a painting. */
@RunWith(RobolectricTestRunner.class)
public class DetailsUnderdrawingsTest {

    /**
     * Returns the resource id that the image view's drawable was created from, read through its
     * Robolectric shadow, so it can be compared with drawable().
     */
    private static int image(ListActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks up a drawable by name in the app package. getIdentifier gives 0 when no drawable has
     * that name, and the comparison then fails.
     */
    private static int drawable(ListActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private static ViewGroup group(ListActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Paintings are numbered from 1 and list rows from 0, so painting 7 is row 6. The details
     * screen is opened from the painting through its section_detail entry.
     */
    private static ListActivity openDetails(int painting) {
        ListActivity activity = startList();
        tapRow(activity, painting - 1);
        tap(activity, R.id.section_detail);
        return activity;
    }

    @Test
    public void detailsShowSidesMarkersAndThumbnails() {
        ListActivity activity = openDetails(7);
        assertEquals(activity.getString(R.string.zaostreno), text(activity, R.id.toolbar_text));
        assertEquals(drawable(activity, "p7_front"), image(activity, R.id.iconDetail));
        // Painting 7's first side shows three markers over the image and three thumbnails below
        // it.
        assertEquals(3, group(activity, R.id.details_image_layout).getChildCount());
        assertEquals(3, group(activity, R.id.horizontal_details_main).getChildCount());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertTrue(tabs.isShown());
        assertEquals(2, tabs.getTabCount());
        // Tab 1 is the second side. Selecting it swaps the image and the markers, which shows only
        // after settling.
        assertEquals("Infrared", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        Screens.settle();
        assertEquals(drawable(activity, "p7_infrared"), image(activity, R.id.iconDetail));
        assertEquals(1, group(activity, R.id.details_image_layout).getChildCount());
        // A side with a single detail has no thumbnail row.
        assertFalse(shown(activity, R.id.horizontal_layout));
    }

    @Test
    public void markerOpensTheDetailAndBackReturnsToThePainting() {
        ListActivity activity = openDetails(4);
        // Tapping the first marker opens Detail 1 with its text and a thumbnail row of two
        // entries.
        tap(group(activity, R.id.details_image_layout).getChildAt(0));
        assertEquals("Detail 1", text(activity, R.id.toolbar_text));
        assertEquals("The head of Christ in the Virgin's lap.", text(activity, R.id.detaill_description));
        assertEquals(2, group(activity, R.id.horizontal_details).getChildCount());

        // Detail 3 has no text: the text view is hidden.
        tap(group(activity, R.id.horizontal_details).getChildAt(1));
        assertEquals("Detail 3", text(activity, R.id.toolbar_text));
        assertFalse(shown(activity, R.id.detaill_description));

        // The first back press leaves the detail for the details screen. The second returns to the
        // painting, where the side tabs are hidden again.
        activity.onBackPressed();
        Screens.settle();
        activity.onBackPressed();
        Screens.settle();
        assertEquals("The Lamentation of Christ", text(activity, R.id.toolbar_text));
        assertFalse(shown(activity, R.id.tabs));
    }

    @Test
    public void modifiedPaintingsShowTheirBigImageOnTheSecondSide() {
        // Each modified painting must show its own p<number>_big drawable on the second side, for
        // example p12_big for painting 12.
        for (int painting : new int[] {4, 12}) {
            ListActivity activity = openDetails(painting);
            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
            Screens.settle();
            assertEquals(drawable(activity, "p" + painting + "_big"), image(activity, R.id.iconDetail));
        }
    }

    @Test
    public void sidesSortByNumberAlsoWhenNumbersRepeat() {
        // 32 sides taking turns at numbers 0 and 1, as sides with and without a Position give.
        Catalog catalog = new Catalog();
        for (int i = 0; i < 32; i++) {
            catalog.startSection();
            // i % 2 gives the side number, so sides 0, 2 and 4 get number 0, and sides 1, 3 and 5
            // get number 1.
            catalog.setSectionDetails("side" + i, "irr" + i, i % 2);
            catalog.addSection("side" + i);
            catalog.startPageList();
            catalog.addPageKeys("side" + i);
        }
        catalog.sortSectionKeys();
        catalog.sortPageKeys();
        for (int i = 0; i < 32; i++) {
            // substring(4) drops the side prefix. For example, side13 gives 13, which is odd, so
            // that key must be among the last 16. Order within one number is not checked.
            assertEquals(i < 16 ? 0 : 1, Integer.parseInt(catalog.getSectionKeys().get(i).substring(4)) % 2);
            assertEquals(i < 16 ? 0 : 1, Integer.parseInt(catalog.getPageKeys().get(i).substring(4)) % 2);
        }
    }

    @Test
    public void underdrawingsShowSectionsMarkersSummaryAndZoom() {
        ListActivity activity = startList();
        // Row 6 is painting 7, and its underdrawings open through the section_ellevia entry.
        tapRow(activity, 6);
        tap(activity, R.id.section_ellevia);
        TabLayout tabs = activity.findViewById(R.id.tabs_ellevia);
        assertTrue(tabs.isShown());
        assertEquals(2, tabs.getTabCount());
        assertEquals(drawable(activity, "p7_irr_front"), image(activity, R.id.underdrawing_image));
        assertEquals(2, group(activity, R.id.underdrawings_image_layout).getChildCount());
        assertTrue(text(activity, R.id.underdrawings_summary).startsWith("The infrared image shows"));

        tabs.getTabAt(1).select();
        Screens.settle();
        assertEquals(drawable(activity, "p7_irr_infrared"), image(activity, R.id.underdrawing_image));
        assertEquals(1, group(activity, R.id.underdrawings_image_layout).getChildCount());

        // Tapping the single marker opens Podkresba 1 in UnderdrawingsInfoFragment and hides the
        // tabs. Its zoom button starts ImageDetailActivity with the image name and the title as
        // extras.
        tap(group(activity, R.id.underdrawings_image_layout).getChildAt(0));
        assertEquals("Podkresba 1", text(activity, R.id.toolbar_text));
        assertFalse(tabs.isShown());
        tap(activity.getFragmentManager().findFragmentByTag("UnderdrawingsInfoFragment").getView().findViewById(R.id.zoom_btn));
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("p7_ir_u1", zoom.getStringExtra("Image"));
        assertEquals("Podkresba 1", zoom.getStringExtra("ImageName"));

        // The first back press returns to the underdrawings on the side last selected, with the
        // tabs shown again. The second returns to the painting, with the tabs hidden.
        activity.onBackPressed();
        Screens.settle();
        assertTrue(tabs.isShown());
        assertEquals(drawable(activity, "p7_irr_infrared"), image(activity, R.id.underdrawing_image));
        activity.onBackPressed();
        Screens.settle();
        assertEquals("Saint George Fighting the Dragon", text(activity, R.id.toolbar_text));
        assertFalse(tabs.isShown());
    }
}
