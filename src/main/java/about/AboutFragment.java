/*
 * Builds the information screen inside ListActivity and sends every tap on it through one click
 * handler. onCreateView inflates the layout and shows the activity's toolbars. It also sets the
 * toolbar title, registers this fragment as the listener for the buttons and link texts, and
 * builds a paragraph with two clickable, red, underlined spans. onClick switches on the tapped
 * view's id: three ids swap a child fragment into the fragment_about container and add a
 * back-stack entry, and the others start intents for dialling, web pages, e-mail and maps. The
 * navigation case uses the activity field, so it relies on onCreateView having set it.
 */
package about;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.welcome.WelcomePagerFragment;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;

import java.util.Locale;

public class AboutFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView by casting getActivity(); the cast throws ClassCastException if the host
     * is not a ListActivity.
     */
    ListActivity activity;
    View rootView;

    @Override
    public void onClick(View view) {
        // Every case ends in return, so no case falls through; an id with no case reaches default
        // and the tap does nothing.
        switch (view.getId()) {
            case R.id.about_app_button:
                Fragment welcomePagerFragment = new WelcomePagerFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideFirst", true);
                // Arguments have to be attached before the transaction adds the fragment; the
                // bundle carries hideFirst as true for WelcomePagerFragment.
                welcomePagerFragment.setArguments(bundle);
                FragmentTransaction welcomeTransaction = getFragmentManager().beginTransaction();
                // replace removes whatever fragment fills fragment_about, and addToBackStack lets
                // the back button undo the swap and bring the previous fragment back.
                welcomeTransaction.replace(R.id.fragment_about, welcomePagerFragment);
                welcomeTransaction.addToBackStack(null);
                welcomeTransaction.commit();
                return;
            case R.id.ellevia_more:
                UnderdrawingsFragment underdrawingsFragment = new UnderdrawingsFragment();
                FragmentTransaction underdrawingsTransaction = getFragmentManager().beginTransaction();
                underdrawingsTransaction.replace(R.id.fragment_about, underdrawingsFragment);
                underdrawingsTransaction.addToBackStack(null);
                underdrawingsTransaction.commit();
                return;
            case R.id.about_place:
                PlaceFragment placeFragment = new PlaceFragment();
                FragmentTransaction placeTransaction = getFragmentManager().beginTransaction();
                placeTransaction.replace(R.id.fragment_about, placeFragment);
                placeTransaction.addToBackStack(null);
                placeTransaction.commit();
                return;
            case R.id.phone:
                // If no app handles ACTION_DIAL, the exception is swallowed here and the tap does
                // nothing.
                try {
                    // ACTION_DIAL only opens the dialler with the number filled in, so the user
                    // still has to start the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:5550100"));
                    startActivity(dialIntent);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    return;
                }
            case R.id.ng_link:
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("http://www.gallery.example"));
                startActivity(webIntent);
                return;
            case R.id.mail:
                // EXTRA_EMAIL expects a String array even for a single address, and the text/plain
                // type limits the chooser to apps that accept plain text.
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("text/plain");
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@gallery.example"});
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Očím skryté");
                // createChooser makes the system ask which app to send with on each tap instead of
                // reusing a default.
                startActivity(Intent.createChooser(mailIntent, "Send Email"));
                return;
            case R.id.children:
                Intent childrenIntent = new Intent(Intent.ACTION_VIEW);
                childrenIntent.setData(Uri.parse("https://www.facebook.com/examplekids/?fref=ts"));
                startActivity(childrenIntent);
                return;
            case R.id.insta:
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                instagramIntent.setData(Uri.parse("https://www.instagram.com/examplegallery/?hl=cs"));
                startActivity(instagramIntent);
                return;
            case R.id.prague:
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse("https://www.facebook.com/examplegallery/"));
                startActivity(facebookIntent);
                return;
            case R.id.navigation:
                // Locale.ENGLISH keeps a dot as the decimal separator, because under a comma
                // locale such as German %f would print 50,092072 and break the geo URI. %f gives
                // six decimals, so this yields geo:50.092072,14.423930?q=.
                String geoUri = String.format(Locale.ENGLISH, "geo:%f,%f?q=", 50.092072d, 14.42393d);
                // Uri.encode percent-encodes the spaces and comma in the address, so the whole
                // address stays one value of the q parameter.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri + Uri.encode("Example Street 1, Example City")));
                // Uses the activity field rather than the fragment's own startActivity, so this
                // case depends on onCreateView having run.
                this.activity.startActivity(mapIntent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.about_main, viewGroup, false);
        // The toolbar and bottom bar belong to the activity and are shared with other screens, so
        // this screen makes them visible again when it is built.
        getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.toolbarBottomWrap).setVisibility(View.VISIBLE);
        this.activity = (ListActivity) getActivity();
        ((TextView) this.activity.findViewById(R.id.toolbar_text)).setText(R.string.info);
        // Every tap target below shares this fragment as its listener and onClick tells them apart
        // only by id, so a view registered here reacts only if onClick has a case for its id.
        RelativeLayout aboutAppButton = this.rootView.findViewById(R.id.about_app_button);
        View elleviaMore = this.rootView.findViewById(R.id.ellevia_more);
        RelativeLayout aboutPlaceButton = this.rootView.findViewById(R.id.about_place);
        aboutAppButton.setOnClickListener(this);
        elleviaMore.setOnClickListener(this);
        aboutPlaceButton.setOnClickListener(this);
        this.rootView.findViewById(R.id.navigation).setOnClickListener(this);
        TextView phoneText = this.rootView.findViewById(R.id.phone);
        TextView linkText = this.rootView.findViewById(R.id.ng_link);
        TextView pragueText = this.rootView.findViewById(R.id.prague);
        TextView childrenText = this.rootView.findViewById(R.id.children);
        TextView fondsText = this.rootView.findViewById(R.id.fonds_link);
        TextView instaText = this.rootView.findViewById(R.id.insta);
        TextView mailText = this.rootView.findViewById(R.id.mail);
        ((TextView) this.rootView.findViewById(R.id.version)).setText(String.format(getString(R.string.version_label), 32, "2.2"));
        phoneText.setOnClickListener(this);
        linkText.setOnClickListener(this);
        pragueText.setOnClickListener(this);
        childrenText.setOnClickListener(this);
        instaText.setOnClickListener(this);
        mailText.setOnClickListener(this);
        fondsText.setOnClickListener(this);
        ClickableSpan technologySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The language check's result is not used.
                AboutFragment.this.getActivity().getResources().getConfiguration().locale.getLanguage().equals("cs");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gallery.example/news/technology-project/"));
                AboutFragment.this.startActivity(intent);
            }
        };
        ClickableSpan eshopSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Chooses between two pages by the language code of the current configuration; any
                // language other than cs gets the second page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AboutFragment.this.getActivity().getResources().getConfiguration().locale.getLanguage().equals("cs") ? "http://www.gallery.example/e-shop" : "http://www.gallery.example/en/e-shop"));
                AboutFragment.this.startActivity(intent);
            }
        };
        // Each link text gets three spans over its full length: the click handler, the colour and
        // the underline.
        SpannableString technologyLink = new SpannableString(getString(R.string.historical_technology_link));
        // Text typed at either edge does not join the link.
        technologyLink.setSpan(technologySpan, 0, technologyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        technologyLink.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ng_red)), 0, technologyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        technologyLink.setSpan(new UnderlineSpan(), 0, technologyLink.length(), 0);
        SpannableString publicationLink = new SpannableString(getString(R.string.publication_link));
        publicationLink.setSpan(eshopSpan, 0, publicationLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        publicationLink.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ng_red)), 0, publicationLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        publicationLink.setSpan(new UnderlineSpan(), 0, publicationLink.length(), 0);
        // The paragraph is built in order from the intro resource, the technology link, the
        // continuation text and the publication link; append keeps the spans of the
        // SpannableStrings.
        TextView aboutAppText = this.rootView.findViewById(R.id.about_app_text);
        aboutAppText.setText(R.string.about_app);
        aboutAppText.append(technologyLink);
        aboutAppText.append(getString(R.string.about_app_second_continue));
        aboutAppText.append(publicationLink);
        // Without LinkMovementMethod the TextView would draw the ClickableSpans but never pass
        // taps to their onClick.
        aboutAppText.setMovementMethod(LinkMovementMethod.getInstance());
        return this.rootView;
    }
}
