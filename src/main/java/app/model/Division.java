/*
 * Parses a division, its short name and an optional owning league from JSON, and writes it back in
 * the same key layout. The id is mandatory and its absence aborts parsing with DataParseException;
 * other text fields fall back to empty strings. fromJsonWithLeague layers the league on top of
 * fromJson, and toJson emits "league" only when one is set, so a round trip keeps the same shape.
 */
package app.model;

import android.util.Log;

import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Division {
	private static final String TAG = Division.class.getName();
	
	private League league;
	private String id;
	private String name;
	private String shortName;
	
	private Division() {
	}
	
	/**
	 * Leaves league null; callers that need it go through fromJsonWithLeague or setLeague.
	 */
	public static Division fromJson(JSONObject json) throws DataParseException {
		Division division = new Division();
		try {
			division.id = json.getString("id");
		} catch (JSONException ex) {
			Log.e(TAG, "No 'id' field in Division JSON object: " + json, ex);
			throw new DataParseException("No 'id' field in Division JSON object", ex);
		}
		try {
			division.name = json.getString("name");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'name' field in Division JSON object: " + json, ex);
			division.name = "";
		}
		try {
			division.shortName = json.getString("short");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'short' field in Division JSON object: " + json, ex);
			division.shortName = "";
		}
		return division;
	}
	
	static Division fromJsonWithLeague(JSONObject json) throws DataParseException {
		Division division = Division.fromJson(json);
		try {
			// A missing "league" key is only logged and leaves league null, but a league object
			// without an id still throws DataParseException out of this method.
			division.setLeague(League.fromJson(json.getJSONObject("league")));
		} catch (JSONException ex) {
			Log.w(TAG, "No 'league' field in Division JSON object: " + json, ex);
		}
		return division;
	}
	
	public String getId() {
		return id;
	}
	
	public League getLeague() {
		return league;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public boolean equals(Object other) {
		// Compares both id and league; two null leagues count as equal.
		if (other != null && other instanceof Division) {
			Division otherDivision = (Division) other;
			// id is non-null for any Division built by fromJson, since parsing throws before
			// returning otherwise.
			return id.equals(otherDivision.id) && (league == null ? otherDivision.league == null : league.equals(otherDivision.league));
		}
		else {
			return false;
		}
	}
	
	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("short", shortName);
		if (league != null) {
			json.put("league", league.toJson());
		}
		return json;
	}
	
	public void setLeague(League league) {
		this.league = league;
	}
}
