/*
 * Holds one news entry built in two stages. fromJson reads the summary (id, timestamp, title,
 * sentence) and keeps the raw object for getJson; parseArticle later fills heading and body from a
 * separate article object. Until parseArticle runs, getHeading and getBody return null; after it,
 * missing keys read as empty strings.
 */
package app.model;

import android.util.Log;

import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem {
	private static final String TAG = NewsItem.class.getName();
	
	private JSONObject json;
	private String id;
	private GameDateTime timestamp;
	private String title;
	private String sentence;
	private String heading;
	private String body;
	
	private NewsItem() {
	}
	
	/**
	 * Only a missing id throws; the timestamp never does, because GameDateTime falls back to empty
	 * strings on its own.
	 */
	public static NewsItem fromJson(JSONObject json) throws DataParseException {
		NewsItem newsItem = new NewsItem();
		newsItem.json = json;
		try {
			newsItem.id = json.getString("id");
		} catch (JSONException ex) {
			Log.e(TAG, "No 'id' field in News JSON object: " + json, ex);
			throw new DataParseException("No 'id' field in News JSON object", ex);
		}
		newsItem.timestamp = GameDateTime.fromJson(json, "timestamp");
		try {
			newsItem.title = json.getString("title");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'title' field in News JSON object: " + json, ex);
			newsItem.title = "";
		}
		try {
			newsItem.sentence = json.getString("sentence");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'sentence' field in News JSON object: " + json, ex);
			newsItem.sentence = "";
		}
		return newsItem;
	}
	
	public String getBody() {
		return body;
	}
	
	public GameDateTime getTimestamp() {
		return timestamp;
	}
	
	public String getHeading() {
		return heading;
	}
	
	public String getId() {
		return id;
	}
	
	public String getSentence() {
		return sentence;
	}
	
	public JSONObject getJson() {
		return json;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * May be called again; each call overwrites heading and body with the new object's values.
	 */
	public void parseArticle(JSONObject json) {
		try {
			heading = json.getString("heading");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'heading' field in News Article JSON object: " + json, ex);
			heading = "";
		}
		try {
			body = json.getString("body");
		} catch (JSONException ex) {
			Log.w(TAG, "No 'body' field in News Article JSON object: " + json, ex);
			body = "";
		}
	}
}
