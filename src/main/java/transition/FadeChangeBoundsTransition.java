package transition;

import androidx.transition.TransitionSet;

public class FadeChangeBoundsTransition extends TransitionSet {
    public FadeChangeBoundsTransition() {
        setupTransitions();
    }

    // Runs in sequence: fade out, change bounds, fade in.
    private void setupTransitions() {
        // 1 is sequential ordering: each transition starts after the previous one ends. With 0 all
        // three would run together.
        setOrdering(1);
        addTransition(new androidx.transition.Fade(2)).addTransition(new androidx.transition.ChangeBounds()).addTransition(new androidx.transition.Fade(1));
    }
}
