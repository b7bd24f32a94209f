/*
 * Maps game ids to player arrays. Every method locks the instance, so request threads and the UI
 * can share one cache.
 */
package data;

import app.model.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * The lineups of one team's games, kept in memory for the life of the process.
 */
public class LineupCache {

    /** The players of each game, by game id. */
    private final Map<String, Player[]> lineups = new HashMap<String, Player[]>();

    /** Returns the game's players, or null when they are not cached. */
    public synchronized Player[] get(String gameId) {
        return lineups.get(gameId);
    }

    public synchronized void put(String gameId, Player[] players) {
        // A second put for the same game replaces the earlier players.
        lineups.put(gameId, players);
    }

    public synchronized void clear() {
        lineups.clear();
    }
}
