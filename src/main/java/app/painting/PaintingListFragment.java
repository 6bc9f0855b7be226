/*
 * Shows the activity's filtered paintings as a staggered grid on tablet layouts, or as a plain
 * list otherwise. It resets the activity's shared views for the list screen and opens a
 * PaintingDetailFragment for a tapped item. The tapped position is passed as "pos", and the detail
 * screen resolves it against the same filtered list. updateList pushes a fresh filtered list into
 * the existing adapter, so it needs onCreateView to have run first.
 */
package app.painting;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.adapter.PaintingAdapter;
import app.data.Catalog;
import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.etsy.android.grid.StaggeredGridView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class PaintingListFragment extends Fragment {

    ListActivity activity;
    PaintingAdapter adapter;
    View rootView;
    /**
     * Typed as AdapterView so that it can hold either the grid or the list view chosen in
     * onCreateView.
     */
    AdapterView listView;
    SearchView searchView;

    /**
     * adapter is assigned only in onCreateView, so this must not be called before the view exists.
     * It keeps item positions in step with getFilteredPaintings.
     */
    public void updateList() {
        adapter.setPaintings(activity.getFilteredPaintings());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        activity = (ListActivity) getActivity();

        List<Catalog> paintings = activity.getFilteredPaintings();
        // The resource boolean selects both the layout and the adapter's display mode, passed as
        // tabletView below.
        boolean tabletView = getResources().getBoolean(R.bool.tabletVersion);
        if (tabletView) {
            rootView = inflater.inflate(R.layout.paintings_grid, container, false);
            listView = (StaggeredGridView) rootView.findViewById(R.id.gridView);
        } else {
            rootView = inflater.inflate(R.layout.paintings_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.listView);
        }


        // Applies the same menu highlighting as PaintingDetailFragment.setupMenuIcons. The
        // activity's views are shared, so each screen resets them when its view is created.
        ImageView menuImageQR = activity.findViewById(R.id.menu_qr_image);
        ImageView menuImageList = activity.findViewById(R.id.menu_list_image);
        ImageView menuImageGame = activity.findViewById(R.id.menu_game_image);
        ImageView menuImageInfo = activity.findViewById(R.id.menu_info_image);

        TextView menuTextQR = activity.findViewById(R.id.menu_qr_text);
        TextView menuTextList = activity.findViewById(R.id.menu_list_text);
        TextView menuTextGame = activity.findViewById(R.id.menu_game_text);
        TextView menuTextInfo = activity.findViewById(R.id.menu_info_text);

        menuImageQR.setImageResource(R.drawable.qr);
        menuTextQR.setTextColor(Color.GRAY);
        menuImageList.setImageResource(R.drawable.list_active);
        menuTextList.setTextColor(Color.BLACK);
        menuImageGame.setImageResource(R.drawable.game);
        menuTextGame.setTextColor(Color.GRAY);
        menuImageInfo.setImageResource(R.drawable.info);
        menuTextInfo.setTextColor(Color.GRAY);

        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(R.string.toolbar_text_default);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        View shadow = activity.findViewById(R.id.shadow);
        shadow.setVisibility(View.VISIBLE);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);

        TabLayout tabsEllevia = activity.findViewById(R.id.tabs_ellevia);
        tabsEllevia.setVisibility(View.GONE);

        searchView = activity.findViewById(R.id.search);
        // Shows the search field again after the detail screen has hidden it.
        searchView.setVisibility(View.VISIBLE);
        // The toolbar title is shown only while the search view is iconified.
        if (searchView.isIconified()) {
            toolbarText.setVisibility(View.VISIBLE);
        } else {
            toolbarText.setVisibility(View.GONE);
        }

        adapter = new PaintingAdapter(activity, paintings, tabletView);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Fragment fragment = new PaintingDetailFragment();
                        Bundle args = new Bundle();
                        // The position counts rows in the adapter's current list.
                        // PaintingDetailFragment looks it up with getFilteredPainting, so the two
                        // agree only while the adapter holds the activity's current filtered list.
                        args.putInt("pos", position);
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = activity.getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.fragment_container, fragment, "ItemFragment")
                                .addToBackStack(null)
                                .commit();
                    }
                }
        );
        return rootView;
    }
}
