/*
 * setup builds a PuzzleBoard, adds one ImageView per tile with the piece cut from that tile's
 * starting cell, and shuffles the board. onMeasure and onLayout then place child i at the current
 * cell of board.getTile(i). A move therefore only changes tile data, and requestLayout moves the
 * views. movePiece guards moves, records completion and reports it. Nothing is measured or laid
 * out until setup has set squareRootNum.
 */
package com.taldavel.natgallery.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import model.Tile;

/**
 * A sliding puzzle over PuzzleBoard. Child i shows the piece with list index i, cut from the image;
 * child 0 is the empty space and stays invisible. A tap moves a piece next to the empty space into
 * it.
 */
public class PuzzleLayout extends ViewGroup {

    /**
     * Random moves made before play; more follow while the board is still solved.
     */
    static final int SHUFFLE_MOVES = 100;

    PuzzleBoard board;
    /**
     * Zero until setup; onMeasure and onLayout skip the children while it is zero.
     */
    int squareRootNum;
    /**
     * Once true, movePiece ignores all taps until setup resets it.
     */
    private boolean completed;
    private OnCompleteCallback onCompleteCallback;

    public interface OnCompleteCallback {
        void onComplete();
    }

    public PuzzleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteCallback(OnCompleteCallback onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    /**
     * Cuts the drawable into squareRootNum × squareRootNum pieces and shuffles them.
     */
    public void setup(int imageDrawable, int squareRootNum) {
        this.squareRootNum = squareRootNum;
        completed = false;
        // Clears earlier pieces, so setup can be called again for a new image or size.
        removeAllViews();
        board = new PuzzleBoard();
        board.setSize(squareRootNum);

        Bitmap image = BitmapFactory.decodeResource(getResources(), imageDrawable);
        // Integer division drops leftover pixels. For example, 1001 / 3 = 333, so the last column
        // ends at pixel 999.
        int pieceWidth = image.getWidth() / squareRootNum;
        int pieceHeight = image.getHeight() / squareRootNum;
        for (int i = 0; i < squareRootNum * squareRootNum; i++) {
            Tile tile = board.getTile(i);
            ImageView piece = new ImageView(getContext());
            piece.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each piece is cut at its tile's cell before shuffling, so it shows the part of the
            // image that belongs there.
            piece.setImageBitmap(Bitmap.createBitmap(image, tile.column * pieceWidth, tile.row * pieceHeight, pieceWidth, pieceHeight));
            // A final copy of i for the click listener to capture.
            final int index = i;
            piece.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    movePiece(index);
                }
            });
            if (i == 0) {
                piece.setVisibility(INVISIBLE);
            }
            addView(piece);
        }

        boolean solved = true;
        // Runs at least SHUFFLE_MOVES times and keeps going while the last move left the board
        // solved, so play never starts solved.
        for (int i = 0; i < SHUFFLE_MOVES || solved; i++) {
            solved = board.moveTile(board.randomMove());
        }
    }

    /**
     * Moves the piece only when it is next to the empty space. The move that solves the board calls
     * the callback, once.
     */
    void movePiece(int index) {
        if (completed || board.getMoveDirection(index) == -1) {
            return;
        }
        // moveTile's result is taken as "board solved", the same meaning the shuffle loop uses.
        completed = board.moveTile(index);
        // Asks for a new layout, so onLayout moves the views to their tiles' new cells.
        requestLayout();
        if (completed && onCompleteCallback != null) {
            onCompleteCallback.onComplete();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (squareRootNum > 0) {
            // Cells are square and sized from the smaller side, so the whole grid fits both ways.
            int cell = MeasureSpec.makeMeasureSpec(Math.min(width, height) / squareRootNum, MeasureSpec.EXACTLY);
            measureChildren(cell, cell);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (squareRootNum == 0) {
            return;
        }
        int cell = Math.min(r - l, b - t) / squareRootNum;
        // Centres the grid horizontally only; it stays at the top. For width 1000, height 900 and
        // n=3, the cell is 300 and left is 50.
        int left = ((r - l) - cell * squareRootNum) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            Tile tile = board.getTile(i);
            int x = left + tile.column * cell;
            int y = tile.row * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
