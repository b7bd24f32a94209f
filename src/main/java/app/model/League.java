/*
 * Parses a league's id and name from JSON, writes them back under the same keys, and treats two
 * leagues as equal when their ids match. A missing id aborts with DataParseException; a missing
 * name becomes an empty string.
 */
package app.model;

import android.util.Log;

import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class League {
	private static final String TAG = League.class.getName();
	
	private String id;
	private String name;
	
	private League() {
	}
	
	public static League fromJson(JSONObject json) throws DataParseException {
		League league = new League();
		try {
			league.id = json.getString("id");
		} catch (JSONException ex) {
			Log.e(TAG, "No 'id' field in League JSON object: " + json, ex);
			throw new DataParseException("No 'id' field in League JSON object", ex);
		}
		try {
			league.name = json.getString("name");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'name' field in League JSON object: " + json, ex);
			league.name = "";
		}
		return league;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		return json;
	}
	
	@Override
	public boolean equals(Object other) {
		// The name is ignored, so two leagues with one id but different names are equal; id is
		// non-null after fromJson.
		if (other != null && other instanceof League) {
			League otherLeague = (League) other;
			return id.equals(otherLeague.id);
		}
		else {
			return false;
		}
	}
}
