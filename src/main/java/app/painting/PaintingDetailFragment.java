/*
 * Shows one painting from the activity's filtered list. onCreateView reads the "pos" argument,
 * fetches that painting with getFilteredPainting, and fills the header, image pager, description
 * and detail texts. It also adjusts the activity's shared views: toolbar title, bottom bar, tabs,
 * search field and menu highlight. The pager shows the front image, plus a second page when a back
 * image name is present. The description expands and collapses through DescriptionToggle. The
 * section buttons and the zoom button each replace the detail container with another fragment
 * carrying the same "pos", and add to the back stack so Back returns here.
 */
package app.painting;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.Catalog;
import app.detail.DetailsFragment;
import app.ellevia.UnderdrawingsFragment;
import app.util.DescriptionToggle;
import app.util.ScreenUtils;
import app.zoom.ZoomFragment;
import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.taldavel.natgallery.paintings.tools.ExtendedViewPager;
import com.google.android.material.tabs.TabLayout;

public class PaintingDetailFragment extends Fragment implements View.OnClickListener {

    ListActivity activity;
    View rootView;
    /**
     * Resolved from position in onCreateView. fillDetails and setupToolbar read it, so neither may
     * run before onCreateView has set it.
     */
    Catalog painting;
    /**
     * Stays null until onCreateView runs, which is why scrollToTop checks it.
     */
    ScrollView scrollView;
    /**
     * Index into the activity's filtered painting list, read from the "pos" argument. It is handed
     * unchanged to every fragment opened from this screen.
     */
    int position;
    View basicInfo;
    TextView showMore;
    View moreArrow;
    TextView description;

    /**
     * Serves at most two drawable ids. Page 0 shows the front image and any other page shows the
     * back image. count alone decides how many pages the pager requests.
     */
    static class ImagePagerAdapter extends PagerAdapter {

        int frontImageId;
        int backImageId;
        int count;

        public ImagePagerAdapter(Context context, int frontId, int backId, int count) {
            this.backImageId = backId;
            this.frontImageId = frontId;
            this.count = count;
        }

        /**
         * Single-image form. backImageId stays 0, but with count 1 the pager only instantiates
         * page 0, so that field is never read.
         */
        public ImagePagerAdapter(Context context, int frontId, int count) {
            this.frontImageId = frontId;
            this.count = count;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added. The page object is the view itself,
            // which is what makes this cast and the identity check in isViewFromObject valid.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageResource(position == 0 ? this.frontImageId : this.backImageId);
            // Keeps the image's aspect ratio while the height wraps the content under a full-width
            // layout.
            imageView.setAdjustViewBounds(true);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

    }

    /**
     * aboutDescription receives the same description that onCreateView puts into the description
     * view.
     */
    private void fillDetails() {
        TextView technicalDetails = rootView.findViewById(R.id.technical_details);
        TextView additionalInfo = rootView.findViewById(R.id.additional_information);
        TextView owner = rootView.findViewById(R.id.owner);
        TextView aboutDescription = rootView.findViewById(R.id.about_painting_description);
        TextView technique = rootView.findViewById(R.id.technique);
        technicalDetails.setText(painting.getInfoMaterial());
        additionalInfo.setText(painting.getInfoAdditionalInformation());
        owner.setText(painting.getInfoOwner());
        aboutDescription.setText(painting.getDescription());
        technique.setText(painting.getInfoAuthor());
    }

    private void setupMenuIcons() {
        // Highlights the list entry of the activity's bottom menu, with the active icon and black
        // text, and greys the other three entries. PaintingListFragment applies the same
        // highlighting.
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
    }

    public void setupToolbar() {
        // Shows the bottom bar and shadow and hides both tab rows. It does not change the title
        // view's visibility; onCreateView sets that separately.
        activity.findViewById(R.id.toolbarBottomWrap).setVisibility(View.VISIBLE);
        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(painting.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);
        TabLayout tabsEllevia = activity.findViewById(R.id.tabs_ellevia);
        tabsEllevia.setVisibility(View.GONE);
        View shadow = activity.findViewById(R.id.shadow);
        shadow.setVisibility(View.VISIBLE);
    }

    public void scrollToTop() {
        // Does nothing before onCreateView, or if the layout lacks the scroll view.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onClick(final View button) {

        final Bundle extras = new Bundle();
        // Both sections get the same painting index, so the opened fragment can look up the same
        // painting.
        extras.putInt("pos", position);

        switch (button.getId()) {
            case R.id.section_detail: {
                Fragment fragment = new DetailsFragment();
                fragment.setArguments(extras);
                FragmentManager fragmentManager = activity.getFragmentManager();
                // Replacing the view and adding it to the back stack lets Back restore this
                // fragment with its view recreated.
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container_detail, fragment, "DetailsFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            }
            case R.id.section_ellevia: {
                Fragment fragment = new UnderdrawingsFragment();
                fragment.setArguments(extras);
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container_detail, fragment, "UnderdrawingsFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.paintings_item, container, false);
        basicInfo = rootView.findViewById(R.id.includeBasic);
        activity = (ListActivity) getActivity();
        scrollView = rootView.findViewById(R.id.paintingsScrollView);
        final Bundle extras = getArguments();
        int position = extras.getInt("pos");
        painting = activity.getFilteredPainting(position);
        this.position = getArguments().getInt("pos");

        final ProgressBar progressBar = rootView.findViewById(R.id.progress);
        SearchView searchView = activity.findViewById(R.id.search);
        // Hidden here. PaintingListFragment makes it visible again when its view is recreated.
        searchView.setVisibility(View.GONE);

        setupToolbar();
        final TextView itemName = rootView.findViewById(R.id.itemNameDetail);
        final TextView itemAuthor = rootView.findViewById(R.id.itemAuthorDetail);

        // Deferred with post so that getLineCount reflects the laid-out title. By then setText
        // further down has already run, because the runnable executes only after this method
        // returns and the view is laid out.
        itemName.post(new Runnable() {
            @Override
            public void run() {
                if (itemName.getLineCount() == 2) {
                    ViewGroup.LayoutParams params = itemName.getLayoutParams();
                    // Fixed pixel heights: 120 for a two-line title, 60 otherwise. A title of
                    // three or more lines also gets 60.
                    params.height = 120;
                    itemName.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = itemName.getLayoutParams();
                    params.height = 60;
                    itemName.setLayoutParams(params);
                }
            }
        });

        final ImageButton zoomButton = rootView.findViewById(R.id.zoom_btn);
        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(painting.getTitle());
        toolbarText.setVisibility(View.VISIBLE);


        final ExtendedViewPager imagePager = rootView.findViewById(R.id.view_pager);

        final TabLayout mTabLayout = rootView.findViewById(R.id.tabDots);

        View pagerWrap = rootView.findViewById(R.id.pagerWrap);
        ViewGroup.LayoutParams params = pagerWrap.getLayoutParams();
        Point point = ScreenUtils.getDisplaySize(getActivity());
        // Mutates the existing params before the first layout, so no setLayoutParams call is
        // needed. For example, a 1920-pixel-tall display gives a 960-pixel pager area.
        params.height = point.y / 2;

        imagePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The first touch on the pager hides the progress bar. Returning false leaves the
                // touch to the pager, so swiping still works.
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires only on page changes, so the button keeps its layout
                // visibility until the user first moves to another page.
                switch (position) {
                    case 0:
                        zoomButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        zoomButton.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // getIdentifier looks the drawable up by name at run time and returns 0 when no drawable
        // has that name.
        final int frontImageRes = getResources().getIdentifier(painting.getImageName("Front"), "drawable", getActivity().getPackageName());
        // getImageName("Back") must not return null. An empty value gives a single page with the
        // dots hidden.
        if (!painting.getImageName("Back").isEmpty()) {
            final int backImageRes = getResources().getIdentifier(painting.getImageName("Back"), "drawable", getActivity().getPackageName());
            imagePager.setAdapter(new ImagePagerAdapter(activity, frontImageRes, backImageRes, 2));
            // Binds the dot tabs to the pager so they track the two pages. With a single image the
            // dots are hidden instead.
            mTabLayout.setupWithViewPager(imagePager, true);
        } else {
            imagePager.setAdapter(new ImagePagerAdapter(activity, frontImageRes, 1));
            mTabLayout.setVisibility(View.GONE);
        }

        // Gives "label | date", or the fixed fallback text followed by the date when the label is
        // missing.
        if (!painting.isLabelMissing()) {
            itemAuthor.setText(painting.getLabelText() + " | ");
        } else {
            itemAuthor.setText("Autor neznámý | ");
        }
        itemAuthor.append(painting.getDate());
        itemName.setText(painting.getTitle());

        showMore = rootView.findViewById(R.id.showMore);
        moreArrow = rootView.findViewById(R.id.showMoreArrow);
        description = rootView.findViewById(R.id.itemDescription);

        String descriptionText = painting.getDescription();
        description.setText(descriptionText);

        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the description expands it, passing its current collapsed height to
                // DescriptionToggle.
                DescriptionToggle.expand(
                        basicInfo,
                        description,
                        showMore,
                        moreArrow,
                        description.getHeight()
                );
            }
        });
        basicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere in the basic-info block collapses the description again.
                DescriptionToggle.collapse(
                        basicInfo,
                        description,
                        showMore,
                        moreArrow
                );
            }
        });

        View.OnClickListener showMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description's visibility serves as the expanded/collapsed state. A visible
                // description counts as collapsed, so the next tap expands it; a hidden one is
                // collapsed.
                if (description.getVisibility() == View.VISIBLE) {
                    DescriptionToggle.expand(
                            basicInfo,
                            description,
                            showMore,
                            moreArrow,
                            description.getHeight()
                    );
                } else {
                    DescriptionToggle.collapse(
                            basicInfo,
                            description,
                            showMore,
                            moreArrow
                    );
                }
            }
        };
        showMore.setOnClickListener(showMoreClickListener);
        moreArrow.setOnClickListener(showMoreClickListener);

        View detailsButton = rootView.findViewById(R.id.section_detail);
        detailsButton.setOnClickListener(this);

        View hiddenimageButton = rootView.findViewById(R.id.section_ellevia);
        hiddenimageButton.setOnClickListener(this);

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

                ZoomFragment fragment = new ZoomFragment();
                Bundle args = new Bundle();
                // Uses the field rather than the local from onCreateView. Both hold the same "pos"
                // value.
                args.putInt("pos", PaintingDetailFragment.this.position);
                fragment.setArguments(args);
                // No tag is given, unlike the section fragments, so this ZoomFragment cannot be
                // found later by tag.
                transaction.replace(R.id.fragment_container_detail, fragment).addToBackStack(null).commit();
            }
        });

        // Must run after painting is assigned, because fillDetails reads it.
        fillDetails();
        setupMenuIcons();
        return rootView;
    }
}
