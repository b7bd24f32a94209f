package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keys carry this class's canonical name, so they stay apart from DivisionPrefs keys in the same
 * default preferences file. Renaming the class loses stored values.
 */
public class SelectionPrefs {

    /** Key used to access the division ID value. */
    private static final String divisionIdKey =
            SelectionPrefs.class.getCanonicalName() + ".divisionId";

    /** Key used to access the division name value. */
    private static final String divisionNameKey =
            SelectionPrefs.class.getCanonicalName() + ".divisionName";

    /** Key used to access the team ID value. */
    private static final String teamIdKey =
            SelectionPrefs.class.getCanonicalName() + ".teamId";

    /** Key used to access the team name value. */
    private static final String teamNameKey =
            SelectionPrefs.class.getCanonicalName() + ".teamName";

    /** The single instance. */
    private static SelectionPrefs instance = null;

    /** Shared preferences file. */
    private SharedPreferences prefs;

    /** Initialize shared preferences. */
    private SelectionPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Get the singleton instance. */
    public static synchronized SelectionPrefs getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is used. Contexts passed later are ignored.
            instance = new SelectionPrefs(context);
        }
        return instance;
    }

    /** Removes the stored division and team values. */
    public synchronized void clear() {

        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        edit.remove(divisionIdKey);
        edit.remove(divisionNameKey);
        edit.remove(teamIdKey);
        edit.remove(teamNameKey);
        // All four removals are applied together as one batch.
        edit.apply();
    }

    public synchronized String getDivisionId(String defaultId) {
        // The default is returned only when the key is absent.
        return prefs.getString(divisionIdKey, defaultId);
    }

    public synchronized String getDivisionName(String defaultName) {
        return prefs.getString(divisionNameKey, defaultName);
    }

    public synchronized String getTeamId(String defaultId) {
        return prefs.getString(teamIdKey, defaultId);
    }

    public synchronized String getTeamName(String defaultName) {
        return prefs.getString(teamNameKey, defaultName);
    }

    /** Register a selected division ID and name. */
    public synchronized void setDivision(String divisionId, String divisionName) {

        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        // ID and name go in one apply, so readers never see one updated without the other. Passing
        // null removes that key.
        edit.putString(divisionIdKey, divisionId);
        edit.putString(divisionNameKey, divisionName);
        edit.apply();
    }

    /** Register a selected team ID and name. */
    public synchronized void setTeam(String teamId, String teamName) {

        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        // ID and name go in one apply. A null value removes its key rather than storing null.
        edit.putString(teamIdKey, teamId);
        edit.putString(teamNameKey, teamName);
        edit.apply();
    }

}
