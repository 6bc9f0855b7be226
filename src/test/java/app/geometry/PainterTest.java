/*
 * Checks that Painter.drawWithOffset, called with 12, 6 and 1 on a path that starts at the origin,
 * leaves the path's end at exactly x 12 and y 0.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import com.google.android.material.shape.ShapePath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PainterTest {
    @Test
    public void addsLineToEndPoint() {
        ShapePath path = new ShapePath(0, 0);
        new Painter().drawWithOffset(12f, 6f, 1f, path);
        assertEquals(12f, path.endX, 0f);
        assertEquals(0f, path.endY, 0f);
    }
}
