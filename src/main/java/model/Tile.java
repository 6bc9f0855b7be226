/*
 * Plain mutable holder for one puzzle cell. PuzzleLayout reads row and column to cut and place its
 * pieces.
 */
package model;

/**
 * One puzzle piece: value is the board position it holds, row and column the same position as a
 * cell.
 */
public class Tile {
    public int value;
    public int row;
    public int column;

    public Tile(int value, int row, int column) {
        this.value = value;
        this.row = row;
        this.column = column;
    }
}
