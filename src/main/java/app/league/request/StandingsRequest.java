/*
 * Fetches a division's league table with a GetStandings GET and delivers it as a sorted Standing
 * array. create sends the league and division ids and routes a good response through
 * parseStandings to onSuccess. Loader's onError is forwarded unchanged.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import app.model.Standing;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsRequest extends Loader
{
    private static final String TAG = StandingsRequest.class.getName();

    public interface StandingsCallback
    {
        public void onSuccess(Standing[] standings);
        public void onError();
    }

    public static StandingsRequest create(String leagueId, String divisionId, final StandingsCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        params.put("divisionid", divisionId);

        return new StandingsRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                Standing[] standings = parseStandings(jsonResponse);
                callback.onSuccess(standings);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private StandingsRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetStandings", params, null, loaderCallback);
    }

    /**
     * Reads the top-level team array. A missing key, or a failing element, is logged with the full
     * response and rethrown as DataParseException.
     */
    private static Standing[] parseStandings(JSONObject jsonStandings) throws DataParseException
    {
        JSONArray jsonStandingArray;

        try
        {
            jsonStandingArray = jsonStandings.getJSONArray("team");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'team' field in response JSON object: " + jsonStandings, jsone);
            throw new DataParseException("No 'team' field in response JSON object", jsone);
        }

        Standing[] standings = new Standing[jsonStandingArray.length()];

        for (int i = 0; i < jsonStandingArray.length(); i++)
        {
            try
            {
                // Built with Standing.parseStanding rather than the fromJson used by the other
                // models.
                standings[i] = Standing.parseStanding(jsonStandingArray.getJSONObject(i));
            }
            catch (JSONException jsone)
            {
                Log.e(TAG, "Invalid response for GetStandings: " + jsonStandings, jsone);
                throw new DataParseException("Invalid response for GetStandings", jsone);
            }
        }

        // Sorts in place by Standing's natural ordering, so the callback gets the table in that
        // order rather than the server's. Arrays.sort on objects requires Standing to be
        // Comparable, and it keeps equal entries in their original order.
        Arrays.sort(standings);
        return standings;
    }
}
