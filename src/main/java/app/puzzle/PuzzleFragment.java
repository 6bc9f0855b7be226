/*
 * Hosts one playable puzzle. It reads its tab position, grid size and picture from the arguments,
 * configures the PuzzleLayout view, and registers a completion callback. On completion it shows a
 * toast, clears the icon on the second puzzle tab and hands off to the PuzzleMainFragment, which
 * is looked up by tag once the view exists and dropped when the view is destroyed.
 */
package app.puzzle;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.taldavel.natgallery.puzzle.PuzzleLayout;
import com.google.android.material.tabs.TabLayout;

public class PuzzleFragment extends Fragment {

    /**
     * puzzlePosition is the tab index reported back on completion; squareRootNum is the entry
     * PuzzleMainFragment takes from gridSizes for that tab, for example 4 for tab 2.
     */
    int puzzlePosition;
    int squareRootNum;
    int imageDrawable;

    PuzzleLayout puzzleLayout;

    View rootView;
    ListActivity activity;
    TabLayout tabLayout;

    private PuzzleMainFragment mainFragment;

    public static PuzzleFragment newInstance(int puzzlePosition, int squareRootNum, int imageDrawable) {
        Bundle args = new Bundle();
        args.putInt("puzzlePosition", puzzlePosition);
        args.putInt("squareRootNum", squareRootNum);
        args.putInt("imageDrawable", imageDrawable);

        PuzzleFragment fragment = new PuzzleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        puzzlePosition = getArguments().getInt("puzzlePosition");
        squareRootNum = getArguments().getInt("squareRootNum");
        imageDrawable = getArguments().getInt("imageDrawable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.puzzle_inner, container, false);
        activity = (ListActivity) getActivity();
        // The puzzle TabLayout is looked up through the activity because it belongs to
        // PuzzleMainFragment's layout, not to this fragment's view.
        tabLayout = activity.findViewById(R.id.tabs_puzzle);

        puzzleLayout = rootView.findViewById(R.id.activity_swipe_card);
        // Picture and grid size reach the view only here, after inflation; onCreate must already
        // have read them.
        puzzleLayout.setup(imageDrawable, squareRootNum);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes a completion that fires after the view is gone skip the
        // hand-off.
        mainFragment = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookup by tag returns null when no fragment with that tag is in this manager, which the
        // callback checks for.
        mainFragment = (PuzzleMainFragment) getFragmentManager().findFragmentByTag("puzzleMainFragment");

        puzzleLayout.setOnCompleteCallback(new PuzzleLayout.OnCompleteCallback() {
            @Override
            public void onComplete() {
                Toast.makeText(getActivity(), R.string.puzzle_grats, Toast.LENGTH_LONG).show();

                // Remove the lock icon from the second tab
                View view = tabLayout.getTabAt(1).getCustomView();
                TextView textView = view.findViewById(R.id.textView);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // showCompletedPuzzle records completion, unlocks the next index, refreshes the
                // tab locks and swaps this fragment for the done view.
                if (mainFragment != null) {
                    mainFragment.showCompletedPuzzle(puzzlePosition);
                }
            }
        });
    }
}
