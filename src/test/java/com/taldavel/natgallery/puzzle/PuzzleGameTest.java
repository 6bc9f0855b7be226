/*
 * Drives the sliding-puzzle screen opened from ListActivity's bottom toolbar. Each puzzle has a
 * tab, and a locked tab carries an end drawable. Solving a puzzle shows a done screen with its
 * painting and unlocks the next tab, and this progress outlasts a freshly started ListActivity.
 * solve reaches into PuzzleLayout's board to leave it one move from solved, then taps that piece,
 * so no test depends on the shuffle. The tests also cover "Try again", the done screen's painting
 * link after a search, and coming back from a scan.
 */
package com.taldavel.natgallery.puzzle;

import static com.taldavel.natgallery.Screens.search;
import static com.taldavel.natgallery.Screens.settle;
import static com.taldavel.natgallery.Screens.startList;
import static com.taldavel.natgallery.Screens.tap;
import static com.taldavel.natgallery.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.tabs.TabLayout;
import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The sliding puzzles, their progress and the done screen. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {

    private static ListActivity openGame() {
        ListActivity activity = startList();
        tap(activity, R.id.toolbar_bottom_puzzle);
        return activity;
    }

    private static boolean locked(ListActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tabs_puzzle);
        // getCompoundDrawables gives left, top, right and bottom; index 2 is the right-hand
        // drawable, which this helper takes as the lock mark.
        return ((TextView) tabs.getTabAt(tab).getCustomView()).getCompoundDrawables()[2] != null;
    }

    private static int[] positions(PuzzleLayout puzzle) {
        // One entry per piece view; in a solved board values[i] == i, as
        // againShowsAnUnsolvedBoard's array shows.
        int[] values = new int[puzzle.getChildCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = puzzle.board.getTile(i).value;
        }
        return values;
    }

    /** Lays the pieces one move from solved, as the shuffle might, and makes that move. */
    private static void solve(ListActivity activity) {
        PuzzleLayout puzzle = activity.findViewById(R.id.activity_swipe_card);
        // setSize with the layout's own side length resets the board to solved. Moving piece 1
        // puts it in position 0 with the empty space at 1, so tapping piece 1's view moves it back
        // and solves the board.
        puzzle.board.setSize(puzzle.squareRootNum);
        puzzle.board.moveTile(1);
        // The tap goes through the layout's click handling, so the solved path (toast, done
        // screen, unlocking) runs just as it does for a player.
        tap(puzzle.getChildAt(1));
    }

    @Test
    public void solvingTheFirstTabUnlocksTheSecondAndLasts() {
        ListActivity activity = openGame();
        TabLayout tabs = activity.findViewById(R.id.tabs_puzzle);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Puzzle 1", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertFalse(locked(activity, 0));
        assertTrue(locked(activity, 1));
        assertTrue(locked(activity, 2));

        PuzzleLayout puzzle = activity.findViewById(R.id.activity_swipe_card);
        assertEquals(9, puzzle.getChildCount());
        int[] againAt = new int[2];
        // The window position of the "Try again" button, so that each piece can be checked to lie
        // above it.
        activity.findViewById(R.id.puzzleAgainBtn).getLocationInWindow(againAt);
        for (int i = 0; i < 9; i++) {
            View piece = puzzle.getChildAt(i);
            int[] at = new int[2];
            piece.getLocationInWindow(at);
            assertTrue("piece " + i + " lies whole on the board, above \"Try again\"", piece.getHeight() > 0
                    && piece.getBottom() <= puzzle.getHeight() && at[1] + piece.getHeight() <= againAt[1]);
        }
        int[] before = positions(puzzle);
        // Piece 0 is the empty space, so it is skipped; every other piece that cannot move is
        // tapped, and none of them should change place.
        for (int i = 1; i < 9; i++) {
            if (puzzle.board.getMoveDirection(i) == -1) {
                tap(puzzle.getChildAt(i));
            }
        }
        assertArrayEquals("pieces away from the empty space stay", before, positions(puzzle));

        solve(activity);
        // ShadowToast keeps the text of the most recent toast.
        assertEquals(activity.getString(R.string.puzzle_grats), ShadowToast.getTextOfLatestToast());
        assertEquals("The Adoration of the Magi", text(activity, R.id.itemNameDetail));
        assertEquals("The hidden ornament", text(activity, R.id.puzzle_title));
        assertFalse(locked(activity, 1));
        assertTrue(locked(activity, 2));

        ListActivity restarted = openGame();
        // The first tab is solved, so a new ListActivity opens straight on its done screen, with
        // no board. The progress is therefore kept outside the activity.
        assertNull(restarted.findViewById(R.id.activity_swipe_card));
        assertEquals("The hidden ornament", text(restarted, R.id.puzzle_title));
        assertFalse(locked(restarted, 1));
        ((TabLayout) restarted.findViewById(R.id.tabs_puzzle)).getTabAt(1).select();
        settle();
        PuzzleLayout second = restarted.findViewById(R.id.activity_swipe_card);
        assertEquals(9, second.getChildCount());
    }

    @Test
    public void againShowsAnUnsolvedBoard() {
        ListActivity activity = openGame();
        solve(activity);
        tap(activity, R.id.puzzleAgainBtn);
        PuzzleLayout puzzle = activity.findViewById(R.id.activity_swipe_card);
        assertNotNull(puzzle);
        int[] solved = {0, 1, 2, 3, 4, 5, 6, 7, 8};
        // "Try again" replaces the done screen with a board whose pieces are out of order.
        assertFalse(java.util.Arrays.equals(solved, positions(puzzle)));
    }

    @Test
    public void doneScreenLinkOpensThePaintingAlsoAfterASearch() {
        ListActivity activity = startList();
        // The search runs before the puzzle is opened. The done screen's link must still open the
        // first puzzle's painting, which is checked both in the toolbar and in the detail view
        // inside paintingsScrollView.
        search(activity, "dragon");
        tap(activity, R.id.toolbar_bottom_puzzle);
        solve(activity);
        tap(activity, R.id.show_painting);
        assertEquals("The Adoration of the Magi", text(activity, R.id.toolbar_text));
        assertEquals("The Adoration of the Magi", ((TextView) activity.findViewById(R.id.paintingsScrollView)
                .findViewById(R.id.itemNameDetail)).getText().toString());
    }

    @Test
    public void backFromAScannedPaintingShowsTheFirstTabAndTabsStillSwitch() {
        ListActivity activity = openGame();
        solve(activity);
        TabLayout tabs = activity.findViewById(R.id.tabs_puzzle);
        tabs.getTabAt(1).select();
        settle();

        tap(activity, R.id.toolbar_bottom_scan);
        // Tapping scan starts an activity for a result. The test answers it as the scanner would,
        // with a Barcode whose displayValue is "7" under the "barcode" extra, and receiveResult
        // passes this to onActivityResult with the matching request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Barcode barcode = new Barcode();
        barcode.displayValue = "7";
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", barcode));
        settle();
        assertEquals("Saint George Fighting the Dragon", text(activity, R.id.itemNameDetail));
        activity.onBackPressed();
        settle();

        // The tabs are looked up again, because the views may have been rebuilt on the way back.
        tabs = activity.findViewById(R.id.tabs_puzzle);
        // Although the second tab was selected before the scan, back lands on the first tab and
        // its done screen, and switching tabs still works afterwards.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("The hidden ornament", text(activity, R.id.puzzle_title));
        tabs.getTabAt(1).select();
        settle();
        assertNotNull(activity.findViewById(R.id.activity_swipe_card));
    }
}
