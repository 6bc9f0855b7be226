/*
 * Checks ElevationOverlayProvider built over a Material Components theme. Under the dark theme,
 * compositeOverlayIfNeeded changes only colours whose RGB equals the surface colour, and it keeps
 * the input's alpha. The overlay alpha grows with elevation from 0 up to 1. Under the light theme,
 * colours pass through unchanged.
 */
package elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {
    private static ElevationOverlayProvider provider(int theme) {
        // ContextThemeWrapper over the application gives the provider the attributes of the chosen
        // theme.
        return new ElevationOverlayProvider(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
    }

    @Test
    public void compositesOnlyTheSurfaceColourWhenOverlayIsOn() {
        ElevationOverlayProvider provider = provider(R.style.Theme_MaterialComponents);
        // #121212 is the dark Material Components surface colour, so this colour gets the overlay.
        int surface = Color.parseColor("#121212");
        int composited = provider.compositeOverlayIfNeeded(surface, 8f);
        assertNotEquals(surface, composited);
        int half = provider.compositeOverlayIfNeeded(Color.argb(128, 0x12, 0x12, 0x12), 8f);
        // The same RGB at alpha 128 comes back as the composited colour with its alpha byte
        // replaced: masking with 0x80FFFFFF turns an opaque 0xFF alpha into 0x80. So the surface
        // match ignores alpha, and the input's alpha is kept.
        assertEquals(composited & 0x80FFFFFF, half);
        // A colour other than the surface is returned unchanged.
        assertEquals(Color.BLUE, provider.compositeOverlayIfNeeded(Color.BLUE, 8f));
    }

    @Test
    public void overlayAlphaFollowsElevation() {
        ElevationOverlayProvider provider = provider(R.style.Theme_MaterialComponents);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // A negative elevation gives an alpha of 0.
        assertEquals(0f, provider.calculateOverlayAlpha(-1f), 0f);
        // The argument is in pixels; dividing by density gives e − 1 dp, so ln(dp + 1) = 1, and
        // 0.065 fits Material's (4.5·ln(dp + 1) + 2) / 100.
        assertEquals(0.065f, provider.calculateOverlayAlpha((float) (Math.E - 1) * density), 1e-4f);
        // A huge elevation is clamped to an alpha of 1.
        assertEquals(1f, provider.calculateOverlayAlpha(1e12f), 0f);
    }

    @Test
    public void leavesColoursUnderALightTheme() {
        int surface = Color.WHITE;
        // The overlay is off under the light theme, so even its surface colour comes back as it
        // went in.
        assertEquals(surface, provider(R.style.Theme_MaterialComponents_Light).compositeOverlayIfNeeded(surface, 8f));
    }
}
