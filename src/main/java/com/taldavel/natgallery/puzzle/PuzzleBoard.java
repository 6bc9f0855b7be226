package com.taldavel.natgallery.puzzle;

import android.util.Log;

import model.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * List index is a piece's identity, and index 0 is the empty piece. value is the board position it
 * holds, read row by row.
 */
class PuzzleBoard {

    private static final String TAG = "a";

    private List<Tile> tiles = new ArrayList<>();
    private int size;

    private int findTileIndex(int value) {

        int n = size * size;

        for (int i = 0; i < n; ++i) {

            if (tiles.get(i).value == value)
                return i;
        }

        return -1;
    }

    private boolean isSolved() {

        int n = size * size;

        for (int i = 0; i < n; ++i) {

            if (tiles.get(i).value != i)
                return false;
        }

        return true;
    }

    private void resetTiles() {

        tiles.clear();

        int value = 0;

        for (int row = 0; row < size; ++row) {

            for (int column = 0; column < size; ++column) {

                Tile tile = new Tile(value, row, column);
                tiles.add(tile);
                value++;
            }
        }
    }

    /**
     * Only the two pieces' positions change. List order stays, so index 0 is always the empty
     * piece.
     */
    private void swapTiles(Tile tileA, Tile tileB) {

        int temp = tileA.value;
        int tempColumn = tileA.column;
        int tempRow = tileA.row;

        tileA.value = tileB.value;
        tileA.column = tileB.column;
        tileA.row = tileB.row;

        tileB.value = temp;
        tileB.column = tempColumn;
        tileB.row = tempRow;
    }

    /**
     * Returns the list index of a random piece next to the empty space. Size must be at least 2,
     * or the retries never end.
     */
    public int randomMove(){

        Tile emptyTile = tiles.get(0);

        int emptyTileValue = emptyTile.value;
        // For size 3, position 5 is row 1, column 2.
        int emptyTileColumn = emptyTileValue % size;
        int emptyTileRow = emptyTileValue / size;


        Random random = new Random(System.nanoTime());
        int randomDirection = random.nextInt(4);

        Log.d(TAG, "direction "+randomDirection);

        // Cases fall through to the next direction when a move is not possible
        switch (randomDirection){

            case 0: //Empty space is right of the selected tile
                if (emptyTileColumn != 0)
                    return findTileIndex(emptyTileValue - 1);

            case 1: //Empty space is below the selected tile
                if (emptyTileRow != 0)
                    return findTileIndex(emptyTileValue - size);

            case 2://Empty space is left of the selected tile
                if (emptyTileColumn != size - 1)
                    return findTileIndex(emptyTileValue + 1);

            case 3://Empty space is above the selected tile
                if (emptyTileRow != size - 1)
                    return findTileIndex(emptyTileValue + size);


                // Reached when direction 3 fails too, so a fresh direction is drawn. nextInt(4)
                // never reaches default.
                break;

                default:
                    return randomMove();
        }

        return randomMove();
    }

    public Tile getTile(int index) {
        return tiles.get(index);
    }

    /**
     * Returns 0 to 3 using the codes below, or -1. The column checks stop row wrap: for size 3,
     * position 2 ends row 0 and does not touch position 3.
     */
    int getMoveDirection(int index) {

        Tile tile = tiles.get(index);
        int tileValue = tile.value;
        int column = tileValue % size;
        int row = tileValue / size;

        Tile emptyTile = tiles.get(0);
        int emptyTileValue = emptyTile.value;

        /*
         * The following directions are defined as such:
         * LEFT = 0
         * ABOVE = 1
         * RIGHT = 2
         * BELOW = 3
         */

        //Empty space is left of the selected tile
        if (column != 0)
            if (emptyTileValue == tileValue - 1)
                return 0;

        //Empty space is right of the selected tile
        if (column != size - 1)
            if (emptyTileValue == tileValue + 1)
                return 2;

        //Empty space is above the selected tile
        if (row != 0)
            if (emptyTileValue == tileValue - size)
                return 1;

        //Empty space is below the selected tile
        if (row != size - 1)
            if (emptyTileValue == tileValue + size)
                return 3;

        return -1; //The selected tile is not next to the empty space
    }


    /**
     * Call this before anything else, since size starts at 0 and the list is empty. It always
     * restores the solved layout.
     */
    void setSize(int size) {
        this.size = size;
        resetTiles();
    }


    /**
     * Swaps with the empty piece without checking adjacency. Returns true when this move solves
     * the board.
     */
    boolean moveTile(int index) {

        Tile selectedTile = tiles.get(index);
        Tile emptyTile = tiles.get(0);

        swapTiles(selectedTile, emptyTile);

        return isSolved();
    }
}
