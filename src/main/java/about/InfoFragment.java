package about;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.material.tabs.TabLayout;

public class InfoFragment extends Fragment {
    ListActivity activity;
    View rootView;

    /**
     * Marks the info tab as active. The other three tabs get inactive icons and gray text.
     */
    private void highlightMenu() {
        // Looks up views in the activity, not in rootView. this.activity must already be set, as
        // onCreateView does before calling this.
        ImageView qrImage = (ImageView) this.activity.findViewById(R.id.menu_qr_image);
        ImageView listImage = (ImageView) this.activity.findViewById(R.id.menu_list_image);
        ImageView gameImage = (ImageView) this.activity.findViewById(R.id.menu_game_image);
        ImageView infoImage = (ImageView) this.activity.findViewById(R.id.menu_info_image);
        TextView qrText = (TextView) this.activity.findViewById(R.id.menu_qr_text);
        TextView listText = (TextView) this.activity.findViewById(R.id.menu_list_text);
        TextView gameText = (TextView) this.activity.findViewById(R.id.menu_game_text);
        TextView infoText = (TextView) this.activity.findViewById(R.id.menu_info_text);
        qrImage.setImageResource(R.drawable.qr);
        // -7829368 is Color.GRAY and -16777216 is Color.BLACK.
        qrText.setTextColor(-7829368);
        listImage.setImageResource(R.drawable.list);
        listText.setTextColor(-7829368);
        gameImage.setImageResource(R.drawable.game);
        gameText.setTextColor(-7829368);
        infoImage.setImageResource(R.drawable.info_active);
        infoText.setTextColor(-16777216);
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.about_layout, viewGroup, false);
        // The cast throws ClassCastException if the host is not a ListActivity.
        ListActivity listActivity = (ListActivity) getActivity();
        this.activity = listActivity;
        ((SearchView) listActivity.findViewById(R.id.search)).setVisibility(8);
        ((Toolbar) this.activity.findViewById(R.id.toolbar)).setVisibility(0);
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.activity.findViewById(R.id.shadow).setVisibility(0);
        TextView textView = (TextView) this.activity.findViewById(R.id.toolbar_text);
        textView.setText(R.string.info);
        textView.setVisibility(0);
        ((TabLayout) this.activity.findViewById(R.id.tabs_ellevia)).setVisibility(8);
        ((TabLayout) this.activity.findViewById(R.id.tabs)).setVisibility(8);
        this.activity.findViewById(R.id.toolbarBottomWrap).setVisibility(0);
        AboutFragment aboutFragment = new AboutFragment();
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // Fills the about container with the main about page. This is not added to the back stack,
        // so Back does not return to an empty container.
        beginTransaction.replace(R.id.fragment_about, aboutFragment);
        beginTransaction.commit();
        highlightMenu();
        return this.rootView;
    }
}
