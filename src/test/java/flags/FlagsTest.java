/*
 * Checks that defining a boolean flag adds it to the collection held in the "flags" field of the
 * registry that FlagManager returns.
 */
package flags;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Collection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    @Test
    public void definedFlagIsRegistered() throws Exception {
        Flag.BooleanFlag flag = Flag.defineBoolean(0, "test_flag", true);
        // getDeclaredField throws NoSuchFieldException if the field is renamed; setAccessible lets
        // the test read it whatever its access.
        Field flags = FlagRegistry.class.getDeclaredField("flags");
        flags.setAccessible(true);
        assertTrue(((Collection<?>) flags.get(FlagManager.getRegistry())).contains(flag));
    }
}
