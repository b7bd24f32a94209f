/*
 * Fetches the list of leagues with a parameterless GetLeagues GET and hands a League array to the
 * callback. create ties parsing to the success path through parseLeagues and forwards Loader's
 * onError unchanged.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import app.model.League;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaguesRequest extends Loader
{
    private static final String TAG = LeaguesRequest.class.getName();

    public interface LeaguesCallback
    {
        public void onSuccess(League[] leagues);
        public void onError();
    }

    public static LeaguesRequest create(final LeaguesCallback callback)
    {
        return new LeaguesRequest(new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                League[] leagues = parseLeagues(jsonResponse);
                callback.onSuccess(leagues);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private LeaguesRequest(LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetLeagues", null, null, loaderCallback);
    }

    /**
     * Requires a top-level league array. A missing key is logged with the full response and
     * rethrown as DataParseException, while an empty array simply yields zero leagues.
     */
    private static League[] parseLeagues(JSONObject jsonLeagues) throws DataParseException
    {
        JSONArray jsonLeagueArray;

        try
        {
            jsonLeagueArray = jsonLeagues.getJSONArray("league");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'league' field in response JSON object: " + jsonLeagues, jsone);
            throw new DataParseException("No 'league' field in response JSON object", jsone);
        }

        // The array is sized from the JSON length, so each slot maps to one element. If any
        // element fails, the exception leaves the method and this partly filled array is dropped.
        League[] leagues = new League[jsonLeagueArray.length()];

        for (int i = 0; i < jsonLeagueArray.length(); i++)
        {
            try
            {
                leagues[i] = League.fromJson(jsonLeagueArray.getJSONObject(i));
            }
            catch (JSONException jsone)
            {
                Log.e(TAG, "Invalid response for GetLeagues: " + jsonLeagues, jsone);
                throw new DataParseException("Invalid response for GetLeagues", jsone);
            }
        }

        return leagues;
    }
}
