/*
 * Keeps the user's teams and which one is current, loading them from the default shared
 * preferences once, when the singleton is built, and writing them back after every change. Each
 * change runs under the instance lock and calls save before the lock is released. Observers are
 * told afterwards, outside the lock, from a copy of the list, so a callback may add or remove
 * observers or call back into the session. A team change also clears DivisionPrefs and
 * SelectionPrefs before any observer hears of it.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.model.Team;
import app.model.User;
import exception.DataParseException;
import repository.LineupRepositoryFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user's teams, the current one among them and their coach logins, kept in the app's
 * preferences. Observers are told when the current team or the stored data change.
 */
public class AppSession {

    /** The logging tag for this class. */
    private static final String TAG = AppSession.class.getName();

    /** Key of the teams, a JSON array of Team.toJson objects. */
    private static final String teamsKey = AppSession.class.getCanonicalName() + ".teams";

    /** Key of the current team's position in the teams. */
    private static final String currentKey = AppSession.class.getCanonicalName() + ".current";

    /** Told of changes to the session; each screen overrides what it uses. */
    public interface NewsObserver {
        default void onTeamChanged(Team team) {
        }

        default void onDataChanged() {
        }
    }

    /** The single instance. */
    private static AppSession instance = null;

    private final Context context;
    private final SharedPreferences prefs;
    private final ArrayList<Team> teams = new ArrayList<>();
    private final ArrayList<NewsObserver> observers = new ArrayList<>();
    private Team currentTeam = null;

    private AppSession(Context context) {
        // Only the application context is kept, so the singleton holds on to no activity that
        // called getInstance.
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        try {
            // With nothing saved this parses "[]" and leaves teams empty. A parse failure ends the
            // loop: teams read before it stay, and the rest are not loaded.
            JSONArray saved = new JSONArray(prefs.getString(teamsKey, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                teams.add(Team.fromJson(saved.getJSONObject(i)));
            }
        } catch (JSONException | DataParseException e) {
            Log.e(TAG, "Could not read the saved teams", e);
        }
        // Example: three saved teams and a stored position of 1 make the second team current. With
        // no teams, the default 0 is not below a size of 0, so currentTeam stays null.
        int current = prefs.getInt(currentKey, 0);
        if (current < teams.size()) {
            currentTeam = teams.get(current);
        }
    }

    /** Get the singleton instance. */
    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            instance = new AppSession(context);
        }
        return instance;
    }

    public synchronized Team getCurrentTeam() {
        return currentTeam;
    }

    public synchronized boolean hasTeam() {
        return currentTeam != null;
    }

    public synchronized ArrayList<Team> getTeams() {
        return new ArrayList<>(teams);
    }

    public synchronized Team findTeam(String teamId) {
        for (Team team : teams) {
            if (team.getTeamId().equals(teamId)) {
                return team;
            }
        }
        return null;
    }

    /** Adds the team, or replaces the one equal to it, and makes it current if asked. */
    public void store(Context context, Team team, boolean makeCurrent) {
        synchronized (this) {
            // indexOf uses Team.equals, so a team equal to a stored one replaces it in place and
            // keeps its position.
            int index = teams.indexOf(team);
            if (index >= 0) {
                teams.set(index, team);
            } else {
                teams.add(team);
            }
            // The team becomes current when asked, when there was no current team, or when it
            // replaces the current team, so currentTeam is never left on a replaced object.
            if (makeCurrent || currentTeam == null || currentTeam.equals(team)) {
                currentTeam = team;
            }
            save();
        }
        notifyDataChanged();
        // This compares identity. It is true whenever the step above assigned this object, so
        // refreshing the current team's data also sends observers a team change.
        if (currentTeam == team) {
            notifyTeamChanged();
        }
    }

    /** Makes one of the stored teams the current team. The current team changes nothing. */
    public void setCurrentTeam(Team team) {
        synchronized (this) {
            // An equal copy counts as the current team here. team must not be null, because equals
            // is called on it.
            if (team.equals(currentTeam)) {
                return;
            }
            currentTeam = team;
            save();
        }
        notifyTeamChanged();
    }

    public void storeCoachLogin(Team team, User user) {
        synchronized (this) {
            team.setCoach(user);
            save();
        }
        notifyDataChanged();
    }

    /** Drops the team's coach login and the data fetched under it. */
    public void logoutCoach(Team team) {
        synchronized (this) {
            team.setCoach(null);
            save();
        }
        // The cached responses, images and lineups of this league and team are cleared outside the
        // lock, before observers hear of the logout.
        String leagueId = team.getDivision().getLeague().getId();
        new JsonCache.CacheDeleteTask(context, leagueId, team.getTeamId()).execute();
        new TeamCache.ImageCacheClearTask(context, leagueId, team.getTeamId()).execute();
        LineupRepositoryFactory.getLineupCache(leagueId, team.getTeamId()).clear();
        notifyDataChanged();
    }

    public synchronized boolean hasCoachLogin() {
        // True when at least one stored team has a coach set.
        return getCoachTeamCount() > 0;
    }

    public synchronized int getCoachTeamCount() {
        int count = 0;
        for (Team team : teams) {
            if (team.hasCoach()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void addObserver(NewsObserver observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(NewsObserver observer) {
        observers.remove(observer);
    }

    /**
     * The divisions and teams picked on the pages belong to the old team's league, so they are
     * dropped before the observers hear of the new team.
     */
    private void notifyTeamChanged() {
        DivisionPrefs.getInstance(context).clear();
        SelectionPrefs.getInstance(context).clear();
        Team team = getCurrentTeam();
        // Iterating a copy means an observer that removes itself during its callback does not
        // disturb the loop.
        for (NewsObserver observer : observersCopy()) {
            observer.onTeamChanged(team);
        }
    }

    private void notifyDataChanged() {
        for (NewsObserver observer : observersCopy()) {
            observer.onDataChanged();
        }
    }

    private synchronized ArrayList<NewsObserver> observersCopy() {
        return new ArrayList<>(observers);
    }

    /** Writes the teams and the current team's position to the preferences. */
    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (Team team : teams) {
                saved.put(team.toJson());
            }
        } catch (JSONException e) {
            Log.e(TAG, "Could not save the teams", e);
            return;
        }
        // A null current team, or one not in teams, gives indexOf -1 and stores position 0. apply
        // writes to disk in the background.
        prefs.edit().putString(teamsKey, saved.toString()).putInt(currentKey, Math.max(0, teams.indexOf(currentTeam))).apply();
    }
}
