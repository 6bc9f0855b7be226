/*
 * Runs the puzzle screen: it builds three numbered tabs, switches the activity's menu icons,
 * toolbar and other tab bars into puzzle mode, and fills fragment_container_puzzle with either a
 * playable PuzzleFragment or a PuzzleDoneFragment, depending on stored progress. The fields
 * selectedTab, puzzleData and item hold the record and painting of the current tab; they are set
 * in onCreateView and by the tab listener, and read by showPuzzle, showCompletedPuzzle and
 * restartPuzzle. Tab 0 is always open, while other tabs follow PuzzleProgress; locked tabs get a
 * lock icon and swallow touches. createTabs must run before anything that reads tabLabels or the
 * tab strip.
 */
package app.puzzle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.data.Catalog;
import app.data.Record;
import app.progress.PuzzleProgress;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

public class PuzzleMainFragment extends Fragment {

    /**
     * Grid size per tab position, passed on as squareRootNum; indexed by tab position, so its
     * length has to cover the three tabs built in createTabs and looped over in updateTabLocks.
     */
    public static final int[] gridSizes = {3, 3, 4};

    View rootView;
    ListActivity activity;
    int selectedTab = 0;
    Record puzzleData;
    Catalog item;

    /**
     * Filled by createTabs with each tab's custom label view, indexed by tab position;
     * updateTabLocks sets or clears the lock icon on these views.
     */
    private TextView[] tabLabels;
    private TextView againButton;
    TabLayout tabLayout;
    /**
     * Kept in a field so onDestroyView can detach exactly this listener.
     */
    TabLayout.OnTabSelectedListener tabListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.puzzle_layout, container, false);
        activity = (ListActivity) getActivity();

        // set up tab layout
        tabLayout = rootView.findViewById(R.id.tabs_puzzle);
        // Must come before disableLockedTabTouch below and before updateTabLocks in onViewCreated,
        // both of which need the tabs to exist.
        createTabs();

        // Every new view opens on tab 0, so selectedTab goes back to 0 and the record for tab 0 is
        // loaded. getPosition() minus one is the painting index.
        selectedTab = 0;
        puzzleData = activity.getPuzzle(selectedTab);
        item = activity.getPainting(puzzleData.getPosition() - 1);

        againButton = rootView.findViewById(R.id.puzzleAgainBtn);

        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the TabLayout's current selection, not the selectedTab field.
                restartPuzzle(tabLayout.getSelectedTabPosition());
            }
        });

        ImageView qr = activity.findViewById(R.id.menu_qr_image);
        ImageView list = activity.findViewById(R.id.menu_list_image);
        ImageView game = activity.findViewById(R.id.menu_game_image);
        ImageView info = activity.findViewById(R.id.menu_info_image);
        TextView qrText = activity.findViewById(R.id.menu_qr_text);
        TextView listText = activity.findViewById(R.id.menu_list_text);
        TextView gameText = activity.findViewById(R.id.menu_game_text);
        TextView infoText = activity.findViewById(R.id.menu_info_text);

        // Change menu icons
        qr.setImageResource(R.drawable.qr);
        qrText.setTextColor(Color.GRAY);
        list.setImageResource(R.drawable.list);
        listText.setTextColor(Color.GRAY);
        game.setImageResource(R.drawable.game_active);
        gameText.setTextColor(Color.BLACK);
        info.setImageResource(R.drawable.info);
        infoText.setTextColor(Color.GRAY);

        // Change toolbar title
        TextView toolbarTxt = activity.findViewById(R.id.toolbar_text);
        toolbarTxt.setText(R.string.puzzle_toolbar_title);

        // Show/hide stuff
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        View bottomToolbar = activity.findViewById(R.id.toolbarBottomWrap);
        bottomToolbar.setVisibility(View.VISIBLE);

        View toolbarShadow = activity.findViewById(R.id.shadow);
        toolbarShadow.setVisibility(View.GONE);

        SearchView searchView = activity.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);
        toolbarTxt.setVisibility(View.VISIBLE);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);

        TabLayout tabsEllevia = activity.findViewById(R.id.tabs_ellevia);
        tabsEllevia.setVisibility(View.GONE);

        // Runs after createTabs so the tab strip already has one child per tab.
        disableLockedTabTouch();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener and clears it, so the null check in onViewCreated attaches one to
        // the tabs of the next view.
        if (tabLayout != null && tabListener != null) {
            tabLayout.removeOnTabSelectedListener(tabListener);
            tabListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup listener for tabs
        if (tabListener == null) {
            tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // State is updated before showPuzzle, which reads item and puzzleData; for a
                    // locked tab the state still changes but the fragment in the container stays
                    // as it was.
                    int position = tab.getPosition();
                    selectedTab = position;
                    puzzleData = activity.getPuzzle(position);
                    item = activity.getPainting(puzzleData.getPosition() - 1);

                    if (isUnlocked(position)) {
                        showPuzzle(position);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) { }

                @Override
                public void onTabReselected(TabLayout.Tab tab) { }
            };
            tabLayout.addOnTabSelectedListener(tabListener);
        }

        // Show the first tab after open
        showPuzzle(0);
        updateTabLocks();
    }

    private void createTabs() {
        // Labels come from a format string filled with i + 1, so the tabs read 1, 2 and 3 while
        // their positions are 0 to 2.
        int tabCount = 3;
        tabLabels = new TextView[tabCount];

        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();

            TextView customView = (TextView) LayoutInflater
                    .from(activity)
                    .inflate(R.layout.puzzle_custom_tab, null);

            customView.setText(
                    String.format(getString(R.string.puzzle_tab_label), i + 1)
            );

            tabLabels[i] = customView;

            tab.setCustomView(tabLabels[i]);
            tabLayout.addTab(tab);
        }
    }

    private void showPuzzle(int position) {
        Fragment fragment;

        String puzzleDrawableName;
        // The "Front" image of the current painting becomes the puzzle picture; an unknown name
        // resolves to id 0.
        puzzleDrawableName = item.getImageName("Front");

        int puzzleDrawableId = getResources().getIdentifier(puzzleDrawableName, "drawable", activity.getPackageName());

        // An unsolved puzzle opens fresh, with grid size gridSizes[position] (position 2 gives 4);
        // a solved one opens the done view, whose paintingId is the record's position.
        if (!isCompleted(position)) {
            fragment = PuzzleFragment.newInstance(position, gridSizes[position], puzzleDrawableId);
        } else {
            fragment = PuzzleDoneFragment.newInstance(puzzleDrawableId, puzzleData.getPosition());
        }

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.fragment_container_puzzle, fragment)
                .commit();
    }

    private void updateTabLocks() {
        for (int i = 0; i < 3; i++) {
            if (!isUnlocked(i)) {
                // The third argument is the right-hand drawable, so the lock sits after the label
                // text; the else branch clears all four.
                tabLabels[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_lock, 0);
            } else {
                tabLabels[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private void disableLockedTabTouch() {
        //access the inner linear layout which holds the tabs
        LinearLayout tabStrip = ((LinearLayout)tabLayout.getChildAt(0));
        // loop over all the tabs
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // disable touch event if tab is locked otherwise handle touch event
            if(!isUnlocked(i)){
                // Listeners are replaced on every call, so rerunning this after progress changes
                // re-enables tabs that have just been unlocked.
                tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //consume event, it means TabLayout doesn't receive it
                        return true;
                    }
                });
            } else{
                tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // don't consume event, so TabLayout receives it
                        return false;
                    }
                });
            }
        }
    }

    /**
     * While detached, getActivity() is null, so this reports not completed instead of reading
     * progress.
     */
    public boolean isCompleted(int index) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return PuzzleProgress.isCompleted(activity, index);
    }

    public boolean isUnlocked(int index) {
        // Tab 0 is open without consulting stored progress.
        if (index == 0) {
            return true;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return PuzzleProgress.isUnlocked(activity, index);
    }

    public void showCompletedPuzzle(int puzzleIndex) {
        // Built from item and puzzleData, that is, from the currently selected tab's record, not
        // from puzzleIndex.
        PuzzleDoneFragment fragment = PuzzleDoneFragment.newInstance(
                getResources().getIdentifier(item.getImageName("Front"), "drawable", getActivity().getPackageName()),
                puzzleData.getPosition());

        // Progress is stored before the lock refresh, so updateTabLocks and disableLockedTabTouch
        // already see the newly unlocked index.
        PuzzleProgress.setCompleted(activity, puzzleIndex);
        PuzzleProgress.setUnlocked(activity, puzzleIndex + 1);
        updateTabLocks();
        disableLockedTabTouch();

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.fragment_container_puzzle, fragment)
                .commit();
    }

    // reset puzzle to its initial state
    public void restartPuzzle(int puzzleIndex) {
        // Progress for this index is reset first; the lock refresh below then reflects the new
        // stored state.
        PuzzleProgress.reset(activity, puzzleIndex);
        int puzzleDrawableId = getResources().getIdentifier(item.getImageName("Front"), "drawable", getActivity().getPackageName());

        PuzzleFragment fragment = PuzzleFragment.newInstance(puzzleIndex, gridSizes[puzzleIndex], puzzleDrawableId);
        updateTabLocks();
        disableLockedTabTouch();

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.fragment_container_puzzle, fragment)
                .commit();
    }
}
