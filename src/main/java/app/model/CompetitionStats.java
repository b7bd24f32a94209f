/*
 * Builds one competition's scoring summary from a JSON object: its name and short name, team
 * totals parsed by Standing.parseStats from the same object, and a list of Scorer entries from its
 * 'scorer' array. A missing or malformed field is logged and replaced with an empty value, so
 * parsing does not fail and none of the fields is left null.
 */
package app.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents scoring summary stats for one competition in a league.
 */
public class CompetitionStats {

	private static final String TAG = CompetitionStats.class.getName();
	
	private String competitionName;
	private String shortName;
	private Standing stats;
	private Scorer[] scorers;
	
	private CompetitionStats() {}
	
	public static CompetitionStats fromJson(JSONObject json) {
		CompetitionStats cs = new CompetitionStats();
		try {
			cs.competitionName = json.getString("name");
		} catch (JSONException e) {
			Log.w(TAG, "No 'name' field in Stats JSON object: " + json, e);
			cs.competitionName = "";
		}
		try {
			cs.shortName = json.getString("short");
		} catch (JSONException e) {
			Log.w(TAG, "No 'short' field in Stats JSON object: " + json, e);
			cs.shortName = "";
		}
		cs.stats = Standing.parseStats(json);
		try {
			// If any element is not an object, the loop stops and the catch below replaces the
			// partly filled array with an empty one, so a partial scorer list is never kept.
			JSONArray scorers = json.getJSONArray("scorer");
			cs.scorers = new Scorer[scorers.length()];
			for (int sIndex = 0; sIndex < scorers.length(); ++sIndex)
				cs.scorers[sIndex] = Scorer.fromJson(scorers.getJSONObject(sIndex));
		} catch (JSONException e) {
			Log.w(TAG, "Invalid 'scorer' field in Stats JSON object: " + json, e);
			cs.scorers = new Scorer[0];
		}
		
		return cs;
	}

	public String getCompetitionName() {
		return competitionName;
	}

	public Scorer[] getScorers() {
		return scorers;
	}

	public Standing getStats() {
		return stats;
	}

}
