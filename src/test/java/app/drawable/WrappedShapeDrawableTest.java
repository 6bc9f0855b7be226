/*
 * Robolectric tests with native graphics. Each draws a WrappedShapeDrawable into a 10×10 bitmap
 * and treats a red centre pixel as proof that it drew. The first test steps through state sets and
 * expects drawing only while enabled together with pressed or focused. The second checks that
 * mutate returns the same instance, and that a copy from the constant state keeps its shape model
 * after the original's model is replaced.
 */
package app.drawable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.google.android.material.shape.ShapeAppearanceModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrappedShapeDrawableTest {
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int PRESSED = android.R.attr.state_pressed;

    private static boolean draws(WrappedShapeDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // Only the centre pixel is checked, which a tinted shape filling the bounds would cover.
        return bitmap.getPixel(5, 5) == Color.RED;
    }

    private static WrappedShapeDrawable drawable() {
        WrappedShapeDrawable drawable = new WrappedShapeDrawable(new ShapeAppearanceModel());
        drawable.setBounds(0, 0, 10, 10);
        // A red tint makes any drawn pixel match the colour that draws checks for.
        drawable.setTint(Color.RED);
        return drawable;
    }

    @Test
    public void drawsOnlyWhileEnabledAndPressedOrFocused() {
        WrappedShapeDrawable drawable = drawable();
        // A new drawable has an empty state, so it draws nothing.
        assertFalse(draws(drawable));
        // Each setState is expected to return true, meaning it changed what the drawable shows.
        assertTrue(drawable.setState(new int[] {ENABLED, PRESSED}));
        assertTrue(draws(drawable));
        assertTrue(drawable.setState(new int[] {PRESSED}));
        assertFalse(draws(drawable));
        assertTrue(drawable.setState(new int[] {ENABLED, android.R.attr.state_focused}));
        assertTrue(draws(drawable));
        assertTrue(drawable.setState(new int[] {ENABLED}));
        assertFalse(draws(drawable));
    }

    @Test
    public void copiesHaveTheirOwnShape() {
        WrappedShapeDrawable drawable = drawable();
        drawable.setState(new int[] {ENABLED, PRESSED});
        ShapeAppearanceModel shape = drawable.getShapeAppearanceModel();
        // The copy is taken before the shape model is replaced, so it should still hold the first
        // model.
        WrappedShapeDrawable copy = (WrappedShapeDrawable) drawable.getConstantState().newDrawable();
        assertSame(drawable, drawable.mutate());
        drawable.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(4f).build());
        assertSame(shape, copy.getShapeAppearanceModel());
        assertTrue(draws(drawable));
        // The copy is given its own bounds before drawing, since newDrawable does not carry them
        // over.
        copy.setBounds(0, 0, 10, 10);
        assertTrue(draws(copy));
    }
}
