/*
 * The whole view state is imageMatrix plus scale. Pinch and double tap go through zoomTo, drags
 * translate the matrix directly, and every change ends in keepInside, which corrects the position
 * and applies the matrix. fitImage resets both whenever the drawable or the view size changes.
 * canScrollBy reports the room left to pan, so a pager can hand the drag to the page first.
 */
package widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image fitted into the view that pinch and double tap zoom up to MAX_SCALE times, and that a
 * drag pans while it is zoomed in. The image never leaves the view's edges.
 */
public class ZoomableImageView extends AppCompatImageView implements Scrollable {

    static final float MAX_SCALE = 4f;
    static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix imageMatrix = new Matrix();
    /** The zoom over the fitted size: 1 is fitted. */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so multiplying
                // compounds the zoom; zoomTo clamps the result.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets GestureDetector go on to report scrolls and
                // double taps.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: any zoom above 1 returns to the fitted size, otherwise it
                // zooms to 2× around the tap.
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the old position minus the new one, hence the
                    // negation; at zoom 1 drags do nothing.
                    imageMatrix.postTranslate(-distanceX, -distanceY);
                    keepInside();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable is fitted, and the zoom returns to 1.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true, so the view keeps receiving the rest of every gesture.
        return true;
    }

    @Override
    public boolean canScrollBy(int dx) {
        RectF bounds = getImageBounds();
        if (bounds == null) {
            return false;
        }
        if (dx > 0) {
            // Half a pixel of tolerance, so float rounding at an edge does not count as room left
            // to scroll.
            return bounds.right > getWidth() + 0.5f;
        }
        return dx < 0 && bounds.left < -0.5f;
    }

    /**
     * Zooms to newScale, bounded to 1 … MAX_SCALE, keeping the point (focusX, focusY) in place.
     */
    void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        // The matrix takes the relative change. From scale 3, a request for 6 is clamped to 4,
        // giving a factor of 4/3.
        float factor = newScale / scale;
        scale = newScale;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInside();
    }

    /**
     * Scales the image to fit the view and centres it, at zoom 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0, so fitting waits for onSizeChanged.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // CENTER keeps the aspect ratio and centres the image on both axes.
        imageMatrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(imageMatrix);
    }

    /**
     * Centres the image along an axis where it is smaller than the view, and otherwise moves it
     * back so that no gap shows at its edges.
     */
    private void keepInside() {
        RectF bounds = getImageBounds();
        if (bounds == null) {
            return;
        }
        // Each axis is corrected on its own; the vertical shift uses the same rule as the
        // horizontal one.
        imageMatrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // For a view 1000 wide and an image spanning 100 to 700, the shift is (1000−700−100)/2
            // = 100, which centres it at 200 to 800.
            return (size - end - start) / 2;
        }
        if (start > 0) {
            // A gap on the leading side: the image is moved back to 0.
            return -start;
        }
        // A gap on the trailing side: the image is moved until its end meets the view's edge.
        return end < size ? size - end : 0;
    }

    private RectF getImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's rectangle through the current matrix, giving its bounds in view
        // coordinates.
        imageMatrix.mapRect(bounds);
        return bounds;
    }
}
