/*
 * Shows one detail of a painting side: its title in the activity toolbar, its image and
 * description, and a horizontal strip of the other details on the same side. onCreateView reads
 * the "pos", "det" and "side" arguments and loads the painting's Catalog from the activity. It
 * hides the activity's search view and both tab bars, then builds the strip through addDetailItem.
 * Tapping a strip item swaps in a fresh instance of this fragment for that detail. If a fragment
 * tagged "ItemFragment" is present, it is scrolled to the top.
 */
package app.detail;

import android.app.Fragment;
import android.graphics.Color;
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

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.data.Catalog;
import app.painting.PaintingDetailFragment;
import app.util.ScreenUtils;

public class DetailInfoFragment extends Fragment {
    int position;
    int detailIndex;
    Catalog data;
    String side;
    ArrayList<String> sides;
    ListActivity activity;
    LinearLayout detailsContainer;
    View rootView;


    //funkcia vytvori nove tlacidlo 1. pocet poloziek
    protected void addDetailItem(String label, String tag, int position) {
        // Despite the name, this is the display size's y value, and each item is one sixth of it
        // high; for example y = 1920 gives items 320 px high.
        float width = ScreenUtils.getDisplaySize(getActivity()).y;
        RelativeLayout.LayoutParams itemParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        (int) (width / 6f));


        RelativeLayout item = new RelativeLayout(activity);
        item.setClickable(true);

        //metoda pre onclick, spusta fragment DetailInfoFragment
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps "pos" and "side" and changes only "det" to the tapped index, so the new
                // fragment stays on the same painting and side.
                Bundle bundle = new Bundle();
                bundle.putInt("det", position);
                bundle.putInt("pos", DetailInfoFragment.this.position);
                bundle.putString("side", side);
                Fragment fragment = new DetailInfoFragment();
                fragment.setArguments(bundle);
                // No back stack entry is added here, so moving between details replaces the shown
                // detail instead of piling up entries.
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_detail, fragment, "DetailInfoFragment")
                        .commit();
            }
        });
        //definovanie vzhladu cisla, sirka, hlbka
        RelativeLayout.LayoutParams nameParams =
                new RelativeLayout.LayoutParams(65, 65);


        TextView name = new TextView(activity);
        name.setTextSize(15);
        name.setText(label);
        name.setTextColor(Color.WHITE);
        name.setTypeface(null, Typeface.BOLD);

        name.setGravity(Gravity.CENTER);
        name.setBackgroundResource(R.drawable.circle);

        //vstupy nameParams, na ktorom sa realne definuje vzhlad cisla, ciastkove definovane vyssie
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        name.setLayoutParams(nameParams);

        // Looks the thumbnail up by its drawable name, so a Catalog image name must match a
        // drawable resource in this package.
        int resId = getResources().getIdentifier(tag, "drawable", getActivity().getPackageName());

        //pridavanie obrazku/polozky
        ImageView detail = new ImageView(activity);
        detail.setPadding(0, 0, 40, 0);//nastavi vzdialenost od najblizsej polozky vpravo od prave editovanej, pre dalsie posunutie treba dorobit ifèko pre prvy, ktory sa nebude posuvat prave
        detail.setAdjustViewBounds(true);
        detail.setImageResource(resId);

        item.setLayoutParams(itemParams);

        // The image is added before the badge because later children of a RelativeLayout draw on
        // top, which keeps the number visible.
        item.addView(detail, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        item.addView(name);
        detailsContainer.addView(item);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.paintings_section_details_info, container, false);

        activity = (ListActivity) getActivity();


        // The arguments "pos", "det" and "side" are required; they are written by the click
        // handlers in this class and in DetailsFragment.
        position = getArguments().getInt("pos");
        data = activity.getFilteredPainting(position);
        detailIndex = getArguments().getInt("det");
        side = getArguments().getString("side");
        // The title is used for the toolbar and, further down, to leave the current detail out of
        // the strip.
        String title = data.getPageTitle(detailIndex, side);
        SearchView searchView = activity.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);

        //nastavi dalsiu toolbar
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setVisibility(View.VISIBLE);
        toolbarText.setText("Detail " + title);

        ImageView presentImage = rootView.findViewById(R.id.detail_icon);
        presentImage.setImageResource(rootView.getResources().getIdentifier(
                data.getPageImage(detailIndex, side),
                "drawable", activity.getPackageName()));
        TextView detailDescription = rootView.findViewById(R.id.detaill_description);
        String description = data.getPageDescription(detailIndex, side);
        // An empty description hides the text view instead of leaving a blank block.
        if (description.isEmpty()) detailDescription.setVisibility(View.GONE);
        else detailDescription.setText(description);

        // Both of the activity's tab bars are hidden, so the side can't be switched while a single
        // detail is shown.
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        tabLayout = activity.findViewById(R.id.tabs_ellevia);
        tabLayout.setVisibility(View.GONE);

        detailsContainer = rootView.findViewById(R.id.horizontal_details);
        //nacita si vsetky sides do localneho entita
        sides = data.getPageKeys();

        int count = sides.size();

        LinearLayout layout = rootView.findViewById(R.id.horizontal_layout);
        int details_count = data.getPageCount(side);
        // With exactly one detail on this side, that detail is the one already shown, so the whole
        // strip is hidden.
        if (details_count != 1) {
            layout.setVisibility(RelativeLayout.VISIBLE);
            //prejde vsetky landscapes systemom pocet/id/landscape_id a hodi polozky do horizontalneho scrolla
            for (int w = 0; w < details_count; w++) {
                String detailTitle = data.getPageTitle(w, side);
                String detailImage = data.getPageImage(w, side);
                // The current detail is skipped by comparing titles, not indexes, so any other
                // detail that has the same title is skipped as well.
                if (!title.equals(detailTitle)) addDetailItem(detailTitle, detailImage, w);
            }
        } else layout.setVisibility(RelativeLayout.GONE);

        // Only scrolls when that fragment is present; a null lookup leaves everything as it is.
        PaintingDetailFragment fragment = (PaintingDetailFragment) getFragmentManager().
                findFragmentByTag("ItemFragment");
        if (fragment != null) fragment.scrollToTop();


        return rootView;
    }

}
