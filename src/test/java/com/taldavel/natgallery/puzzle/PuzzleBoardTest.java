/*
 * Tests PuzzleBoard's rules without any view. setSize lays out a solved board with the empty space
 * at position 0. getMoveDirection gives a code for a piece next to the empty space and -1
 * otherwise. moveTile swaps a piece with the empty space and returns whether the board is now
 * solved. randomMove picks a movable piece.
 */
package com.taldavel.natgallery.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sliding puzzle's rules. Piece 0 is the empty space; a piece's value is its position. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleBoardTest {

    @Test
    public void directionOnlyForPiecesNextToTheEmptySpace() {
        PuzzleBoard board = new PuzzleBoard();
        board.setSize(3);
        // Traced codes for the piece: 0 means the empty space is to its left, 1 above it, 2 to its
        // right and 3 below it.
        assertEquals("empty space left of piece 1", 0, board.getMoveDirection(1));
        assertEquals("empty space above piece 3", 1, board.getMoveDirection(3));
        assertEquals("two cells away", -1, board.getMoveDirection(2));
        assertEquals("diagonal", -1, board.getMoveDirection(4));

        // Piece 3 moves to position 0, and the empty space goes to position 3.
        board.moveTile(3);
        assertEquals("empty space below piece 3", 3, board.getMoveDirection(3));
        // Positions 2 and 3 differ by one, but 2 ends row 0 and 3 starts row 1, so they are not
        // neighbours.
        assertEquals("across the end of row 0", -1, board.getMoveDirection(2));

        // A second setSize brings back the solved board, undoing the earlier move.
        board.setSize(3);
        board.moveTile(1);
        assertEquals("empty space right of piece 1", 2, board.getMoveDirection(1));
    }

    @Test
    public void movingTheLastMisplacedPieceSolves() {
        PuzzleBoard board = new PuzzleBoard();
        board.setSize(4);
        // Trace on 4×4: piece 4 goes up into position 0 (empty space now at 4), piece 5 moves left
        // and back, then piece 4 returns, leaving everything in place again.
        assertFalse(board.moveTile(4));
        assertFalse(board.moveTile(5));
        assertFalse(board.moveTile(5));
        assertTrue(board.moveTile(4));
    }

    @Test
    public void randomMoveAlwaysPicksAPieceNextToTheEmptySpace() {
        PuzzleBoard board = new PuzzleBoard();
        board.setSize(3);
        // Each of the 300 picks must be a real piece next to the empty space, and moving it gives
        // the next pick a new board.
        for (int i = 0; i < 300; i++) {
            int piece = board.randomMove();
            assertNotEquals(0, piece);
            assertNotEquals(-1, board.getMoveDirection(piece));
            board.moveTile(piece);
        }
    }
}
