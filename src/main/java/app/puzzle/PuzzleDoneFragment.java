/*
 * Shows the finished state of one puzzle: the solved picture, the painting's title, author and
 * date from the activity's catalog, and the name, description and image of a puzzle record.
 * Arguments are packed by newInstance and read in onCreate, which must run before onCreateView
 * uses paintingId. The record is picked by mapping paintingId to a tab index, and the painting by
 * paintingId minus one. Tapping the show_painting area clears the activity's painting filter and
 * swaps this whole screen for a PaintingDetailFragment.
 */
package app.puzzle;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.Catalog;
import app.data.Record;
import app.painting.PaintingDetailFragment;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

public class PuzzleDoneFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; if the two sides disagree,
     * getInt silently yields 0.
     */
    private static final String ARG_DRAWABLE = "mImageDrawable";
    private static final String ARG_PAINTING_ID = "mPaintingId";

    private int imageDrawable;
    private int paintingId;
    private ImageView doneImage;
    Catalog item;
    Record puzzleData;
    View rootView;
    ListActivity activity;

    /**
     * Values go into the arguments bundle rather than fields, so they survive when the framework
     * recreates the fragment.
     */
    public static PuzzleDoneFragment newInstance(int imageDrawable, int paintingId) {
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, imageDrawable);
        args.putInt(ARG_PAINTING_ID, paintingId);

        PuzzleDoneFragment fragment = new PuzzleDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments getArguments() returns null and
        // this line throws.
        imageDrawable = getArguments().getInt(ARG_DRAWABLE);
        paintingId = getArguments().getInt(ARG_PAINTING_ID);
    }

    /**
     * Chooses which puzzle record to describe: 13 gives tab 1, 15 gives tab 2, anything else tab
     * 0; for example paintingId 15 makes onCreateView load activity.getPuzzle(2).
     */
    private int mapPaintingToTab(int paintingId) {
        switch (paintingId) {
            case 13:
                return 1;
            case 15:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.puzzle_inner_done, container, false);
        activity = (ListActivity) getActivity();
        // paintingId is one-based here, so paintingId 13 reads getPainting(12).
        item = activity.getPainting(paintingId - 1);

        int tabPosition = mapPaintingToTab(paintingId);
        puzzleData = activity.getPuzzle(tabPosition);
        TabLayout tabLayout = activity.findViewById(R.id.tabs_puzzle);

        doneImage = rootView.findViewById(R.id.iv_puzzle_done);
        doneImage.setImageResource(imageDrawable);

        // Info from item
        final TextView itemName = rootView.findViewById(R.id.itemNameDetail);
        TextView itemAuthor = rootView.findViewById(R.id.itemAuthorDetail);
        TextView itemDate = rootView.findViewById(R.id.itemDateDetail);

        // With no label text, a fixed fallback author string is shown, still followed by the same
        // separator.
        if (!item.isLabelMissing()) {
            itemAuthor.setText(item.getLabelText() + " | ");
        } else {
            itemAuthor.setText("Autor neznámý | ");
        }

        itemName.setText((item.getTitle()));
        // The line count is only known after layout, so the check is posted to run once the view
        // is measured; two lines get a 120 px height, one or any other count gets 60 px.
        itemName.post(new Runnable() {
            @Override
            public void run() {
                if (itemName.getLineCount() == 2) {
                    ViewGroup.LayoutParams params = itemName.getLayoutParams();
                    params.height = 120;
                    itemName.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = itemName.getLayoutParams();
                    params.height = 60;
                    itemName.setLayoutParams(params);
                }
            }
        });

        itemDate.setText(item.getDate());

        TextView puzzleTitle = rootView.findViewById(R.id.puzzle_title);
        TextView puzzleDescription = rootView.findViewById(R.id.puzzle_description);
        ImageView puzzleImage = rootView.findViewById(R.id.puzzle_image);

        puzzleTitle.setText(puzzleData.getName());
        puzzleDescription.setText(puzzleData.getDescription());

        // The Record image is a drawable name. getIdentifier returns 0 when no drawable
        // has that name.
        int drawableId = getResources().getIdentifier(puzzleData.getImage(), "drawable", getActivity().getPackageName());
        puzzleImage.setImageResource(drawableId);

        RelativeLayout showPainting = rootView.findViewById(R.id.show_painting);
        showPainting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaintingDetailFragment paintingDetailFragment = new PaintingDetailFragment();
                Bundle bundle = new Bundle();
                // Shifted down by one, in the same way as paintingId above. The detail reads the
                // filtered list, so the filter is cleared first.
                activity.filterPaintings("");
                bundle.putInt("pos", item.getIndex() - 1);
                paintingDetailFragment.setArguments(bundle);

                // Replaces the activity-level fragment_container rather than the puzzle's inner
                // container, so the whole puzzle screen goes; there is no addToBackStack call, so
                // the back button does not return here.
                activity.getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, paintingDetailFragment, "ItemFragment")
                        .commit();
            }
        });

        return rootView;
    }
}
