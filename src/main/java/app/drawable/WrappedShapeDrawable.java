/*
 * Draws a MaterialShapeDrawable only while the current state set calls for a ripple, as decided by
 * RippleUtils.shouldDrawRippleCompat, and otherwise draws nothing. The shape and a visible flag
 * live in a DrawableState. Bounds, state, alpha, color filter, tint and shape appearance are all
 * forwarded to that shape, and onStateChange updates the flag. newDrawable and mutate both build a
 * fresh DrawableState holding a copied shape, so the new state no longer shares the shape with the
 * one it came from.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class WrappedShapeDrawable extends Drawable implements Shapeable, TintAwareDrawable {

    /**
     * Every forwarding method reads the shape through this field, so replacing it in mutate
     * redirects them all at once.
     */
    private DrawableState state;

    public WrappedShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        // The flag starts false, so nothing is drawn until a state change makes it true.
        this(new DrawableState(new MaterialShapeDrawable(shapeAppearanceModel)));
    }

    @Override // android.graphics.drawable.Drawable
    public WrappedShapeDrawable mutate() {
        // Each call replaces the state with a copy holding a fresh shape. Changes after this then
        // no longer reach drawables that shared the old state. The fresh shape takes this
        // drawable's bounds, as onBoundsChange is not called again for unchanged bounds.
        this.state = new DrawableState(this.state);
        this.state.shape.setBounds(getBounds());
        return this;
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        if (this.state.visible) {
            this.state.shape.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable.ConstantState getConstantState() {
        // Returns the live state; callers get separate drawables only because newDrawable copies
        // it.
        return this.state;
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // Reported from the shape even while the flag is false and draw paints nothing.
        return this.state.shape.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.state.shape.setBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    protected boolean onStateChange(int[] stateSet) {
        // Returns true if the base class, the shape or the flag changed. Example: the shape
        // reports no change but the flag goes from false to true, so the method returns true and a
        // redraw follows. The shape has already taken the new state before that return.
        boolean changed = super.onStateChange(stateSet);
        if (this.state.shape.setState(stateSet)) {
            changed = true;
        }
        boolean isVisible = RippleUtils.shouldDrawRippleCompat(stateSet);
        if (this.state.visible != isVisible) {
            this.state.visible = isVisible;
            return true;
        }
        return changed;
    }

    @Override
    public boolean isStateful() {
        // Always true, so the framework passes every state change here, which the flag depends on.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        // Alpha, color filter, tint and shape appearance all go straight to the wrapped shape.
        this.state.shape.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.state.shape.setColorFilter(colorFilter);
    }

    @Override // com.google.android.material.shape.Shapeable
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.state.shape.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override // com.google.android.material.shape.Shapeable
    public ShapeAppearanceModel getShapeAppearanceModel() {
        return this.state.shape.getShapeAppearanceModel();
    }

    @Override // android.graphics.drawable.Drawable, androidx.core.graphics.drawable.TintAwareDrawable
    public void setTint(int tintColor) {
        this.state.shape.setTint(tintColor);
    }

    @Override // android.graphics.drawable.Drawable, androidx.core.graphics.drawable.TintAwareDrawable
    public void setTintList(ColorStateList colorStateList) {
        this.state.shape.setTintList(colorStateList);
    }

    @Override // android.graphics.drawable.Drawable, androidx.core.graphics.drawable.TintAwareDrawable
    public void setTintMode(PorterDuff.Mode mode) {
        this.state.shape.setTintMode(mode);
    }

    /**
     * Takes the state as given without copying; newDrawable passes a fresh copy.
     */
    private WrappedShapeDrawable(DrawableState drawableState) {
        this.state = drawableState;
    }

    static final class DrawableState extends Drawable.ConstantState {
        MaterialShapeDrawable shape;
        boolean visible;

        @Override // android.graphics.drawable.Drawable.ConstantState
       	public WrappedShapeDrawable newDrawable() {
            return new WrappedShapeDrawable(new DrawableState(this));
        }

        @Override // android.graphics.drawable.Drawable.ConstantState
        public int getChangingConfigurations() {
            // Zero reports no configuration-dependent changes.
            return 0;
        }

        public DrawableState(DrawableState drawableState) {
            // The shape is copied through its own constant state and mutated, so the copy no longer
            // shares that state. The cast requires that copy to be a MaterialShapeDrawable.
            this.shape = (MaterialShapeDrawable) drawableState.shape.getConstantState().newDrawable().mutate();
            // The copy starts with the same visibility as the source.
            this.visible = drawableState.visible;
        }

        /**
         * Keeps the given shape itself rather than a copy.
         */
        public DrawableState(MaterialShapeDrawable shapeDrawable) {
            this.shape = shapeDrawable;
            this.visible = false;
        }
    }
}
