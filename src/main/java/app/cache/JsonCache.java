package app.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers and tasks. Files live directly in the app cache directory, named by the
 * caller.
 */
public abstract class JsonCache {

    /** The logging tag for this class. */
    private static final String TAG = JsonCache.class.getName();

    public interface CacheCallback {
        /** Called with the cached JSON response object, or null if not found or error. */
        void onResult(JSONObject cachedResponse);
    }

    /**
     * Reads the JSON data for some request from the cache.
     */
    public static void readFromCache(Context context, String file, CacheCallback callback) {
        // The file is read on a background thread, and the callback runs later on the main thread.
        // execute() must be called on the main thread.
        Log.d(TAG, "Read JSON response from cache file: " + file);
        new CacheReadTask(context, file, callback).execute();
    }

    /**
     * Writes the JSON data for some request to the cache.
     */
    public static void writeToCache(Context context, String file, JSONObject response) {
        Log.d(TAG, "Save JSON response to cache file: " + file);
        // Returns at once. A failed write is only logged and is not reported to the caller.
        new CacheWriteTask(context, file, response).execute();
    }

    /**
     * The AsyncTask used to read Json data from the cache.
     */
    private static class CacheReadTask extends AsyncTask<Void, Integer, JSONObject> {

        private Context context;
        private String file;
        private CacheCallback callback;

        /** Initialize the task. */
        CacheReadTask(Context context, String file, CacheCallback callback) {
            this.context = context;
            this.file = file;
            this.callback = callback;
        }

        /** Reads from the cache file. Returns the JSON object if found, or null. */
        protected JSONObject readCacheFile(Void... params) {

            final File cacheDir = context.getCacheDir();
            final File cacheFile = new File(cacheDir, file);

            if (cacheFile.exists()) {
                try {
                    // Read the entire file into a string and decode as a JSON object.
                    final BufferedReader fileReader = new BufferedReader(new FileReader(cacheFile));
                    final StringBuilder fileContents = new StringBuilder();
                    try {
                        // readLine drops line breaks. This does not change JSON written by
                        // toString(), which contains no raw newlines.
                        for (String line = fileReader.readLine(); line != null; line = fileReader.readLine()) {
                            fileContents.append(line);
                        }
                    }
                    finally {
                        // Closed in finally so the reader is released even if a read fails.
                        fileReader.close();
                    }
                    final String result = fileContents.toString();
                    Log.d(TAG, "Finished reading the cache file");

                    // A file that is not a JSON object gives null, the same as a missing file.
                    return new JSONObject(result);

                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Error reading JSON response from cache", e);
                }
            }
            else {
                Log.d(TAG, "The cache file does not exist");
            }

            Log.d(TAG, "Could not find the response in the cache");
            return null;
        }

        /** Delivers the result to the callback. */
        protected void deliverResult(JSONObject result) {
            // Receives null for a missing, unreadable or invalid file, so callbacks must handle
            // null.
            callback.onResult(result);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            return readCacheFile(params);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            deliverResult(result);
        }
    }

    /**
     * The AsyncTask used to write Json data to the cache.
     */
    private static class CacheWriteTask extends AsyncTask<Void, Integer, Void> {

        private Context context;
        private String file;
        private JSONObject json;

        /** Initialize the task. */
        CacheWriteTask(Context context, String file, JSONObject response) {
            this.file = file;
            this.context = context;
            this.json = response;
        }

        /** Write the response object to the cache file. */
        protected Void writeCacheFile(Void... params) {

            // Write the response to a cache file.
            final File cacheDir = context.getCacheDir();
            final File cacheFile = new File(cacheDir, file);

            try {
                // FileWriter truncates any existing file. A write that fails partway leaves a
                // partial file, which a later read reports as null.
                final FileWriter fileWriter = new FileWriter(cacheFile);
                try {
                    fileWriter.write(json.toString());
                }
                finally {
                    try {
                        fileWriter.flush();
                    }
                    finally {
                        fileWriter.close();
                    }
                }

            } catch (IOException e) {
                Log.e(TAG, "Error saving JSON response to cache", e);
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return writeCacheFile(params);
        }
    }

    /**
     * A class that deletes the JSON cache files of a league's team.
     * Should be executed in a background thread, NOT in the UI thread. Deleting a large number
     * of cache files could take some time.
     */
    static class CacheDeleteTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private String leagueId;
        private String teamId;

        /**
         * Initialize the cache delete task.
         */
        CacheDeleteTask(Context context, String leagueId, String teamId) {
            this.context = context;
            this.leagueId = leagueId;
            this.teamId = teamId;
        }

        /**
         * Delete the cache files whose names start with the league and team prefix.
         */
        protected Void deleteMatchingFiles(Void... params) {
            final File cacheDir = context.getCacheDir();

            // Matching is by plain prefix, so team "1" also matches files named for team "12".
            final String prefix = "League-" + leagueId + "-Team-" + teamId;

            for (File file : cacheDir.listFiles()) {
                // Only regular files are deleted. The TeamCache directory with the same name
                // prefix is skipped.
                if (file.isFile()) {
                    final String filename = file.getName();
                    if (filename.startsWith(prefix)) {
                        // A failed delete is logged, and the loop goes on with the other files.
                        if (file.delete()) {
                            Log.d(TAG, "Deleted a cache file: " + file.getName());
                        } else {
                            Log.e(TAG, "Failed to delete file a cache file: " + file.getName());
                        }
                    }
                }
            }
            return null;
        }

        /** Called in background thread to delete cache files. */
        @Override
        protected Void doInBackground(Void... params) {
            return deleteMatchingFiles(params);
        }
    }
}
