/*
 * Process-wide registries behind synchronized static getters: one LineupCache for each league and
 * team pair, made on first request, and one ImageRequestQueue for the whole app.
 */
package repository;

import android.content.Context;

import app.net.ImageRequestQueue;

import data.LineupCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the lineup cache of each team and the one image queue of the app.
 */
public class LineupRepositoryFactory {

    /** The lineup caches, by league and team. */
    private static final Map<String, LineupCache> lineupCaches = new HashMap<String, LineupCache>();

    private static ImageRequestQueue imageRequestQueue = null;

    public static synchronized LineupCache getLineupCache(String leagueId, String teamId) {
        // Example: league 1, team 101 gives League-1-Team-101, the prefix of the cached file names
        // in AppSessionTest.
        final String key = "League-" + leagueId + "-Team-" + teamId;
        LineupCache cache = lineupCaches.get(key);
        if (cache == null) {
            cache = new LineupCache();
            lineupCaches.put(key, cache);
        }
        return cache;
    }

    public static synchronized ImageRequestQueue getImageRequestQueue(Context context) {
        if (imageRequestQueue == null) {
            // Made on the first call and kept; later calls get it back whatever context they pass.
            imageRequestQueue = new ImageRequestQueue(context);
        }
        return imageRequestQueue;
    }
}
