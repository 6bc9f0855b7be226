/*
 * Checks that FadeChangeBoundsTransition is a sequential set of three transitions: a fade out,
 * then a bounds change, then a fade in.
 */
package transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FadeChangeBoundsTransitionTest {
    @Test
    public void runsFadeOutChangeBoundsFadeInInOrder() {
        FadeChangeBoundsTransition transition = new FadeChangeBoundsTransition();
        // With sequential ordering each child transition starts only when the one before it ends;
        // with together ordering the fades would overlap the bounds change.
        assertEquals(TransitionSet.ORDERING_SEQUENTIAL, transition.getOrdering());
        assertEquals(3, transition.getTransitionCount());
        // These casts throw ClassCastException if the order of the children changes, which also
        // fails the test.
        assertEquals(Fade.OUT, ((Fade) transition.getTransitionAt(0)).getMode());
        assertTrue(transition.getTransitionAt(1) instanceof ChangeBounds);
        assertEquals(Fade.IN, ((Fade) transition.getTransitionAt(2)).getMode());
    }
}
