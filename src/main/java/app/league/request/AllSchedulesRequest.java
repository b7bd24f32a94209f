/*
 * Loads every match for one league division and keeps the last good response in JsonCache as a
 * fallback. A response is parsed into Match objects before it is cached, so a reply that cannot be
 * parsed never replaces a usable copy. When the network call fails, the cached JSON is read back
 * and parsed the same way. If that works, the caller gets onCached and then onSuccess; otherwise
 * it gets onError. It reuses SchedulesRequest.SchedulesCallback, so both schedule requests share
 * one contract.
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

public class AllSchedulesRequest extends Loader
{
    private static final String TAG = AllSchedulesRequest.class.getName();
    
    public static AllSchedulesRequest create(final Context context, String leagueId, final String divisionId, final SchedulesRequest.SchedulesCallback callback)
    {
        // Keys are sent exactly as written. This one uses DivisionID, while other requests in this
        // package use divisionid.
        Map<String, String> params = new HashMap<String, String>();        
        params.put("leagueid", leagueId);
        params.put("DivisionID", divisionId);
        params.put("teamid", "0");

        return new AllSchedulesRequest(params, new LoaderCallback()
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
                        // cached copy that fails to parse fall through to onError below.
                        if (jsonResponse != null)
                        {
                            try
                            {
                                Match[] matches = parseGames(jsonResponse);
                                // Called just before onSuccess, and only once parsing has
                                // succeeded, so the receiver knows the matches that follow came
                                // from the cache.
                                callback.onCached();
                                callback.onSuccess(matches);
                                return;
                            }
                            catch (DataParseException dpe)
                            {
                                Log.e(TAG, "Error processing GetSchedulesAndResultsAll cached response", dpe);
                            }
                        }

                        callback.onError();
                    }
                });
            }

            // Gives each league and division its own file. For example, leagueId 7 and divisionId
            // 3 give League-7-Division-3-GetSchedulesAndResultsAll.json.
            private String getCacheFileName()
            {
                return "League-" + leagueId + "-" + "Division-" + divisionId + "-GetSchedulesAndResultsAll.json";
            }
        });
    }

    private AllSchedulesRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetSchedulesAndResultsAll", params, null, loaderCallback);
    }

    /**
     * Converts the game array into Matches in the same order. An empty array yields an empty
     * result. A missing array, or any element that fails, logs the full response and aborts the
     * whole parse with DataParseException, so no partial array escapes.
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
                Log.e(TAG, "Invalid response for GetSchedulesAndResultsAll: " + jsonGames, jsone);
                throw new DataParseException("Invalid response for GetSchedulesAndResultsAll", jsone);
            }
        }

        return matches;
    }
}
