/*
 * Shows four collapsible text sections, each with an arrow, and toggles a section when its text or
 * its arrow is tapped. onCreateView looks up the four text and arrow pairs and gives all eight
 * views one listener, which reads the tapped view's tag as a section position and calls
 * toggleSection. toggleSection treats a maxLines of 3 as collapsed: it expands a collapsed section
 * and collapses any other back to 3 lines, while animateArrow turns the matching arrow through 180
 * degrees. The view fields are filled in onCreateView, so toggling depends on that call having
 * run.
 */
package about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;

import app.util.DescriptionToggle;

public class UnderdrawingsFragment extends Fragment {
    ListActivity activity;
    View rootView;
    /**
     * Arrow and text views for positions 0 to 3, filled in onCreateView and chosen by position in
     * toggleSection and animateArrow.
     */
    View phenomenonArrow;
    View underdrawAuthArrow;
    View techniqueArrow;
    View researchArrow;
    TextView phenomenonText;
    TextView underdrawAuthText;
    TextView techniqueText;
    TextView researchText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.about_underdrawings, viewGroup, false);
        this.activity = (ListActivity) getActivity();
        TextView toolbarText = this.activity.findViewById(R.id.toolbar_text);
        toolbarText.setText(R.string.about_underdrawings_label);
        // The view's tag holds the section position.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view with no tag makes getTag() return null, so toString throws a
                // NullPointerException; a tag that is not a number throws a NumberFormatException.
                UnderdrawingsFragment.this.toggleSection(Integer.parseInt(view.getTag().toString()));
            }
        };
        this.phenomenonText = this.rootView.findViewById(R.id.phenomenonTextView);
        this.phenomenonArrow = this.rootView.findViewById(R.id.phenomenonArrow);
        this.underdrawAuthText = this.rootView.findViewById(R.id.underdrawAuthTextView);
        this.underdrawAuthArrow = this.rootView.findViewById(R.id.underdrawAuthArrow);
        this.techniqueText = this.rootView.findViewById(R.id.techniqueTextView);
        this.techniqueArrow = this.rootView.findViewById(R.id.techniqueArrow);
        this.researchText = this.rootView.findViewById(R.id.researchTextView);
        this.researchArrow = this.rootView.findViewById(R.id.researchArrow);
        this.phenomenonText.setOnClickListener(onClickListener);
        this.phenomenonArrow.setOnClickListener(onClickListener);
        this.underdrawAuthText.setOnClickListener(onClickListener);
        this.underdrawAuthArrow.setOnClickListener(onClickListener);
        this.techniqueText.setOnClickListener(onClickListener);
        this.techniqueArrow.setOnClickListener(onClickListener);
        this.researchText.setOnClickListener(onClickListener);
        this.researchArrow.setOnClickListener(onClickListener);
        return this.rootView;
    }

    /**
     * Positions 0 to 3 map to phenomenon, ellevia authorship, technique and research. Any
     * other value reaches the exception.
     */
    private void toggleSection(int position) {
        TextView view = null;
        switch (position) {
            case 0:
                view = this.phenomenonText;
                break;
            case 1:
                view = this.underdrawAuthText;
                break;
            case 2:
                view = this.techniqueText;
                break;
            case 3:
                view = this.researchText;
                break;
        }
        if (view != null) {
            // A section counts as collapsed only when maxLines is exactly 3. For example, a
            // section at 3 lines expands and its arrow turns from 0 to 180, while any other value
            // collapses it to 3 and turns the arrow from 180 back to 0. The first tap therefore
            // depends on the maxLines the view starts with.
            if (view.getMaxLines() == 3) {
                animateArrow(position, 0.0f, 180.0f);
                DescriptionToggle.expand(view);
                return;
            } else {
                animateArrow(position, 180.0f, 0.0f);
                DescriptionToggle.collapse(view, 3);
                return;
            }
        }
        throw new IllegalStateException("TextView with given position doesn't exists. Check missing tag in layout.");
    }

    private void animateArrow(int position, float fromDeg, float toDeg) {
        // 0.5 of the arrow's own size pivots it around its centre.
        Animation animation = new RotateAnimation(fromDeg, toDeg, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(0);
        animation.setDuration(500L);
        // setFillAfter keeps the arrow at its end angle after the 500 ms run; without it the arrow
        // would snap back to its layout rotation once the animation ends.
        animation.setFillAfter(true);
        // toggleSection only calls this with positions 0 to 3, because it throws for any other
        // value first, so default is a no-op.
        switch (position) {
            case 0:
                this.phenomenonArrow.startAnimation(animation);
                return;
            case 1:
                this.underdrawAuthArrow.startAnimation(animation);
                return;
            case 2:
                this.techniqueArrow.startAnimation(animation);
                return;
            case 3:
                this.researchArrow.startAnimation(animation);
                return;
            default:
                return;
        }
    }
}
