/*
 * Extracts one side of a match record from the flat schedule JSON, where home and away data sit
 * side by side under prefixed keys. parseHome and parseAway only choose the key names and pass
 * them to parseTeam. parseTeam reads each field in its own try block, so one missing or malformed
 * field never stops the rest. Every failed field is logged and given a fallback: each array holds
 * a possibly empty list of player names and no field is left null.
 */
package app.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a team participating in a match.  It only contains the team metadata
 * (like name, ID, cards), not information about the overall match (like timestamp).
 */
public class MatchTeam {
	
	private static final String TAG = MatchTeam.class.getName();
	
	private String teamId;
	private String teamName;
	private String score;
	private UniformDrawable uniform;
	private String[] scorers;
	private String[] yellowCards;
	private String[] redCards;
	private String[] suspensions;
	private String[] shutouts;
	/**
	 * Read by Match.containsTeamId, which ignores a team whose lineup flag is false.
	 */
	private boolean lineup;
	
	private MatchTeam() {}
	
	static MatchTeam parseAway(JSONObject json) {
		// Arguments are positional and must stay in parseTeam's parameter order: id, name,
		// uniform, score, scorers, yellow, red, suspensions, shutout, lineup.
		return parseTeam(
				json,
				"awayteamid",
				"awayteamname",
				"awayteamuniform",
				"awayteamscore",
				"awayteamscorers",
				"awayteamyellow",
				"awayteamred",
				"awayteamsuspensions",
				"awayshutout",
				"awayteamlineup"
				);
	}
	
	private static MatchTeam parseTeam(JSONObject json, String teamIdKey, String teamNameKey, String uniformKey, String scoreKey, String scorersKey, String yellowCardsKey, String redCardsKey, String suspensionsKey, String shutoutKey, String lineupKey) {
		MatchTeam m = new MatchTeam();
		try {
			m.teamId = json.getString(teamIdKey);
		} catch (JSONException e) {
			Log.w(TAG, "No '" + teamIdKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.teamId = "";
		}
		try {
			m.teamName = json.getString(teamNameKey);
		} catch (JSONException e) {
			Log.w(TAG, "No '" + teamNameKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.teamName = "";
		}
		try {
			String uniform = json.getString(uniformKey);
			// A missing uniform key falls through to the no-argument UniformDrawable constructor
			// in the catch, so getUniform always has a drawable to return.
			m.uniform = new UniformDrawable(uniform);
		} catch (JSONException e) {
			Log.w(TAG, "No '" + uniformKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.uniform = new UniformDrawable();
		}
		try {
			m.score = json.getString(scoreKey);
		} catch (JSONException e) {
			Log.w(TAG, "No '" + scoreKey + "' field in SchedulesAndResults JSON object: " + json, e);
			// The score falls back to "0" rather than "", unlike the other strings; Match.hasScore
			// only checks for blank text, so this fallback makes it report true.
			m.score = "0";
		}
		try {
			JSONArray scorers = json.getJSONArray(scorersKey);
			m.scorers = new String[scorers.length()];
			// Each scorer entry must be an object with a 'name' string, and only the name is kept,
			// so a player who scored twice appears twice. Any bad entry throws out of the loop and
			// the catch discards the whole list.
			for (int i = 0; i < scorers.length(); ++i) {
				JSONObject scorer = scorers.getJSONObject(i);
				m.scorers[i] = scorer.getString("name");
			}
		} catch (JSONException e) {
			Log.w(TAG, "Invalid '" + scorersKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.scorers = new String[0];
		}
		// Yellow cards
		try {
			// The yellow, red, suspension and shutout lists follow the same pattern as scorers:
			// names only, and the whole list is kept or dropped together.
			JSONArray cards = json.getJSONArray(yellowCardsKey);
			m.yellowCards = new String[cards.length()];
			for (int i = 0; i < cards.length(); ++i) {
				JSONObject card = cards.getJSONObject(i);
				m.yellowCards[i] = card.getString("name");
			}
		} catch (JSONException e) {
			Log.w(TAG, "Invalid '" + yellowCardsKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.yellowCards = new String[0];
		}
		// Red cards
		try {
			JSONArray cards = json.getJSONArray(redCardsKey);
			m.redCards = new String[cards.length()];
			for (int i = 0; i < cards.length(); ++i) {
				JSONObject card = cards.getJSONObject(i);
				m.redCards[i] = card.getString("name");
			}
		} catch (JSONException e) {
			Log.w(TAG, "Invalid '" + redCardsKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.redCards = new String[0];
		}
		// Suspensions
		try {
			JSONArray cards = json.getJSONArray(suspensionsKey);
			m.suspensions = new String[cards.length()];
			for (int i = 0; i < cards.length(); ++i) {
				JSONObject card = cards.getJSONObject(i);
				m.suspensions[i] = card.getString("name");
			}
		} catch (JSONException e) {
			Log.w(TAG, "Invalid '" + suspensionsKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.suspensions = new String[0];
		}
		// Shutouts
		try {
			JSONArray shutouts = json.getJSONArray(shutoutKey);
			m.shutouts = new String[shutouts.length()];
			for (int i = 0; i < shutouts.length(); ++i) {
				JSONObject shutout = shutouts.getJSONObject(i);
				m.shutouts[i] = shutout.getString("name");
			}
		} catch (JSONException e) {
			Log.w(TAG, "Invalid '" + shutoutKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.shutouts = new String[0];
		}
		// Lineup
		try {
			// getBoolean needs a value it can read as a boolean; anything else lands in the catch
			// and the team is treated as not in the lineup.
			m.lineup = json.getBoolean(lineupKey);
		} catch (JSONException e) {
			Log.w(TAG, "No '" + lineupKey + "' field in SchedulesAndResults JSON object: " + json, e);
			m.lineup = false;
		}

		return m;
	}
	
	static MatchTeam parseHome(JSONObject json) {
		return parseTeam(
				json,
				"hometeamid",
				"hometeamname",
				"hometeamuniform",
				"hometeamscore",
				"hometeamscorers",
				"hometeamyellow",
				"hometeamred",
				"homesuspensions",
				"homeshutout",
				"hometeamlineup"
				);
	}
	
	public String[] getScorers() {
		return scorers;
	}

	public String getScore() {
		return score;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public String[] getRedCards() {
		return redCards;
	}

	/**
	 * Returns the number of suspensions that this team has
	 */
	public String getSuspensionCount() {
		// Returns how many entries there are, as text, rather than the names; for example, three
		// suspended players gives "3".
		return suspensions != null ? String.valueOf(suspensions.length) : "0";
	}

	/**
	 * Returns an array of Strings representing players on this team who have suspensions
	 */
	public String[] getSuspensions() {
		return suspensions;
	}

	public UniformDrawable getUniform() {
		return uniform;
	}

	public String[] getYellowCards() {
		return yellowCards;
	}
	
	boolean isLineup() {
		return lineup;
	}

	public boolean hasSuspensions() {
		return suspensions != null && suspensions.length > 0;
	}

}
