/*
 * Turns a seconds-since-epoch field from JSON into a date that formats to strings through app
 * string resources. Unless the input is marked UTC, the stored instant is shifted by the Eastern
 * offset and then formatted in the given zone; on the default fromJson path that zone is UTC, so
 * the printed wall-clock time is the Eastern local time of the stamp. A missing or non-numeric
 * field leaves date null and timestampMillis at 0, and every formatter then returns an empty
 * string.
 */
package app.model;

import android.content.Context;
import android.util.Log;

import com.quabera.e2e.leaguecentre.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDateTime {
	private static final String TAG = GameDateTime.class.getName();
	
	private static final TimeZone easternZone = TimeZone.getTimeZone("Canada/Eastern");
	private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");
	private static final Locale locale = Locale.CANADA;
	
	private long timestampMillis;
	private Date date;
	private TimeZone timeZone;
	
	private GameDateTime() {
	}
	
	public static GameDateTime fromJson(JSONObject json, String field) {
		// Always takes the shifted path with UTC formatting; a stamp at 17:00 UTC in Eastern
		// standard time is stored as 12:00 and printed as 12:00.
		return GameDateTime.fromJsonWithZone(json, field, false, utcZone);
	}
	
	public static GameDateTime fromJsonWithZone(JSONObject json, String field, boolean isUtc, TimeZone timeZone) {
		GameDateTime gameDateTime = new GameDateTime();
		try {
			// Seconds become milliseconds here; "1500" gives 1 500 000 ms.
			long jsonStampMillis = Long.parseLong(json.getString(field)) * 1000L;
			if (isUtc) {
				gameDateTime.timestampMillis = jsonStampMillis;
			}
			else {
				// Non-UTC input gets the Eastern offset in effect at the stamp's own instant. For
				// example, it adds -18 000 000 ms (−5 h) for a stamp in standard time.
				gameDateTime.timestampMillis = jsonStampMillis + easternZone.getOffset(jsonStampMillis);
			}
			gameDateTime.date = new Date(gameDateTime.timestampMillis);
		} catch (JSONException ex) {
			Log.w(TAG, "No '" + field + "' field in JSON object: " + json, ex);
			gameDateTime.date = null;
		} catch (NumberFormatException ex) {
			Log.w(TAG, "The '" + field + "' field in JSON object is not a valid number: " + json, ex);
			gameDateTime.date = null;
		}
		// Set even when parsing failed, so the zone is always the one the caller passed.
		gameDateTime.timeZone = timeZone;
		return gameDateTime;
	}
	
	public String getDateString(Context context) {
		if (date != null) {
			// Each call builds a new formatter from the resource pattern, fixed to Locale.CANADA
			// and the stored zone.
			DateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.format_date), Locale.CANADA);
			dateFormat.setTimeZone(timeZone);
			return dateFormat.format(date);
		}
		else {
			return "";
		}
	}
	
	public String getDayOfWeekString(Context context) {
		if (date != null) {
			DateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.format_day_of_week), Locale.CANADA);
			dateFormat.setTimeZone(timeZone);
			return dateFormat.format(date);
		}
		else {
			return "";
		}
	}
	
	public String getFullDateString(Context context) {
		if (date != null) {
			DateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.format_full_date), Locale.CANADA);
			dateFormat.setTimeZone(timeZone);
			return dateFormat.format(date);
		}
		else {
			return "";
		}
	}
	
	public String getTimeString(Context context) {
		if (date != null) {
			DateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.format_time), Locale.CANADA);
			dateFormat.setTimeZone(timeZone);
			return dateFormat.format(date);
		}
		else {
			return "";
		}
	}
	
	/**
	 * Returns the stored value, which for non-UTC input already includes the Eastern offset, and 0
	 * if parsing failed.
	 */
	public long getTimestamp() {
		return timestampMillis;
	}
}
