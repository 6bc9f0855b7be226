/*
 * Checks that PrefsHolder.getPreferences gives a non-null SharedPreferences and returns that same
 * instance on a second call, so all callers share one object.
 */
package app.prefs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHolderTest {
    @Test
    public void returnsOnePreferencesObject() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PrefsHolder.getPreferences(context);
        assertNotNull(prefs);
        // assertSame checks identity, so two equal but separate objects would fail.
        assertSame(prefs, PrefsHolder.getPreferences(context));
    }
}
