/*
 * Opens the private "prefs" SharedPreferences each time it is called. It fits wherever a Callable
 * source is expected, such as PrefsBuilder.build.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * Gives the app's "prefs" file, the one the splash and list screens use.
 */
final class PrefsSource implements Callable<SharedPreferences> {

    /**
     * Only used to open the preferences file; call may run any number of times.
     */
    private final Context context;

    PrefsSource(Context context) {
        this.context = context;
    }

    @Override
    public SharedPreferences call() {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
}
