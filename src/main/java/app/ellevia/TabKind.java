/*
 * Maps each side name to a string resource. TabKind.valueOf on a JSON key gives the constant, and
 * getLabel resolves the localized text through a Context.
 */
package app.ellevia;

import android.content.Context;

import com.taldavel.natgallery.R;

/**
 * The sides of a painting, named as the keys in Details.json and Ellevia.json.
 */
public enum TabKind {
    Front(R.string.tab_kind_front),
    Back(R.string.tab_kind_back),
    Infrared(R.string.tab_kind_infrared),
    Xray(R.string.tab_kind_xray);

    /**
     * A string resource id, resolved only when getLabel is called.
     */
    private final int label;

    TabKind(int label) {
        this.label = label;
    }

    public String getLabel(Context context) {
        return context.getString(label);
    }
}
