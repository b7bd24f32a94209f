/*
 * Builds a discipline record of red and yellow card counts plus a name from a JSON object, and
 * orders records so the most carded come first. Parsing never fails: each missing or non-numeric
 * field is logged and replaced by an empty string or zero, so every getter has a value. Sorting
 * through compareTo uses the same rule as compareByCards.
 */
package app.model;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Discipline implements Comparable<Discipline> {
	private static final String TAG = Discipline.class.getName();
	
	private int red;
	private int yellow;
	private String name;
	private String id;
	
	private Discipline() {
	}
	
	public static Discipline fromJson(JSONObject json) {
		Discipline discipline = new Discipline();
		try {
			discipline.id = json.getString("id");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'id' field in Discipline JSON object: " + json, ex);
			discipline.id = "";
		}
		try {
			discipline.name = json.getString("name");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'name' field in Discipline JSON object: " + json, ex);
			discipline.name = "";
		}
		try {
			// Counts arrive as JSON strings and are parsed to int; "3" gives 3, while "x" or a
			// missing key leaves 0.
			discipline.red = Integer.parseInt(json.getString("red"));
		} catch (JSONException ex) {
			Log.w(TAG, "No 'red' field in Discipline JSON object: " + json, ex);
			discipline.red = 0;
		} catch (NumberFormatException ex) {
			Log.w(TAG, "The 'red' field in Discipline JSON object is not a valid number: " + json, ex);
			discipline.red = 0;
		}
		try {
			discipline.yellow = Integer.parseInt(json.getString("yellow"));
		} catch (JSONException ex) {
			Log.w(TAG, "No 'yellow' field in Discipline JSON object: " + json, ex);
			discipline.yellow = 0;
		} catch (NumberFormatException ex) {
			Log.w(TAG, "The 'yellow' field in Discipline JSON object is not a valid number: " + json, ex);
			discipline.yellow = 0;
		}
		return discipline;
	}
	
	/**
	 * Orders by red cards descending, then yellow descending, then name ascending ignoring case.
	 * For red 2 against red 1 it returns 1 − 2 = −1, so the two-red record sorts first; equal card
	 * counts fall through to the Locale.US lower-cased names.
	 */
	public int compareByCards(Discipline other) {
		if (this.red == other.red) {
			if (this.yellow == other.yellow) {
				return this.name.toLowerCase(Locale.US).compareTo(other.name.toLowerCase(Locale.US));
			}
			else {
				return other.yellow - this.yellow;
			}
		}
		else {
			return other.red - this.red;
		}
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public int compareTo(Discipline o) {
		return compareByCards(o);
	}
	
	public String getRedCards() {
		return String.valueOf(red);
	}
	
	public String getYellowCards() {
		return String.valueOf(yellow);
	}
}
