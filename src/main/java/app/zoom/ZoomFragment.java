/*
 * onCreateView finds the painting through "pos", puts its title in the activity toolbar and
 * collects drawable ids: the front always, the back only when its name is not empty. An anonymous
 * PagerAdapter over that id list creates one ZoomableImageView per page. ExtendedViewPager can
 * then ask each page, as a Scrollable, whether it can still pan before turning the page. Pages are
 * views added to and removed from the pager directly.
 */
package app.zoom;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.data.Catalog;
import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.taldavel.natgallery.paintings.tools.ExtendedViewPager;

import java.util.ArrayList;
import java.util.List;

import widget.ZoomableImageView;

/**
 * The painting's front image and, where it has one, its back image, each zoomable, in a pager
 * that leaves a drag to a zoomed image until its edge. "pos" indexes the filtered list.
 */
public class ZoomFragment extends Fragment {

    View rootView;
    ListActivity activity;
    Catalog painting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zoom_layout, container, false);
        activity = (ListActivity) getActivity();
        // "pos" indexes the activity's filtered list, as in the other painting fragments.
        painting = activity.getFilteredPainting(getArguments().getInt("pos"));

        TextView toolbarText = activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(painting.getTitle());

        final List<Integer> images = new ArrayList<>();
        images.add(getResources().getIdentifier(painting.getImageName("Front"), "drawable", activity.getPackageName()));
        // An empty back name means there is no back image, so the pager has a single page.
        if (!painting.getImageName("Back").isEmpty()) {
            images.add(getResources().getIdentifier(painting.getImageName("Back"), "drawable", activity.getPackageName()));
        }

        ExtendedViewPager pager = rootView.findViewById(R.id.zoom_pager);
        // The adapter captures the final images list; its size fixes the page count.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup pagerView, int position) {
                // A new view is made each time a page is created, and destroyItem removes it
                // again, so the pager holds only the pages it keeps alive.
                ZoomableImageView image = new ZoomableImageView(pagerView.getContext());
                image.setImageResource(images.get(position));
                pagerView.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pagerView, int position, Object image) {
                pagerView.removeView((View) image);
            }

            @Override
            public boolean isViewFromObject(View view, Object image) {
                // The page's key object is the view itself, so identity comparison is enough.
                return view == image;
            }
        });
        return rootView;
    }
}
