/*
 * Sets up the activity's chrome for the info tab and loads AboutFragment into the fragment_about
 * container. onCreateView hides the search field and both tab strips, shows the toolbars, the
 * shadow and the info title, and commits the swap without a back-stack entry. It then marks the
 * info item as active in the bottom menu. highlightMenu reads the menu views through the activity
 * field, so it must run after that field is set.
 */
package about;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;

public class InfoFragment extends Fragment {
    ListActivity activity;
    View rootView;

    /**
     * Gives the qr, list and game items their plain icons with grey labels and gives info its
     * active icon with a black label, so only the info item looks selected.
     */
    private void highlightMenu() {
        ImageView qrImage = this.activity.findViewById(R.id.menu_qr_image);
        ImageView listImage = this.activity.findViewById(R.id.menu_list_image);
        ImageView gameImage = this.activity.findViewById(R.id.menu_game_image);
        ImageView infoImage = this.activity.findViewById(R.id.menu_info_image);
        TextView qrText = this.activity.findViewById(R.id.menu_qr_text);
        TextView listText = this.activity.findViewById(R.id.menu_list_text);
        TextView gameText = this.activity.findViewById(R.id.menu_game_text);
        TextView infoText = this.activity.findViewById(R.id.menu_info_text);
        qrImage.setImageResource(R.drawable.qr);
        qrText.setTextColor(Color.GRAY);
        listImage.setImageResource(R.drawable.list);
        listText.setTextColor(Color.GRAY);
        gameImage.setImageResource(R.drawable.game);
        gameText.setTextColor(Color.GRAY);
        infoImage.setImageResource(R.drawable.info_active);
        infoText.setTextColor(Color.BLACK);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.about_layout, viewGroup, false);
        this.activity = (ListActivity) getActivity();
        this.activity.findViewById(R.id.search).setVisibility(View.GONE);
        this.activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.shadow).setVisibility(View.VISIBLE);
        TextView toolbarText = this.activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(R.string.info);
        toolbarText.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.tabs_ellevia).setVisibility(View.GONE);
        this.activity.findViewById(R.id.tabs).setVisibility(View.GONE);
        this.activity.findViewById(R.id.toolbarBottomWrap).setVisibility(View.VISIBLE);
        AboutFragment aboutFragment = new AboutFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Not added to the back stack, so back never undoes this swap; the swaps AboutFragment
        // adds later are stacked on top of it.
        transaction.replace(R.id.fragment_about, aboutFragment);
        // commit only schedules the transaction, so it runs after this method has returned the
        // view.
        transaction.commit();
        highlightMenu();
        return this.rootView;
    }
}
