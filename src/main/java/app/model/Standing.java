/*
 * Holds a team's win/loss/goal line and either parses it from JSON or sums several lines together.
 * parseStats reads the eight numeric stats shared by standings and competition stats, and
 * parseStanding adds the rank and team name on top of it. copy and add let a caller build a
 * running total from existing entries. Entries are ordered by rank, with ties broken by team name,
 * and every numeric getter returns its value as text for display.
 */
package app.model;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a standing entry for one team in a division.
 */
public class Standing implements Comparable<Standing> {
	
	private static final String TAG = Standing.class.getName();
	
	private int rank;
	private String teamName;
	private int gamesPlayed;
	private int wins;
	private int ties;
	private int losses;
	private int goalsFor;
	private int goalsAgainst;
	private int plusMinus;
	private int points;
	
	private Standing() {}
	
	/**
	 * Only the eight counting stats are copied; the copy keeps rank 0 and a null teamName, and add
	 * never changes either of them.
	 */
	public static Standing copy(Standing orig) {
		Standing copy = new Standing();
		copy.gamesPlayed = orig.gamesPlayed;
		copy.wins = orig.wins;
		copy.ties = orig.ties;
		copy.losses = orig.losses;
		copy.goalsFor = orig.goalsFor;
		copy.goalsAgainst = orig.goalsAgainst;
		copy.plusMinus = orig.plusMinus;
		copy.points = orig.points;
		return copy;
	}
	
	static Standing parseStats(JSONObject json) {
		Standing s = new Standing();
		try {
			// Each value is read as a string and parsed as an int. A missing key or unparsable
			// text such as "12.5" leaves that stat at 0, and the remaining stats are still read.
			s.gamesPlayed = Integer.parseInt(json.getString("gp"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'gp' field in Stats JSON object: " + json, e);
			s.gamesPlayed = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'gp' field in Stats JSON object is not a valid number: " +  json, e);
			s.gamesPlayed = 0;
		}
		try {
			s.wins = Integer.parseInt(json.getString("w"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'w' field in Stats JSON object: " + json, e);
			s.wins = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'w' field in Stats JSON object is not a valid number: " +  json, e);
			s.wins = 0;
		}
		try {
			s.ties = Integer.parseInt(json.getString("t"));
		} catch (JSONException e) {
			Log.w(TAG, "No 't' field in Stats JSON object: " + json, e);
			s.ties = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 't' field in Stats JSON object is not a valid number: " +  json, e);
			s.ties = 0;
		}
		try {
			s.losses = Integer.parseInt(json.getString("l"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'l' field in Stats JSON object: " + json, e);
			s.losses = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'l' field in Stats JSON object is not a valid number: " +  json, e);
			s.losses = 0;
		}
		try {
			s.goalsFor = Integer.parseInt(json.getString("gf"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'gf' field in Stats JSON object: " + json, e);
			s.goalsFor = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'gf' field in Stats JSON object is not a valid number: " +  json, e);
			s.goalsFor = 0;
		}
		try {
			s.goalsAgainst = Integer.parseInt(json.getString("ga"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'ga' field in Stats JSON object: " + json, e);
			s.goalsAgainst = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'ga' field in Stats JSON object is not a valid number: " +  json, e);
			s.goalsAgainst = 0;
		}
		try {
			s.plusMinus = Integer.parseInt(json.getString("pm"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'pm' field in Stats JSON object: " + json, e);
			s.plusMinus = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'pm' field in Stats JSON object is not a valid number: " +  json, e);
			s.plusMinus = 0;
		}
		try {
			s.points = Integer.parseInt(json.getString("pts"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'pts' field in Stats JSON object: " + json, e);
			s.points = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'pts' field in Stats JSON object is not a valid number: " +  json, e);
			s.points = 0;
		}
		return s;
	}

	/**
	 * Parses a standing entry for one team, in JSON format, and returns the corresponding standing entry object
	 */
	public static Standing parseStanding(JSONObject json) {
		// Runs parseStats first so the same object supplies the numbers, then fills in the rank
		// and team name; a bad rank becomes 0, which sorts ahead of rank 1.
		Standing s = parseStats(json);
		try {
			s.rank = Integer.parseInt(json.getString("rank"));
		} catch (JSONException e) {
			Log.w(TAG, "No 'rank' field in Standings JSON object: " + json, e);
			s.rank = 0;
		} catch (NumberFormatException e) {
			Log.w(TAG, "The 'rank' field in Standings JSON object is not a valid number: " +  json, e);
			s.rank = 0;
		}
		try {
			s.teamName = json.getString("name");
		} catch (JSONException e) {
			Log.w(TAG, "No 'name' field in Standings JSON object: " + json, e);
			s.teamName = "";
		}
		return s;
	}

	/**
	 * Adds all the statistical values from the passed-in instance into this instance.  This method
	 * does not affect the rank or team name from either instance.
	 * @param other The other instance to add to this instance.
	 */
	public void add(Standing other) {
		// Sums field by field with plain int addition and leaves this instance's rank and team
		// name untouched; for example, 3 wins plus 2 wins gives 5.
		gamesPlayed += other.gamesPlayed;
		wins += other.wins;
		ties += other.ties;
		losses += other.losses;
		goalsFor += other.goalsFor;
		goalsAgainst += other.goalsAgainst;
		plusMinus += other.plusMinus;
		points += other.points;
	}
	
	@Override
	public int compareTo(Standing another) {
		// Natural ordering delegates to compareByRank, so Collections.sort or Arrays.sort orders a
		// table the same way.
		return compareByRank(another);
	}
	
	public int compareByRank(Standing another) {
		// Equal ranks fall back to a case-insensitive name comparison using Locale.US, so
		// lowercasing does not depend on the device locale; both team names must be non-null here.
		if (this.rank == another.rank)
			return this.teamName.toLowerCase(Locale.US).compareTo(another.teamName.toLowerCase(Locale.US));
		// Sorts ascending by rank: rank 2 against rank 5 gives -3, so rank 2 sorts first.
		return this.rank - another.rank;
	}

	public String getGamesPlayed() {
		// Stats are stored as ints and converted on each call, so a defaulted stat reads as "0".
		return String.valueOf(gamesPlayed);
	}

	public String getGoalsAgainst() {
		return String.valueOf(goalsAgainst);
	}

	public String getGoalsFor() {
		return String.valueOf(goalsFor);
	}

	public String getLosses() {
		return String.valueOf(losses);
	}

	public String getTeamName() {
		return teamName;
	}

	public String getPlusMinus() {
		return String.valueOf(plusMinus);
	}

	public String getPoints() {
		return String.valueOf(points);
	}

	public String getRank() {
		return String.valueOf(rank);
	}

	public String getTies() {
		return String.valueOf(ties);
	}

	public String getWins() {
		return String.valueOf(wins);
	}

}
