/*
 * Shows the first welcome screen. Tapping its button swaps in WelcomePagerFragment with hideFirst
 * false, so the full three-page guide starts from its welcome page.
 */
package app.welcome;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldavel.natgallery.R;
import com.taldavel.natgallery.SplashActivity;

public class WelcomeIntroFragment extends Fragment
{
	View rootView;
	SplashActivity activity;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate( R.layout.welcome_to_ng, container, false );
        // The cast needs the host to be SplashActivity; any other host throws ClassCastException.
        activity = (SplashActivity) getActivity();
        Button btn_welcome = rootView.findViewById( R.id.welcome );
        btn_welcome.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction fragmentTransaction;
				Fragment welcomFragment = new WelcomePagerFragment();
				Bundle args = new Bundle();
				// false makes the pager show all three pages, starting with welcome_page_1.
				args.putBoolean("hideFirst", false);
				welcomFragment.setArguments(args);
				fragmentTransaction = activity.getFragmentManager()
						.beginTransaction();

				// replace swaps this fragment out of the fragment_welcome container. No back-stack
				// entry is added, so Back does not bring this screen back.
				fragmentTransaction.replace(R.id.fragment_welcome,
						welcomFragment);

				fragmentTransaction.commit();
			}
		});
        return rootView;
    }
}
