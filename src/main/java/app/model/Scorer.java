/*
 * Parses an entry's id, name and numeric total from JSON, with empty strings or zero for missing
 * or bad fields, and orders entries by total, highest first, then by name. copyOf and addTotal let
 * totals from several entries be summed into a separate object without changing the sources.
 * Equality checks only the id while ordering ignores it, so two equal entries can still sort
 * apart.
 */
package app.model;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Scorer implements Comparable<Scorer> {
	private static final String TAG = Scorer.class.getName();
	
	private String id;
	private String name;
	private int total;
	
	private Scorer() {
	}
	
	/**
	 * The fields are an int and two strings, so changing the copy's total later leaves the source
	 * untouched.
	 */
	public static Scorer copyOf(Scorer scorer) {
		Scorer copyScorer = new Scorer();
		copyScorer.id = scorer.id;
		copyScorer.name = scorer.name;
		copyScorer.total = scorer.total;
		return copyScorer;
	}
	
	public static Scorer fromJson(JSONObject json) {
		Scorer scorer = new Scorer();
		try {
			scorer.id = json.getString("id");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'id' field in Scorer JSON object: " + json, ex);
			scorer.id = "";
		}
		try {
			scorer.name = json.getString("name");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'name' field in Scorer JSON object: " + json, ex);
			scorer.name = "";
		}
		try {
			scorer.total = Integer.parseInt(json.getString("total"));
		} catch (JSONException ex) {
			Log.w(TAG, "No 'total' field in Scorer JSON object: " + json, ex);
			scorer.total = 0;
		} catch (NumberFormatException ex) {
			Log.w(TAG, "The 'total' field in Scorer JSON object is not a valid number: " + json, ex);
			scorer.total = 0;
		}
		return scorer;
	}
	
	/**
	 * Adds the other entry's total regardless of its id; for totals 3 and 4 this one becomes 7.
	 */
	public void addTotal(Scorer scorer) {
		this.total += scorer.total;
	}
	
	@Override
	public int compareTo(Scorer o) {
		return compareByTotal(o);
	}
	
	/**
	 * For totals 7 and 4 it returns 4 − 7 = −3, so 7 sorts first; equal totals compare the
	 * Locale.US lower-cased names.
	 */
	public int compareByTotal(Scorer other) {
		if (this.total == other.total) {
			return this.name.toLowerCase(Locale.US).compareTo(other.name.toLowerCase(Locale.US));
		}
		else {
			return other.total - this.total;
		}
	}
	
	public String getTotalString() {
		return String.valueOf(total);
	}
	
	@Override
	public boolean equals(Object other) {
		if (other != null && other instanceof Scorer) {
			Scorer otherScorer = (Scorer) other;
			return id.equals(otherScorer.id);
		}
		else {
			return false;
		}
	}
	
	public String getName() {
		return name;
	}
}
