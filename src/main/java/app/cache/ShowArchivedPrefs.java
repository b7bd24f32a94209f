package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The key carries the class's canonical name to avoid clashes in the default preferences file.
 * Renaming or moving the class loses the stored value.
 */
public class ShowArchivedPrefs {

    /** The key used to access the 'ShowArchived' value. */
    private static final String SHOW_ARCHIVED_KEY =
            ShowArchivedPrefs.class.getCanonicalName() + ".showArchived";

    /** The single instance. */
    private static ShowArchivedPrefs instance = null;

    /** Shared preferences file. */
    private SharedPreferences prefs;

    /** Initialize shared preferences. */
    private ShowArchivedPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Get the singleton instance. */
    public static synchronized ShowArchivedPrefs getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is used. Contexts passed later are ignored.
            instance = new ShowArchivedPrefs(context);
        }
        return instance;
    }

    /** Removes the 'ShowArchived' value. */
    public synchronized void clear() {
        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        edit.remove(SHOW_ARCHIVED_KEY);
        // apply() updates memory at once and writes to disk later, so isShowArchived sees the
        // change immediately.
        edit.apply();
    }

    /** Return the 'ShowArchived' flag, false if not set. */
    public synchronized boolean isShowArchived() {
        return prefs.getBoolean(SHOW_ARCHIVED_KEY, false);
    }

    /** Set the 'ShowArchived' flag. */
    public synchronized void setShowArchived(boolean value) {
        SharedPreferences.Editor edit = prefs.edit();               // Edit the shared prefs.
        edit.putBoolean(SHOW_ARCHIVED_KEY, value);
        edit.apply();
    }

}
