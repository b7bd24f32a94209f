/*
 * Parses the league-wide Stats payload into three arrays: per-competition summaries from 'comp',
 * discipline entries from 'discipline' and shutout entries from 'shutout'. Each element is handed
 * to the matching fromJson. The three sections are parsed independently, so a failure in one
 * leaves the others intact. A failed section becomes an empty array rather than null, and array
 * order follows the JSON order.
 */
package app.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a single league-wide scoring summary in the Stats page.
 */
public class LeagueStats {
	
	private static final String TAG = LeagueStats.class.getName();
	
	private CompetitionStats[] competitions;
	private Discipline[] disciplines;
	private Shutout[] shutouts;
	
	private LeagueStats() {}
	
	public static LeagueStats fromJson(JSONObject json) {
		LeagueStats s = new LeagueStats();
		
		// Parse collection of competitions
		try {
			JSONArray competitions = json.getJSONArray("comp");
			s.competitions = new CompetitionStats[competitions.length()];
			// If any element is not a JSON object, getJSONObject throws and the whole list falls
			// back to empty, including entries already parsed.
			for (int cIndex = 0; cIndex < competitions.length(); ++cIndex)
				s.competitions[cIndex] = CompetitionStats.fromJson(competitions.getJSONObject(cIndex));
		} catch (JSONException e) {
			Log.w(TAG, "Invalid 'comp' field in Stats JSON object: " + json, e);
			s.competitions = new CompetitionStats[0];
		}

		// Parse discipline list
		try {
			JSONArray disciplineList = json.getJSONArray("discipline");
			s.disciplines = new Discipline[disciplineList.length()];
			for (int i = 0; i < disciplineList.length(); ++i)
				s.disciplines[i] = Discipline.fromJson(disciplineList.getJSONObject(i));
		} catch (JSONException e) {
			Log.w(TAG, "Invalid 'discipline' field in Stats JSON object: " + json, e);
			s.disciplines = new Discipline[0];
		}
		
		// Parse shutout list
		try {
			JSONArray shutoutList = json.getJSONArray("shutout");
			s.shutouts = new Shutout[shutoutList.length()];
			for (int i = 0; i < shutoutList.length(); ++i)
				s.shutouts[i] = Shutout.fromJson(shutoutList.getJSONObject(i));
		} catch (JSONException e) {
			Log.w(TAG, "Invalid 'shutout' field in Stats JSON object: " + json, e);
			s.shutouts = new Shutout[0];
		}

		return s;
	}

	public Discipline[] getDisciplines() {
		return disciplines;
	}

	public Shutout[] getShutouts() {
		return shutouts;
	}

	public CompetitionStats[] getCompetitions() {
		return competitions;
	}

}
