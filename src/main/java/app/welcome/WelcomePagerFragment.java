/*
 * Runs a paged welcome guide whose page count and layouts depend on the hideFirst argument read in
 * onCreate. onCreateView wires a ViewPager to WelcomePageAdapter, to TabLayout dots and to
 * prev/next buttons, and every page change goes through onPageSelected into updateNavVisibility.
 * The adapter inflates welcome_page_N layouts by name and attaches per-page listeners. Links and
 * the close button come back to onClick, which opens a web page, launches ListActivity or goes
 * back. rootView and activity are set in onCreateView and read by the adapter and the click
 * handlers.
 */
package app.welcome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

public class WelcomePagerFragment extends Fragment implements View.OnClickListener
{
    View rootView;
    /**
     * Host activity cached in onCreateView. The adapter uses it as context, and the click handlers
     * use it to start ListActivity and finish the host.
     */
    Activity activity;
    ViewPager pager;
    View prevButton, nextButton;
    /**
     * true skips the welcome page, so the pager shows two pages (layouts welcome_page_2 and 3)
     * instead of three.
     */
    boolean hideFirst = false;

    /**
     * Sets the prev/next buttons from the pager position. At position 0 there is nothing to go
     * back to. The last page (1 when hideFirst, else 2) has nothing to go on to.
     */
    private void updateNavVisibility( int position )
    {
        switch( position )
        {
            case 0:
                prevButton.setVisibility( View.INVISIBLE );
                nextButton.setVisibility( View.VISIBLE );
                break;
            case 1:
                prevButton.setVisibility( View.VISIBLE );
                nextButton.setVisibility( hideFirst ? View.INVISIBLE : View.VISIBLE );
                break;
            case 2:
                prevButton.setVisibility( View.VISIBLE );
                nextButton.setVisibility( View.INVISIBLE );
                break;
            case 3:
                prevButton.setVisibility( View.VISIBLE );
                nextButton.setVisibility( View.INVISIBLE );
                break;
        }
    }

    protected void showPrevious()
    {
        if ( pager != null )
        {
            // ViewPager clamps the target to its page range, so at page 0 this stays put; the prev
            // button is hidden there in any case.
            pager.setCurrentItem( pager.getCurrentItem()-1 );
        }
    }

    protected void showNext()
    {
        if ( pager != null )
        {
            // Past the last page the index is likewise clamped to the last one.
            pager.setCurrentItem( pager.getCurrentItem()+1 );
        }
    }

    @Override
    public void onClick(View v)
    {
        // The device language picks the page: "cs" gets the first address and any other language
        // gets the second.
        final String language = getActivity().getResources().getConfiguration().locale.getLanguage();
        switch (v.getId())
        {
            // grant_link and exposition_link are wired to this listener only on the first page,
            // and only when hideFirst is false.
            case R.id.grant_link:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse( language.equals("cs") ?
                "http://www.museum.example/grants" :
                "http://www.museum.example/en/grants"));
                startActivity(i);
                break;
            case R.id.exposition_link:
                i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( language.equals("cs") ?
                                "http://www.museum.example/exposition-detail/exhibition/" :
                                "http://www.museum.example/en/exposition-detail/exhibition"));
                startActivity(i);
                break;
            // Leaves the guide for ListActivity and finishes the host, so Back does not return
            // here.
            case R.id.start_app:
                startActivity(new Intent(activity, ListActivity.class));
                activity.finish();
                break;
            case R.id.close_guideline:
                // Without hideFirst, closing moves on to ListActivity as start_app does. With
                // hideFirst, closing only performs Back on the host.
                if ( !hideFirst )
                {
                    startActivity(new Intent(activity, ListActivity.class));
                    activity.finish();
                }
                else getActivity().onBackPressed();
                break;
        }
    }

    private class WelcomePageAdapter extends PagerAdapter
    {
        private Context context;
        public WelcomePageAdapter( Context context )
        {
            this.context = context;
        }
        @Override
        public int getCount()
        {
            // For example, hideFirst true gives 2 pages and false gives 3.
            return hideFirst ? 2 : 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            LayoutInflater inflater = LayoutInflater.from( context );
            // The offset maps positions to layout names. With hideFirst false, 0..2 become
            // welcome_page_1..3; with it true, 0..1 become welcome_page_2..3.
            String name = "welcome_page_" + Integer.toString(position+(hideFirst ? 2 : 1));
            // The layout is found by name at runtime, so renaming a welcome_page layout or the
            // package breaks this; getIdentifier returns 0 when nothing matches. rootView must
            // already be set, which onCreateView does before attaching the adapter.
            ViewGroup page = (ViewGroup)inflater.inflate( rootView.getResources().getIdentifier(name, "layout", "com.taldavel.natgallery"), container, false );

            // Position 2 without hideFirst is welcome_page_3, the last page; its start button
            // opens ListActivity and finishes the host.
            if ( position == 2 && !hideFirst)
            {
                page.findViewById(R.id.start_app).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(activity, ListActivity.class);
                        startActivity(intent);
                        activity.finish();
                    }
                });
            }

            // With hideFirst, position 1 is that same welcome_page_3 layout, and its start button
            // is removed, so the page offers no start action.
            if ( position == 1 && hideFirst )
            {
                page.findViewById(R.id.start_app).setVisibility( View.GONE );
            }

            if ( position == 0 && !hideFirst )
            {
                // first page: welcome text and the grant and exposition links
                TextView text = page.findViewById(R.id.welcome_text );
                String mainText = getString(R.string.welcome_main_text);
                text.setText(mainText);


                View link = page.findViewById(R.id.grant_link);
                // Both links route to this fragment's onClick, which picks the address by locale.
                link.setOnClickListener(WelcomePagerFragment.this);

                link = page.findViewById(R.id.exposition_link);
                link.setOnClickListener(WelcomePagerFragment.this);
            }

            // The page must be in the container before it is returned as the key; destroyItem
            // later removes that same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // getArguments() must return a Bundle, so the fragment has to be created with arguments,
        // as WelcomeIntroFragment does. A Bundle without the key gives false.
        hideFirst = this.getArguments().getBoolean("hideFirst");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate( R.layout.welcome_template, container, false );
        activity = getActivity();
        // When hosted by ListActivity, that activity's toolbar and bottom bar are hidden.
        if ( activity instanceof ListActivity )
        {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            View bottomWrap = activity.findViewById(R.id.toolbarBottomWrap);
            toolbar.setVisibility(View.GONE);
            bottomWrap.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.close_guideline).setOnClickListener(this);
        pager = rootView.findViewById(R.id.guideline_pager);
        TabLayout dots = rootView.findViewById(R.id.tabDots);
        // The adapter reads hideFirst for its count and layouts, so onCreate must have set it
        // before this line.
        pager.setAdapter(new WelcomePageAdapter( activity ));
        pager.setOnClickListener( this );
        prevButton = rootView.findViewById( R.id.prevBtn );
        nextButton = rootView.findViewById( R.id.nextBtn );

        // Puts the buttons in the page-0 state before any page event arrives.
        updateNavVisibility(0);

        if ( prevButton != null ) prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showPrevious();
            }
        });

        if ( nextButton != null ) nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showNext();
            }
        });

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {

            }

            @Override
            public void onPageScrollStateChanged( int position )
            {

            }

            @Override
            public void onPageSelected( int position )
            {
                updateNavVisibility(position);
            }
        };

        pager.addOnPageChangeListener( pageChangeListener );
        // Posting defers this until the pager has laid out. A listener added now is not told about
        // the page already showing, so this call lines the buttons up with the actual current
        // item.
        pager.post( new Runnable()
        {
            @Override
            public void run()
            {
                pageChangeListener.onPageSelected( pager.getCurrentItem() );
            }
        } );

        // Creates one dot tab per adapter page; true makes the dots refresh when the adapter's
        // data changes.
        dots.setupWithViewPager( pager, true );

        return rootView;
    }
}
