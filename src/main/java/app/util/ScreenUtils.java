/*
 * Reads the size of the activity's default display into a new Point.
 */
package app.util;

import android.app.Activity;
import android.graphics.Point;

public class ScreenUtils {

    /**
     * The size of the activity's display in pixels: x is the width and y the height.
     */
    public static Point getDisplaySize(Activity activity) {
        Point size = new Point();
        // getSize fills the Point that is passed in, so a fresh one is returned on each call.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
