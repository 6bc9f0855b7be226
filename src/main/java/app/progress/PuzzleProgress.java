/*
 * Keeps one boolean per puzzle in the private "prefs" file under a prefix plus the index, such as
 * "puzzleCompleted3". A key that was never written reads as false. Writes use apply: the value is
 * visible to later reads at once, while the disk write happens in the background.
 */
package app.progress;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which puzzle tabs are solved and unlocked, kept in the app's preferences so that progress
 * survives a restart.
 */
public class PuzzleProgress {

    private static SharedPreferences getPreferences(Context context) {
        // Opens the same "prefs" file that PrefsSource opens, so both share their keys.
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static boolean isCompleted(Context context, int index) {
        return getPreferences(context).getBoolean("puzzleCompleted" + index, false);
    }

    public static boolean isUnlocked(Context context, int index) {
        return getPreferences(context).getBoolean("puzzleUnlocked" + index, false);
    }

    public static void setCompleted(Context context, int index) {
        getPreferences(context).edit().putBoolean("puzzleCompleted" + index, true).apply();
    }

    public static void setUnlocked(Context context, int index) {
        getPreferences(context).edit().putBoolean("puzzleUnlocked" + index, true).apply();
    }

    /**
     * Makes the tab unsolved again; its unlock stays.
     */
    public static void reset(Context context, int index) {
        // Removing the key makes isCompleted fall back to its default of false.
        getPreferences(context).edit().remove("puzzleCompleted" + index).apply();
    }
}
