/*
 * Builds a lineup player from a JSON object. The id is the only required field, and every field is
 * read once, by fromJson, behind a private constructor.
 */
package app.model;

import android.util.Log;

import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player in a game's lineup. photo is the address of the player's picture.
 */
public class Player {
	private static final String TAG = "Player";
	
	private String id;
	private String name;
	private String number;
	private String photo;
	
	private Player() {
	}
	
	/**
	 * A missing id throws DataParseException; a missing name, number or photo becomes an empty
	 * string.
	 */
	public static Player fromJson(JSONObject json) throws DataParseException {
		Player player = new Player();
		try {
			// getString throws when the key is missing, and that is rethrown as
			// DataParseException.
			player.id = json.getString("id");
		} catch (JSONException ex) {
			Log.e(TAG, "No 'id' field in Player JSON object: " + json, ex);
			throw new DataParseException("No 'id' field in Player JSON object", ex);
		}
		// optString returns an empty string for a missing key, so these getters never return null
		// for such keys.
		player.name = json.optString("name");
		player.number = json.optString("number");
		player.photo = json.optString("photo");
		return player;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNumber() {
		return number;
	}
	
	public String getPhoto() {
		return photo;
	}
}
