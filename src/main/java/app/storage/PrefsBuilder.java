/*
 * Gets SharedPreferences by calling the given source and passes on any exception it throws.
 */
package app.storage;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefsBuilder {

    public static SharedPreferences build(Callable<SharedPreferences> source) throws Exception {
        return source.call();
    }

}
