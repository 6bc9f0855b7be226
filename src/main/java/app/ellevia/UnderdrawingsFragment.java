/*
 * onCreateView takes the painting from the activity's filtered list, sets up the activity's
 * toolbar and section tabs, and calls populate_view. populate_view shows the image of the section
 * at selectedTab. Once that image is measured, writeName adds one clickable numbered circle per
 * page at its percentage position. A tab choice stores its index and calls populate_view again.
 * The tab listener is attached to the activity's TabLayout and must be removed in onDestroyView.
 */
package app.ellevia;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.data.Catalog;

/**
 * Shows the underdrawing of one section of a painting with numbered markers laid over it at
 * percentage positions, the painting's summary, and tabs for choosing the section when there is
 * more than one. A marker opens ElleviaInfoFragment.
 */
public class UnderdrawingsFragment extends Fragment {
    Catalog data;
    ListActivity activity;
    int position;
    ImageView underdrawingImage;
    /**
     * The section keys, in the order that gives both the tab order and the meaning of selectedTab.
     */
    ArrayList<String> sections;
    TabLayout tabs;
    /**
     * The section key currently shown; populate_view sets it before any writeName call reads it.
     */
    String side;

    View rootView;
    /**
     * The container that holds the markers; populate_view clears it each time a section is shown.
     */
    RelativeLayout layout;
    /**
     * Kept in the instance, so the chosen section is still selected when the view is rebuilt after
     * returning from a marker.
     */
    int selectedTab = 0;
    TabLayout.OnTabSelectedListener listener;

    /**
     * Places marker w over the shown image, scaled as in DetailsFragment: the percentages run over
     * the image size minus the marker size.
     */
    private void writeName(final int w, int img_w, int img_h, int dist_w, int dist_h) {
        RelativeLayout.LayoutParams markerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Percent values from 0 to 100 for marker w on the current side.
        int percentPosition_x = data.getSectionPageX(w, side);
        int percentPosition_y = data.getSectionPageY(w, side);

        RelativeLayout item = new RelativeLayout(activity);
        item.setClickable(true);
        // A tap passes the marker index, the painting position and the side to
        // ElleviaInfoFragment. The transaction is added to the back stack, so Back rebuilds this
        // view with selectedTab kept.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("det", w);
                bundle.putInt("pos", position);
                bundle.putString("side", side);
                Fragment fragment = new ElleviaInfoFragment();
                fragment.setArguments(bundle);
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_detail, fragment, "UnderdrawingsInfoFragment")
                        .addToBackStack(null)
                        .commit();
            }
        });

        TextView name = new TextView(activity);
        name.setTextSize(15);
        name.setTextColor(Color.WHITE);
        name.setTypeface(null, Typeface.BOLD);
        name.setText(data.getSectionPageTitle(w, side));
        name.setGravity(Gravity.CENTER);
        name.setBackgroundResource(R.drawable.circle);
        name.setLayoutParams(new RelativeLayout.LayoutParams(65, 65));
        name.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The measured height of the circle is used as the marker size on both axes.
        int size = name.getMeasuredHeight();

        // At 100 percent the marker's far edge meets the image's edge. For example, with an image
        // 1000 wide and a marker 50 wide, the scale is 9.5, so x=100 gives a margin of 950.
        double percentScaleW = ((double) (img_w - size) / 100);
        double percentScaleH = ((double) (img_h - size) / 100);
        // dist_w and dist_h add the empty band beside or above the fitted image, so the margins
        // are measured from the image rather than from the view.
        markerParams.setMargins((int) (percentPosition_x * percentScaleW + dist_w), (int) (percentPosition_y * percentScaleH + dist_h), 0, 0);
        item.setLayoutParams(markerParams);

        item.addView(name);
        layout.addView(item);
    }

    private void populate_view() {
        // Removes every child of layout, including the markers of the previously shown section.
        layout.removeAllViews();
        side = sections.get(selectedTab);
        underdrawingImage.setImageResource(getResources().getIdentifier(data.getSectionUnderdrawingImage(side), "drawable", activity.getPackageName()));
        // Markers need the measured image size, so they are placed in a pre-draw callback.
        underdrawingImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so the markers are placed only once per populate_view call and
                // not again on every frame.
                underdrawingImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int h = underdrawingImage.getMeasuredHeight(), w = underdrawingImage.getMeasuredWidth();
                int drawable_h = underdrawingImage.getDrawable().getIntrinsicHeight();
                int drawable_w = underdrawingImage.getDrawable().getIntrinsicWidth();
                int dh, dw;
                // Works out the displayed size of an aspect-kept fit. For a view of 1000×800 and a
                // drawable of 2000×1000, 0.8 > 0.5, so dh=500 and dw=1000, giving offsets of 0 and
                // 150.
                if ((double) h / drawable_h <= (double) w / drawable_w) {
                    dw = drawable_w * h / drawable_h;
                    dh = h;
                } else {
                    dh = drawable_h * w / drawable_w;
                    dw = w;
                }
                for (int i = 0; i < data.getSectionPageCount(side); i++) {
                    writeName(i, dw, dh, (w - dw) / 2, (h - dh) / 2);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paintings_section_ellevia, container, false);

        activity = (ListActivity) getActivity();
        // "pos" indexes the activity's filtered list, not the full catalog.
        position = getArguments().getInt("pos");
        data = activity.getFilteredPainting(position);
        sections = data.getSectionKeys();

        SearchView searchView = activity.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);
        activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(R.string.underdrawings);
        toolbarText.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tabs).setVisibility(View.GONE);

        tabs = activity.findViewById(R.id.tabs_ellevia);
        // The tabs belong to the activity, so the tabs of an earlier view are cleared before new
        // ones are added.
        tabs.removeAllTabs();
        if (data.getSectionCount() > 1) {
            tabs.setVisibility(View.VISIBLE);
            for (String item : sections) {
                // valueOf throws IllegalArgumentException when a section key is not the name of a
                // TabKind constant.
                tabs.addTab(tabs.newTab().setText(TabKind.valueOf(item).getLabel(activity)), false);
            }
            // Restores the section chosen before a rebuild. The listener is attached only later,
            // so this select does not trigger a second populate_view.
            tabs.getTabAt(selectedTab).select();
        } else {
            tabs.setVisibility(View.GONE);
        }

        layout = rootView.findViewById(R.id.underdrawings_image_layout);
        underdrawingImage = rootView.findViewById(R.id.underdrawing_image);
        ((TextView) rootView.findViewById(R.id.underdrawings_summary)).setText(data.getSummary());
        // Shows the first view directly, since the restoring select above fires no listener.
        populate_view();

        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index matches the index in sections because the tabs were added in that
                // order.
                selectedTab = tab.getPosition();
                populate_view();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabs.addOnTabSelectedListener(listener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tabs belongs to the activity and outlives this view.
        tabs.removeOnTabSelectedListener(listener);
    }
}
