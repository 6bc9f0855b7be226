/*
 * Tints surface colours with an overlay colour whose strength grows with elevation, using theme
 * values read once in the constructor. The constructor resolves whether the theme enables the
 * overlay, the overlay and surface colours (0 if an attribute is missing) and the display density.
 * calculateOverlayAlpha maps an elevation to an alpha through a logarithm of elevation divided by
 * density. compositeOverlay blends the overlay onto a colour at that alpha, and
 * compositeOverlayIfNeeded does this only when the theme enables it and the colour is the surface
 * colour.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
    private final boolean themeElevationOverlayEnabled;
    private final int overlayColor;
    private final float displayDensity;
    private final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        this.themeElevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    private boolean isThemeSurfaceColor(int color) {
        // The alpha is set to 255 before comparing, so a translucent copy of the surface colour
        // still matches.
        return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
    }

    public float calculateOverlayAlpha(float elevation) {
        if (this.displayDensity <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }
        // Example: elevation 8 at density 2 gives 4, log1p(4) is about 1.609, times 4.5 is about
        // 7.24, plus 2 is about 9.24, and divided by 100 gives an alpha of about 0.092. The cap of
        // 1.0 is reached only once log1p exceeds about 21.8. Zero or negative input returns 0
        // before this line.
        return Math.min(((((float) Math.log1p(elevation / this.displayDensity)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
    }

    public int compositeOverlay(int color, float elevation) {
        float overlayAlpha = calculateOverlayAlpha(elevation);
        int alpha = Color.alpha(color);
        // The colour is made opaque before layering so that its own alpha does not weaken the
        // blend, and its original alpha is put back afterwards; a colour with alpha 128 comes out
        // with alpha 128.
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, overlayAlpha), alpha);
    }

    public int compositeOverlayIfNeeded(int color, float elevation) {
        return (this.themeElevationOverlayEnabled && isThemeSurfaceColor(color)) ? compositeOverlay(color, elevation) : color;
    }

    public boolean isThemeElevationOverlayEnabled() {
        return this.themeElevationOverlayEnabled;
    }
}
