package transition;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class FadeChangeBoundsTransition extends TransitionSet {
    public FadeChangeBoundsTransition() {
        setupTransitions();
    }

    // Runs in sequence: fade out, change bounds, fade in.
    private void setupTransitions() {
        // Each transition starts after the previous one ends.
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT)).addTransition(new ChangeBounds()).addTransition(new Fade(Fade.IN));
    }
}
