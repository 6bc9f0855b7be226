/*
 * Checks the catalog list, its search, and a painting's detail screen as the list activity shows
 * them. Rows are read back from the adapter as Catalog items, so the assertions compare painting
 * numbers rather than views. Search must match titles, labels and numbers regardless of case and
 * accents, and must skip the labels of modified paintings. Tapping a row of a filtered list must
 * open the painting in that row.
 */
package com.taldavel.natgallery;

import static com.taldavel.natgallery.Screens.list;
import static com.taldavel.natgallery.Screens.search;
import static com.taldavel.natgallery.Screens.shown;
import static com.taldavel.natgallery.Screens.startList;
import static com.taldavel.natgallery.Screens.tap;
import static com.taldavel.natgallery.Screens.tapRow;
import static com.taldavel.natgallery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;

import androidx.viewpager.widget.ViewPager;

import app.data.Catalog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The catalog list, its search, and a painting's detail. */
@RunWith(RobolectricTestRunner.class)
public class ListSearchDetailTest {

    /**
     * Collects the painting number of every row the adapter currently holds, in row order. After a
     * search this is the filtered list.
     */
    private static List<Integer> numbersShown(ListActivity activity) {
        List<Integer> numbers = new ArrayList<>();
        Adapter adapter = list(activity).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            numbers.add(((Catalog) adapter.getItem(i)).getIndex());
        }
        return numbers;
    }

    @Test
    public void listShowsTheWholeCatalog() {
        ListActivity activity = startList();
        // With no filter all 16 paintings are listed, and the last row holds number 16.
        assertEquals(16, numbersShown(activity).size());
        assertEquals("Madonna and Child under a Canopy", ((Catalog) list(activity).getAdapter().getItem(0)).getTitle());
        assertEquals(Integer.valueOf(16), numbersShown(activity).get(15));
    }

    @Test
    public void searchMatchesTitleLabelAndNumberIgnoringCaseAndAccents() {
        ListActivity activity = startList();
        search(activity, "DRAGON");
        assertEquals(List.of(7), numbersShown(activity));
        // An unaccented, lower-case query still finds painting 6.
        search(activity, "reznicek");
        assertEquals(List.of(6), numbersShown(activity));
        search(activity, "7");
        assertEquals(List.of(7), numbersShown(activity));
        // A number that no painting has leaves the list empty rather than unchanged.
        search(activity, "99");
        assertEquals(List.of(), numbersShown(activity));
        // Paintings 4 and 12 are modified: their labels are not searched.
        search(activity, "zdarskeho");
        assertEquals(List.of(), numbersShown(activity));
        search(activity, "jaromerskeho");
        assertEquals(List.of(), numbersShown(activity));
        // An empty query restores all 16 rows.
        search(activity, "");
        assertEquals(16, numbersShown(activity).size());
    }

    @Test
    public void rowOfAFilteredListOpensThatPainting() {
        ListActivity activity = startList();
        search(activity, "saint");
        // The row must be looked up in the filtered list, because rows shift once other paintings
        // are filtered out.
        int row = numbersShown(activity).indexOf(7);
        tapRow(activity, row);

        assertEquals("Saint George Fighting the Dragon", text(activity, R.id.itemNameDetail));
        assertEquals("Saint George Fighting the Dragon", text(activity, R.id.toolbar_text));
        // The author line joins the author and the date with a vertical bar.
        assertEquals("Mistr Chrudimské legendy | c. 1470", text(activity, R.id.itemAuthorDetail));
        // Two pager pages make the dots visible, and the search field is hidden on the detail
        // screen.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(shown(activity, R.id.tabDots));
        assertEquals("tempera on wood, silvering", text(activity, R.id.technical_details));
        assertEquals("Dimensions 120 × 84 cm.", text(activity, R.id.additional_information));
        assertFalse(shown(activity, R.id.search));
    }

    @Test
    public void paintingWithoutLabelOrBackImage() {
        ListActivity activity = startList();
        tapRow(activity, 2);
        assertEquals("Saint Barbara", text(activity, R.id.itemNameDetail));
        assertEquals("Autor neznámý | 1420–1430", text(activity, R.id.itemAuthorDetail));
        // With a single pager page the dots are hidden.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(shown(activity, R.id.tabDots));
    }

    @Test
    public void descriptionExpandsAndCollapses() {
        ListActivity activity = startList();
        // Row 6 is painting 7, whose description starts collapsed.
        tapRow(activity, 6);
        assertFalse(shown(activity, R.id.includeBasic));

        // The short description, the show-more label, its arrow and the full text all toggle the
        // same state. The label reads show less while the text is expanded.
        tap(activity, R.id.itemDescription);
        assertTrue(shown(activity, R.id.includeBasic));
        assertFalse(shown(activity, R.id.itemDescription));
        assertEquals(activity.getString(R.string.show_less), text(activity, R.id.showMore));

        tap(activity, R.id.showMore);
        assertFalse(shown(activity, R.id.includeBasic));
        assertTrue(shown(activity, R.id.itemDescription));

        tap(activity, R.id.showMoreArrow);
        assertTrue(shown(activity, R.id.includeBasic));
        tap(activity, R.id.includeBasic);
        assertFalse(shown(activity, R.id.includeBasic));
        assertEquals(activity.getString(R.string.show_more), text(activity, R.id.showMore));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletUsesTheGrid() {
        ListActivity activity = startList();
        assertNull(activity.findViewById(R.id.listView));
        assertNotNull(activity.findViewById(R.id.gridView));
        assertEquals(16, ((android.widget.AdapterView<?>) activity.findViewById(R.id.gridView)).getAdapter().getCount());
    }
}
