/*
 * Shows the image of one painting side with a round number badge for each detail. Each badge is
 * placed at the detail's percent coordinates inside the area the image actually takes up. A
 * horizontal strip below lists the same details. The activity's tab bar chooses the side: the tab
 * index is stored in selectedTab and populate_view rebuilds the image, badges and strip from it.
 * do_scale waits for the first pre-draw, when sizes are measured, and then calls writeName for
 * each badge. Tapping a badge or a strip item opens DetailInfoFragment on the back stack. The tab
 * listener is added in onCreateView and removed in onDestroy, because the TabLayout belongs to the
 * activity.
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.data.Catalog;
import app.ellevia.TabKind;
import app.util.ScreenUtils;

public class DetailsFragment extends Fragment {
    Catalog data;
    ListActivity activity;
    /**
     * count is the number of details on the current side; populate_view sets it before do_scale,
     * and the pre-draw callback reads it.
     */
    int count, position;
    ImageView detailImage;
    /**
     * This is set just before opening a detail. The next call of the tab listener's onTabSelected then only
     * clears it and leaves the current side alone.
     */
    boolean implicitRun = false;
    ArrayList<String> sides;
    TabLayout tabs;
    /**
     * Only a starting value; populate_view always overwrites it with sides.get(selectedTab).
     */
    String side = "Front";

    View rootView;
    LinearLayout detailsContainer;
    RelativeLayout layout;
    /**
     * Index into both sides and the tab list, which are built in the same order. As a field it
     * outlives the view, so returning from the back stack restores the side.
     */
    int selectedTab = 0;
    /**
     * Both hold the measured height of the last badge written; writeName uses them to shrink the
     * usable area on each axis.
     */
    int size_padding = 0;
    int size = 0;
    TabLayout.OnTabSelectedListener listener;
    private boolean isSingleSide = false;


    /**
     * Places badge w, where img_w and img_h are the displayed image size and dist_w and dist_h are
     * the image's offset from the view's left and top.
     */
    private void writeName(int w, int img_w, int img_h, int dist_w, int dist_h) {
        RelativeLayout.LayoutParams detailParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //konverzia int percentPosition z pz painting detailu
        int percentPosition_x = data.getPageX(w, side);
        int percentPosition_y = data.getPageY(w, side);


        RelativeLayout item = new RelativeLayout(activity);
        item.setClickable(true);

        //metoda pre onclick, spusta fragment DetailInfoFragment
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("det", w);
                bundle.putInt("pos", position);
                bundle.putString("side", side);
                Fragment fragment = new DetailInfoFragment();
                fragment.setArguments(bundle);

                // Raises the flag before the transaction so that the next onTabSelected call
                // doesn't rebuild this view.
                implicitRun = true;
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_detail, fragment, "DetailInfoFragment")
                        .addToBackStack("DetailsFragment")
                        .commit();
            }
        });
        //definovanie vzhladu cisla, sirka, hlbka
        RelativeLayout.LayoutParams nameParams =
                new RelativeLayout.LayoutParams(65, 65);


        TextView name = new TextView(activity);
        name.setTextSize(15);
        name.setTextColor(Color.WHITE);
        name.setTypeface(null, Typeface.BOLD);

        name.setText(data.getPageTitle(w, side));
        name.setGravity(Gravity.CENTER);
        name.setBackgroundResource(R.drawable.circle);

        name.setLayoutParams(nameParams);
        //nastavenie, aby sa velkost prispôsobila textu
        name.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the label's natural size. The height is then used as
        // the badge extent on both axes.
        size = name.getMeasuredHeight();
        size_padding = size;

        // Subtracting the badge size keeps a badge at 100 % inside the image. Example: img_w 600,
        // size 40, dist_w 20 and x 50 give 50 * 5.6 + 20 = 300; x 100 gives 580, so the badge ends
        // at 620, the image's right edge.
        double percentScaleW = ((double) (img_w - size) / 100);
        double percentScaleH = ((double) (img_h - size_padding) / 100);

        Double coordinate_x = percentPosition_x * percentScaleW + dist_w;
        Double coordinate_y = percentPosition_y * percentScaleH + dist_h;

        // Margins from the parent's top-left corner act as absolute coordinates; intValue
        // truncates any fraction.
        detailParams.setMargins(coordinate_x.intValue(), coordinate_y.intValue(), 0, 0);
        item.setLayoutParams(detailParams);

        item.addView(name);
        layout.addView(item);
    }

    /**
     * Rebuilds the view for the side at selectedTab. It clears only the strip, so callers must
     * remove the old badges from layout first.
     */
    private void populate_view(){
        detailsContainer.removeAllViews();
        side = sides.get(selectedTab);
        detailImage = rootView.findViewById(R.id.iconDetail);
        int resId;
        // Single-side paintings and "Front" use the "Front" image name as the drawable name. Other
        // sides use the big image entry when the data is modified, and the section's painting
        // image otherwise.
        if (isSingleSide) resId = rootView.getResources().getIdentifier(data.getImageName("Front"), "drawable", activity.getPackageName());
        else{
            // Front and single-side paintings use getImageName("Front"). Other sides look up
            // getBigImages() when the data is modified, and getSectionPaintingImage otherwise.
            if (side.equals("Front")) resId = rootView.getResources().getIdentifier(data.getImageName("Front"), "drawable", activity.getPackageName());
            else{
                if (data.isModified()) resId = rootView.getResources().getIdentifier(data.getBigImages().get(side), "drawable", activity.getPackageName());
                else resId = rootView.getResources().getIdentifier(data.getSectionPaintingImage(side), "drawable", activity.getPackageName());
            }
        }

        detailImage.setImageResource(resId);
        // count must be set before do_scale, because the deferred callback loops over it.
        count = data.getPageCount(side);
        do_scale();
        //spusti kolecka podla scaleu
        LinearLayout layout = rootView.findViewById(R.id.horizontal_layout);
        int details_count = data.getPageCount(side);
        if (details_count != 1) {
            layout.setVisibility(RelativeLayout.VISIBLE);
            //prejde vsetky landscapes systemom pocet/id/landscape_id a hodi polozky do horizontalneho scrolla
            for (int w = 0; w < details_count; w++) {
                // Unlike DetailInfoFragment, this strip lists every detail, because none of them
                // is the current one here.
                addDetailItem( data.getPageTitle(w, side), data.getPageImage(w, side), w);
            }
        } else layout.setVisibility(RelativeLayout.GONE);
    }

    //scaling image + priprava na kolecka
    private void do_scale() {
        // At this point the image view may not be laid out yet, so the badge placement waits until
        // the next draw. The listener removes itself, so it runs only once per call.
        detailImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                detailImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int h = detailImage.getMeasuredHeight(), w = detailImage.getMeasuredWidth();
                int drawable_h = detailImage.getDrawable().getIntrinsicHeight();
                int drawable_w = detailImage.getDrawable().getIntrinsicWidth();

                int dh = 0, dw = 0;

                //zistenie skalovacieho faktoru vysek na jednotlivych stranach
                if ((double) h / drawable_h <= (double) w / drawable_w) {
                    dw = drawable_w * h / drawable_h;
                    dh = h;
                } else {
                    dh = drawable_h * w / drawable_w;
                    dw = w;
                }
                //zistenie vzdialenosti jednotlivych vysek od ich horneho a laveho okraja, potrebne na umiestnenie kolieska
                int dist_w = (w - dw) / 2;
                int dist_h = (h - dh) / 2;

                for (int i = 0; i < count; i++)
                {
                    writeName(i, dw, dh, dist_w, dist_h);
                }
                // Returning true lets this frame draw as normal.
                return true;
            }
        });
    }


    //funkcia vytvori nove tlacidlo 1. pocet poloziek
    protected void addDetailItem(String label, String tag, int position) {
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
                Bundle bundle = new Bundle();
                bundle.putInt("det", position);
                bundle.putInt("pos", DetailsFragment.this.position);
                // Appending "" only turns side into a String value for the bundle.
                bundle.putString("side", side +"");
                Fragment fragment = new DetailInfoFragment();
                fragment.setArguments(bundle);

                // Same flag as in writeName, so both ways of opening a detail keep the side
                // unchanged.
                implicitRun = true;
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_detail, fragment, "DetailInfoFragment")
                        .addToBackStack("DetailsFragment")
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

        int resId = getResources().getIdentifier(tag, "drawable", activity.getPackageName());

        //pridavanie obrazku/polozky
        ImageView detail = new ImageView(activity);
        detail.setPadding(0, 0, 40, 0);//nastavi vzdialenost od najblizsej polozky vpravo od prave editovanej, pre dalsie posunutie treba dorobit ifèko pre prvy, ktory sa nebude posuvat prave
        detail.setAdjustViewBounds(true);
        detail.setImageResource(resId);

        item.setLayoutParams(itemParams);

        item.addView(detail, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        item.addView(name);
        detailsContainer.addView(item);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView =
                inflater.inflate(R.layout.paintings_section_details, container, false);

        activity = (ListActivity) getActivity();
        // "pos" is required, and the Catalog comes from the activity's filtered list at that
        // position.
        position = getArguments().getInt("pos");
        data = activity.getFilteredPainting(position);


        SearchView searchView = activity.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);

        //nastavi dalsiu toolbar
        View toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(R.string.zaostreno);
        toolbarText.setVisibility(View.VISIBLE);
        sides = data.getPageKeys();

        tabs = activity.findViewById(R.id.tabs_ellevia);
        tabs.setVisibility(View.GONE);

        tabs = activity.findViewById(R.id.tabs);
        // With a single side the tab bar is hidden, and isSingleSide makes populate_view always
        // use the Front image.
        int tabs_count = data.getPageListCount();
        if (tabs_count == 1)  {
            isSingleSide = true;
            tabs.setVisibility(View.GONE);
        }
        else{
            isSingleSide = false;
            tabs.setVisibility(View.VISIBLE);
            // The tabs live in the activity and survive this view, so they are cleared before
            // being rebuilt in the order of sides.
            tabs.removeAllTabs();
            for (String item: sides
            ) {
                // Enum.valueOf throws IllegalArgumentException if a side key is not the name of a
                // TabKind constant.
                tabs.addTab(tabs.newTab().setText(TabKind.valueOf(item).getLabel(getActivity())));
            }
        }

        layout = rootView.findViewById(R.id.details_image_layout);
        detailsContainer = rootView.findViewById(R.id.horizontal_details_main);
        //priprava vzhladu obrazka

        // obnovi predtym vybranu zalozku
        if (selectedTab != 0) tabs.getTabAt(selectedTab).select();

        populate_view();

        // The listener is created once per fragment instance, so onDestroy can remove the very
        // object that was added.
        if (listener == null) {
            listener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (implicitRun)
                        implicitRun = false;
                    else {
                        // Old badges are removed here because populate_view does not clear them.
                        layout.removeAllViews();
                        detailImage.destroyDrawingCache();
                        // Stored before the rebuild, because populate_view reads selectedTab to
                        // choose the side.
                        selectedTab = tab.getPosition();
                        populate_view();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
        }
        tabs.addOnTabSelectedListener(listener);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The TabLayout outlives this fragment, so the listener has to be detached or it would
        // keep calling into a destroyed fragment.
        if (tabs != null && listener != null) {
            tabs.removeOnTabSelectedListener(listener);
            listener = null;
        }
    }
}
