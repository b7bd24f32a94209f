/*
 * Loads one team's matches in a league with a GetSchedulesAndResults GET and keeps the last good
 * response in JsonCache as a fallback. On success the JSON is parsed into Match objects before it
 * is cached, so a response that cannot be parsed never overwrites a good copy. On failure the
 * cached JSON is read back and parsed again. If that works, the caller gets onCached and then
 * onSuccess; otherwise it gets onError.
 */
package app.league.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import app.cache.JsonCache;
import app.model.Match;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulesRequest extends Loader
{
    private static final String TAG = SchedulesRequest.class.getName();

    /**
     * Shared with AllSchedulesRequest. In both schedule requests, onCached is called just before
     * onSuccess, to signal that the matches come from the cache rather than the server.
     */
    public interface SchedulesCallback
    {
        public void onCached();
        public void onSuccess(Match[] matches);
        public void onError();
    }

    public static SchedulesRequest create(final Context context, String leagueId, final String teamId, final SchedulesCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        params.put("teamid", teamId);

        return new SchedulesRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                Match[] matches = parseGames(jsonResponse);
                JsonCache.writeToCache(context, getCacheFileName(), jsonResponse);
                callback.onSuccess(matches);
            }

            @Override
            public void onError()
            {
                // Fall back to the last cached response
                JsonCache.readFromCache(context, getCacheFileName(), new JsonCache.CacheCallback()
                {
                    @Override
                    public void onResult(JSONObject jsonResponse)
                    {
                        // A null result counts as having no cached copy. Both that case and a
                        // cached copy that fails to parse fall through to onError.
                        if (jsonResponse != null)
                        {
                            try
                            {
                                Match[] matches = parseGames(jsonResponse);
                                callback.onCached();
                                callback.onSuccess(matches);
                                // Returning here skips the onError call below, so the caller gets
                                // exactly one outcome.
                                return;
                            }
                            catch (DataParseException dpe)
                            {
                                Log.e(TAG, "Error processing GetSchedulesAndResults cached response", dpe);
                            }
                        }

                        callback.onError();
                    }
                });
            }

            private String getCacheFileName()
            {
                // Gives each league and team its own file. For example, leagueId 7 and teamId 12
                // give League-7-Team-12-GetSchedulesAndResults.json.
                return "League-" + leagueId + "-" + "Team-" + teamId + "-GetSchedulesAndResults.json";
            }
        });
    }

    private SchedulesRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetSchedulesAndResults", params, null, loaderCallback);
    }

    /**
     * Converts the game array in order, and zero games give an empty array. A missing array, or
     * any element that fails, logs the full response and throws DataParseException.
     */
    private static Match[] parseGames(JSONObject jsonGames) throws DataParseException
    {
        JSONArray jsonGameArray;

        try
        {
            jsonGameArray = jsonGames.getJSONArray("game");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'game' field in response JSON object: " + jsonGames, jsone);
            throw new DataParseException("No 'game' field in response JSON object", jsone);
        }

        Match[] matches = new Match[jsonGameArray.length()];

        for (int i = 0; i < jsonGameArray.length(); i++)
        {
            try
            {
                matches[i] = Match.fromJson(jsonGameArray.getJSONObject(i));
            }
            catch (JSONException jsone)
            {
                Log.e(TAG, "Invalid response for GetSchedulesAndResults: " + jsonGames, jsone);
                throw new DataParseException("Invalid response for GetSchedulesAndResults", jsone);
            }
        }

        return matches;
    }
}
