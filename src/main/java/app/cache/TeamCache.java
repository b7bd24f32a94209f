package app.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

public class TeamCache {

    /** The logging tag for this class. */
    private static final String TAG = TeamCache.class.getName();

    /** The cache directory for the team. */
    private File directory;

    /** Initialize the cache. */
    public TeamCache(Context context, String leagueId, String teamId) {
        // Touches the file system in the constructor. The directory may still be missing if
        // creating it failed.
        directory = createDirectory(context, leagueId, teamId);
    }

    /** Returns the team's cache directory, creating it if needed. */
    private static File createDirectory(Context context, String leagueId, String teamId) {

        final File cacheDir = context.getCacheDir();
        // Same name as the JsonCache file prefix. Keep both in step when changing the format.
        final String dirName = "League-" + leagueId + "-Team-" + teamId;
        final File directory = new File(cacheDir, dirName);
        if (!directory.exists()) {
            Log.d(TAG, "Team cache directory does not exit. Create it now: " + dirName);
            // The failure is only logged. The returned File then points at a directory that does
            // not exist.
            if (!directory.mkdirs()) {
                Log.e(TAG, "Failed to create cache directory");
            }
        }
        else {
            Log.d(TAG, "Team cache directory already exists: " + dirName);
        }
        return directory;
    }

    /**
     * A class that clears the entire contents of the image file cache.
     * Should be executed in a background thread, NOT in the UI thread. Deleting a large number
     * of cache files could take some time.
     */
    static class ImageCacheClearTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private String leagueId;
        private String teamId;

        /**
         * Initialize the cache delete task.
         */
        ImageCacheClearTask(Context context, String leagueId, String teamId) {
            this.context = context;
            this.leagueId = leagueId;
            this.teamId = teamId;
        }

        /**
         * Delete all files in the team's cache directory, then the directory itself.
         */
        protected Void clearImages(Void... params) {

            final File cacheDir = context.getCacheDir();
            final String dirName = "League-" + leagueId + "-Team-" + teamId;
            final File directory = new File(cacheDir, dirName);
            if (directory.exists()) {
                Log.d(TAG, "Image cache directory exists. Delete all files");
                boolean filesOK = true;
                // Only direct children are deleted. A non-empty subdirectory fails to delete and
                // sets filesOK to false.
                for (File file : directory.listFiles()) {
                    if (!file.delete()) {
                        filesOK = false;
                        Log.e(TAG, "Failed to delete file from image cache");
                    }
                }

                // File.delete fails on a non-empty directory, so it is tried only when every child
                // was removed.
                if (filesOK && !directory.delete()) {
                    Log.e(TAG, "Failed to delete image cache directory");
                }
            }
            else {
                Log.d(TAG, "Image cache directory does not exist. Nothing to delete");
            }

            return null;
        }

        /** Called in background thread to delete cache files. */
        @Override
        protected Void doInBackground(Void... params) {
            return clearImages(params);
        }
    }

}
