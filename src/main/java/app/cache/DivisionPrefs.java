package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keys carry this class's own name, so these division values are separate from SelectionPrefs'
 * division values.
 */
public class DivisionPrefs {

    /** Key used to access the division ID value. */
    private static final String divisionIdKey =
            DivisionPrefs.class.getCanonicalName() + ".divisionId";

    /** Key used to access the division name value. */
    private static final String divisionNameKey =
            DivisionPrefs.class.getCanonicalName() + ".divisionName";

    /** The single instance. */
    private static DivisionPrefs instance = null;

    /** Shared preferences file. */
    private SharedPreferences prefs;

    /** Initialize shared preferences. */
    private DivisionPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Get the singleton instance. */
    public static synchronized DivisionPrefs getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is used. Contexts passed later are ignored.
            instance = new DivisionPrefs(context);
        }
        return instance;
    }

    /** Removes the stored division values. */
    public synchronized void clear() {

        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        edit.remove(divisionIdKey);
        edit.remove(divisionNameKey);
        edit.apply();
    }

    public synchronized String getDivisionId(String defaultId) {
        return prefs.getString(divisionIdKey, defaultId);
    }

    public synchronized String getDivisionName(String defaultName) {
        return prefs.getString(divisionNameKey, defaultName);
    }

    /** Register a selected division ID and name. */
    public synchronized void setDivision(String divisionId, String divisionName) {

        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        // ID and name go in one apply, so they change together. A null value removes its key.
        edit.putString(divisionIdKey, divisionId);
        edit.putString(divisionNameKey, divisionName);
        edit.apply();
    }
}
