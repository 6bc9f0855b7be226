/*
 * Feeds synthetic touch events to ZoomableImageView, both inside the painting's zoom pager and in
 * ImageDetailActivity. touch dispatches a single event and moves the Robolectric clock forward.
 * doubleTap and dragLeft build gestures out of touch. canScrollBy tells whether the zoomed image
 * still has room to pan in a given direction. The pager test shows that a zoomed image takes a
 * horizontal drag until it reaches its edge, and only after that does the pager change page.
 */
package com.taldavel.natgallery;

import static com.taldavel.natgallery.Screens.settle;
import static com.taldavel.natgallery.Screens.startList;
import static com.taldavel.natgallery.Screens.tap;
import static com.taldavel.natgallery.Screens.tapRow;
import static com.taldavel.natgallery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import widget.ZoomableImageView;

/** The painting zoom and the underdrawing zoom: zoomable images in a pager and on their own. */
@RunWith(RobolectricTestRunner.class)
public class ZoomTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both the current uptime, and the last argument is a
        // metaState of 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the platform's pool once dispatch has finished, so the view
        // must not keep it.
        event.recycle();
        // Moving the clock 50 ms after each event spaces a gesture out in time as a finger would;
        // without this, every event would carry the same timestamp.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
    }

    private static void doubleTap(View view) {
        for (int i = 0; i < 2; i++) {
            // Both taps land on the centre of the view.
            touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
            touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        }
        settle();
    }

    /** Drags from the right to the left across most of the view. */
    private static void dragLeft(View view) {
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y);
        // Moves the finger in steps of a tenth of the width, from 0.8 down to about 0.2; float
        // rounding decides whether a last step near 0.1 is also sent before the up.
        for (float x = 0.8f; x > 0.1f; x -= 0.1f) {
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * x, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y);
        settle();
    }

    @Test
    public void zoomedImageTakesTheDragUntilItsEdge() {
        ListActivity activity = startList();
        // Row 6 of the list; the toolbar title checked below confirms which painting it is.
        tapRow(activity, 6);
        tap(activity, R.id.zoom_btn);
        assertEquals("Saint George Fighting the Dragon", text(activity, R.id.toolbar_text));
        ViewPager pager = activity.findViewById(R.id.zoom_pager);
        assertEquals(2, pager.getAdapter().getCount());
        ZoomableImageView front = (ZoomableImageView) pager.getChildAt(0);
        // At the starting scale the image cannot pan either way.
        assertFalse(front.canScrollBy(1) || front.canScrollBy(-1));

        doubleTap(front);
        assertTrue(front.canScrollBy(1));
        assertTrue(front.canScrollBy(-1));
        // The drag goes to the pager, not to the image, so the pager has to let the zoomed child
        // pan instead of turning the page.
        dragLeft(pager);
        assertEquals("the zoomed image pans, the pager stays", 0, pager.getCurrentItem());
        assertFalse("the image reached its right edge", front.canScrollBy(1));

        // After this double tap the image can pan neither way, since its right edge was already
        // reached, so the next drag turns the page to item 1.
        doubleTap(front);
        assertFalse(front.canScrollBy(-1));
        dragLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void imageDetailShowsTheNamedImageAndTitle() {
        // "Image" names a drawable resource, and "ImageName" gives the action bar title.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("Image", "p7_ir_u1").putExtra("ImageName", "Podkresba 1");
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("Podkresba 1", activity.getSupportActionBar().getTitle().toString());
        ZoomableImageView image = activity.findViewById(R.id.image_detail);
        // getIdentifier gives 0 when no drawable has that name. The shadow records which resource
        // the image's drawable was created from.
        assertEquals(activity.getResources().getIdentifier("p7_ir_u1", "drawable", activity.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        doubleTap(image);
        assertTrue(image.canScrollBy(1));
    }
}
