/*
 * Displays one section page of a painting from the hosting list activity's filtered list, chosen
 * by the "pos", "det" and "side" arguments, and below it a horizontal strip of that side's other
 * pages. onCreateView reads the arguments, adjusts the activity's toolbar and tabs, sets the large
 * image and zoom button, then calls addElleviaItem once for each other page to build its tile.
 * Tapping a tile swaps in a new instance of this fragment with the same position and side and that
 * tile's page index. onDetach empties the strip again.
 */
package app.ellevia;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.data.Catalog;
import app.util.ScreenUtils;

import com.taldavel.natgallery.ImageDetailActivity;
import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows one ellevia of a painting side, with a strip of that side's other underdrawings below
 * it. It reads arguments "pos", "det" and "side".
 */
public class ElleviaInfoFragment extends Fragment {
    View rootView;
    /**
     * Holds the tiles built by addElleviaItem; it is set in onCreateView and cleared in onDetach.
     */
    LinearLayout underdrawingsContainer;
    /**
     * The host activity is cast to ListActivity, so attaching this fragment to any other activity
     * type throws a ClassCastException.
     */
    ListActivity activity;
    int position;
    int detail;
    String side;
    Catalog painting;
    ImageView detailIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.paintings_section_ellevia_info, container, false);
        activity = (ListActivity) getActivity();
        // Missing int arguments read as 0, so without "pos" or "det" the first filtered painting
        // and its first page are used.
        position = getArguments().getInt("pos");
        painting = activity.getFilteredPainting(position);
        detail = getArguments().getInt("det");
        side = getArguments().getString("side");
        // This title is also the shown item's identity. The strip below skips every entry with an
        // equal title, so duplicates would all be left out.
        String title = painting.getSectionPageTitle(detail, side);
        // The activity's search field is hidden and its toolbar and custom title shown, so this
        // screen takes over the shared top bar.
        SearchView search = activity.findViewById(R.id.search);
        search.setVisibility(View.GONE);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        TextView customToolbar = activity.findViewById(R.id.toolbar_text);
        customToolbar.setVisibility(View.VISIBLE);
        // For a title "3" the toolbar reads "Podkresba 3", and the zoom button passes that same
        // text on as the image name.
        String toolbarTitle = "Podkresba " + title;
        customToolbar.setText(toolbarTitle);
        detailIcon = rootView.findViewById(R.id.detail_icon);
        // The section page image is the name of a drawable in this package, resolved at runtime.
        // getIdentifier returns 0 when no drawable has that name.
        int drawableResourceId = this.rootView.getResources().getIdentifier(painting.getSectionPageImage(detail, side), "drawable", activity.getPackageName());
        detailIcon.setImageResource(drawableResourceId);
        View zoom_btn = rootView.findViewById(R.id.zoom_btn);
        final String finalTitle = toolbarTitle;
        zoom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zoom screen receives the drawable name under "Image" and the toolbar text
                // under "ImageName".
                Intent i = new Intent(getActivity(), ImageDetailActivity.class);
                i.putExtra("Image", painting.getSectionPageImage(detail, side));
                i.putExtra("ImageName", finalTitle);
                startActivity(i);
            }
        });
        // Both tab rows of the activity are hidden while this page is shown.
        TabLayout tabs_undedrawing = activity.findViewById(R.id.tabs_ellevia);
        tabs_undedrawing.setVisibility(View.GONE);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);
        underdrawingsContainer = rootView.findViewById(R.id.horizontal_underdrawings);
        LinearLayout horizontalViewLayout = rootView.findViewById(R.id.horizontal_view_layout);
        int numberOfSectionImages = painting.getSectionPageCount(side);
        // A side with exactly one page has no other pages to list, so the strip is hidden; any
        // other count, including zero, shows the strip, which stays empty when there are no pages.
        if(numberOfSectionImages == 1) {
            horizontalViewLayout.setVisibility(View.GONE);
        } else {
            horizontalViewLayout.setVisibility(View.VISIBLE);
            // Add every other ellevia of this side, skipping the one shown
            for(int i = 0; i < numberOfSectionImages; i++) {
                String iconTitle = painting.getSectionPageTitle(i,side);
                String detailIconSource = painting.getSectionPageImage(i,side);
                if(!title.equals(iconTitle)){
                    // With four pages and detail 2, tiles are added for indices 0, 1 and 3 in that
                    // order, each keeping its own index for the click.
                    addElleviaItem(iconTitle,detailIconSource,i);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the thumbnail tiles that addElleviaItem added.
        underdrawingsContainer.removeAllViews();
    }

    protected void addElleviaItem(String label, String item, int detailIndex) {
        // The tile height is one sixth of the display size's y value: for y = 1920 that is 320 px,
        // while the width wraps the image.
        Point size = ScreenUtils.getDisplaySize(getActivity());
        float screenWidth = size.y;
        RelativeLayout.LayoutParams relativeHorizontalItemsParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) ((screenWidth)/6));
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setClickable(true);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt("det", detailIndex);
                b.putInt("pos", position);
                // The new instance keeps this position and side; only the page index changes.
                b.putString("side",side + "");
                Fragment fragment = new ElleviaInfoFragment();
                fragment.setArguments(b);
                // The fragment is replaced without being added to the back stack, so Back does not
                // step through earlier viewed pages.
                activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container_detail, fragment, "UnderdrawingsInfoFragment").commit();

            }
        });

        // The label is a fixed 65 by 65 pixel circle pinned to the tile's top left (start) corner,
        // drawn over the image because it is added second.
        RelativeLayout.LayoutParams labelParametersImgHorizontalText = new RelativeLayout.LayoutParams(65, 65);
        TextView labelText = new TextView(activity);
        labelText.setTextSize(15);
        labelText.setText(label);
        labelText.setTextColor(Color.WHITE);
        labelText.setTypeface(null, Typeface.BOLD);
        labelText.setGravity(Gravity.CENTER);
        labelText.setBackgroundResource(R.drawable.circle);
        labelParametersImgHorizontalText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParametersImgHorizontalText.addRule(RelativeLayout.ALIGN_PARENT_START);
        labelParametersImgHorizontalText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelText.setLayoutParams(labelParametersImgHorizontalText);
        LinearLayout.LayoutParams imgParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int id0 = getResources().getIdentifier(item, "drawable", getActivity().getPackageName());
        ImageView imageView = new ImageView(activity);
        // The 40 px right padding spaces the tiles apart in the strip, and adjusted view bounds
        // keep the image's aspect ratio within the tile height.
        imageView.setPadding(0,0,40,0);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(id0);
        imageView.setLayoutParams(imgParameters);
        relativeLayout.setLayoutParams(relativeHorizontalItemsParameters);
        relativeLayout.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(labelText);
        underdrawingsContainer.addView(relativeLayout);
    }
}
