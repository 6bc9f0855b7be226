/*
 * Shows the place details page: it inflates about_place, puts the short label into the activity's
 * toolbar title, and fills the program text by joining two string resources with one space.
 */
package about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;

public class PlaceFragment extends Fragment {
    ListActivity activity;
    View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.about_place, viewGroup, false);
        this.activity = (ListActivity) getActivity();
        ((TextView) this.activity.findViewById(R.id.toolbar_text)).setText(R.string.anna_monastery_short_label);
        TextView programText = this.rootView.findViewById(R.id.program_live_link);
        programText.setText(getString(R.string.klaster_info_program) + " " + getString(R.string.klaster_info_program_link));
        return this.rootView;
    }
}
