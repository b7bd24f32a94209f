/*
 * Parses an entry's id, name and numeric total from JSON and sorts entries by total, highest
 * first, then by name ignoring case. Missing or non-numeric fields are logged and become empty
 * strings or zero, so parsing never throws.
 */
package app.model;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Shutout implements Comparable<Shutout> {
	private static final String TAG = Shutout.class.getName();
	
	private String id;
	private String name;
	private int total;
	
	private Shutout() {
	}
	
	public static Shutout fromJson(JSONObject json) {
		Shutout shutout = new Shutout();
		try {
			shutout.id = json.getString("id");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'id' field in Shutout JSON object: " + json, ex);
			shutout.id = "";
		}
		try {
			shutout.name = json.getString("name");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'name' field in Shutout JSON object: " + json, ex);
			shutout.name = "";
		}
		try {
			// The total is a JSON string parsed to int; "2" gives 2, anything unparseable gives 0.
			shutout.total = Integer.parseInt(json.getString("total"));
		} catch (JSONException ex) {
			Log.w(TAG, "No 'total' field in Shutout JSON object: " + json, ex);
			shutout.total = 0;
		} catch (NumberFormatException ex) {
			Log.w(TAG, "The 'total' field in Shutout JSON object is not a valid number: " + json, ex);
			shutout.total = 0;
		}
		return shutout;
	}
	
	/**
	 * Totals 5 and 2 give 2 − 5 = −3, placing 5 first; ties fall to name order.
	 */
	public int compareByTotal(Shutout other) {
		if (this.total == other.total) {
			return this.name.toLowerCase(Locale.US).compareTo(other.name.toLowerCase(Locale.US));
		}
		else {
			return other.total - this.total;
		}
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public int compareTo(Shutout o) {
		return compareByTotal(o);
	}
	
	public String getTotalString() {
		return String.valueOf(total);
	}
}
