/*
 * Builds one process-wide SharedPreferences through PrefsBuilder on first call, under a lock on
 * SharedPreferences.class, and returns that same instance afterwards.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.PrefsBuilder;

public final class PrefsHolder {

    private static SharedPreferences prefs;

    public static SharedPreferences getPreferences(Context context) throws Exception {
        synchronized (SharedPreferences.class) {
            if (prefs == null) {
                prefs = PrefsBuilder.build(new PrefsSource(context));
            }
            return prefs;
        }
    }

}
