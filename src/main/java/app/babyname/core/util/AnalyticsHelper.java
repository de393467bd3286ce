package app.babyname.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's shared preferences, with one editor, shared by all screens.
 */
public final class AnalyticsHelper {

    public static AnalyticsHelper instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /**
     * Turns on the debug logging of preference reads and writes.
     */
    public boolean logEnabled;

    private AnalyticsHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        editor = preferences.edit();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
    }

    public static AnalyticsHelper getInstance(Context context) {
        init(context);
        return instance;
    }
}
