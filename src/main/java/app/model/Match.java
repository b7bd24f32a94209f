package app.model;

import android.util.Log;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a single entry in a team's schedule (a scheduled or already-played match).
 */
public class Match {
	
	private static final String TAG = Match.class.getName();
	
	private JSONObject json;
	
	private String number;
	private String competition;
	private String shortName;
	private String fieldName;
	private String geo;
	private GameDateTime timestamp;
	private TimeZone timeZone;
	private long duration;
	
	private MatchTeam[] teams;
	
	private Match() {}
	
	/**
	 * Never throws for a missing or malformed field: each one is read on its own, logs a warning
	 * and falls back to a default, so one bad field leaves the others intact.
	 */
	public static Match fromJson(JSONObject json) {
		Match m = new Match();
		m.json = json;
		try {
			m.number = json.getString("number");
		} catch (JSONException e) {
			Log.w(TAG, "No 'number' field in SchedulesAndResults JSON object: " + json, e);
			m.number = "";
		}
		try {
			m.competition = json.getString("comp");
		} catch (JSONException e) {
			Log.w(TAG, "No 'comp' field in SchedulesAndResults JSON object: " + json, e);
			m.competition = "";
		}
		try {
			m.shortName = json.getString("short");
		} catch (JSONException e) {
			Log.w(TAG, "No 'short' field in SchedulesAndResults JSON object: " + json, e);
			m.shortName = "";
		}
		try {
			m.fieldName = json.getString("fieldname");
		} catch (JSONException e) {
			Log.w(TAG, "No 'fieldname' field in SchedulesAndResults JSON object: " + json, e);
			m.fieldName = "";
		}
		try {
			m.geo = json.getString("geo");
		} catch (JSONException e) {
			Log.w(TAG, "No 'geo' field in SchedulesAndResults JSON object: " + json, e);
			// Unlike the other strings, a missing geo becomes null rather than "", so callers of
			// getGeo must handle null.
			m.geo = null;
		}
		try {
			m.timeZone = TimeZone.getTimeZone(json.getString("timezone"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'timezone' field in SchedulesAndResults JSON object: " + json, e);
			// This fallback applies only when the key is absent; an unrecognised ID is handled by
			// TimeZone.getTimeZone itself, which returns GMT.
			m.timeZone = TimeZone.getTimeZone("America/Toronto");
		}
		// Must run after timeZone is set, because the zone is passed into the timestamp parse.
		m.timestamp = GameDateTime.fromJsonWithZone(json, "timestampUTC", true, m.timeZone);
		try {
			m.duration = Long.parseLong(json.getString("duration"));
			m.duration *= 60 * 1000; // Duration field in JSON is in minutes; convert to milliseconds
		} catch (NumberFormatException e) {
			Log.w(TAG, "Value of 'duration' field in SchedulesAndResults JSON object is not a valid long: " + json, e);
			m.duration = 0;
		} catch (JSONException e) {
			Log.w(TAG, "No 'duration' field in SchedulesAndResults JSON object: " + json, e);
			m.duration = 0;
		}
		// Index 0 is home and 1 is away; getHomeTeam, getAwayTeam and the checks below rely on
		// this order.
		m.teams = new MatchTeam[2];
		m.teams[0] = MatchTeam.parseHome(json);
		m.teams[1] = MatchTeam.parseAway(json);

		return m;
	}

	public MatchTeam getAwayTeam() {
		return teams[1];
	}

	public String getCompetition() {
		return competition;
	}

	public GameDateTime getTimestamp() {
		return timestamp;
	}

	public long getDuration() {
		return duration;
	}

	public String getFieldName() {
		return fieldName;
	}

	public MatchTeam getHomeTeam() {
		return teams[0];
	}
	
	public String getNumber() {
		return number;
	}
	
	public String getGeo() {
		return geo;
	}

	public String getShortName() {
		return shortName;
	}
	
	public JSONObject getJson() {
		return json;
	}
	
	public TimeZone getTimeZone() {
		return timeZone;
	}
	
	/**
	 * Test if this match is for a team with the specified team ID.  Only teams that are
	 * marked as part of a lineup are considered.
	 * @param teamId The team ID to test for inclusion in this match.
	 * @return <code>true</code> if the specified team is part of this match.
	 */
	public boolean containsTeamId(String teamId) {
		// A team whose lineup flag is false or missing never matches, even when its ID is equal.
		return (teams[0].isLineup() && teams[0].getTeamId().equals(teamId)) ||
				(teams[1].isLineup() && teams[1].getTeamId().equals(teamId));
	}
	
	/**
	 * Tests if this match has a score associated (a non-blank score for either team).
	 * 
	 * @return <code>true</code> if this match has a score, or <code>false</code> otherwise.
	 */
	public boolean hasScore() {
		// A missing score field defaults to "0" in MatchTeam, which is non-blank, so such a match
		// counts as scored.
		return !teams[0].getScore().trim().isEmpty() || !teams[1].getScore().trim().isEmpty();
	}
	
}
