/*
 * Fetches the teams in one league division with a GetTeams GET and delivers them as a Team array.
 * create wraps the caller's callback so that parsed teams go to onSuccess and Loader's onError is
 * forwarded unchanged, with no caching here.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import app.model.Team;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsRequest extends Loader
{
    private static final String TAG = TeamsRequest.class.getName();

    public interface TeamsCallback
    {
        public void onSuccess(Team[] teams);
        public void onError();
    }

    public static TeamsRequest create(String leagueId, String divisionId, final TeamsCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        // Keys are the lower-case leagueid and divisionid, matching StandingsRequest rather than
        // the DivisionID key used by AllSchedulesRequest.
        params.put("divisionid", divisionId);

        return new TeamsRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                Team[] teams = parseTeams(jsonResponse);
                callback.onSuccess(teams);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private TeamsRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetTeams", params, null, loaderCallback);
    }

    /**
     * Reads the same top-level team key as StandingsRequest but builds Team objects through
     * Team.fromJson, keeping server order without sorting. An empty array gives zero teams. A
     * missing key or a bad element is logged with the full response and thrown as
     * DataParseException.
     */
    private static Team[] parseTeams(JSONObject jsonTeams) throws DataParseException
    {
        JSONArray jsonTeamArray;

        try
        {
            jsonTeamArray = jsonTeams.getJSONArray("team");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'team' field in response JSON object: " + jsonTeams, jsone);
            throw new DataParseException("No 'team' field in response JSON object", jsone);
        }

        Team[] teams = new Team[jsonTeamArray.length()];

        for (int i = 0; i < jsonTeamArray.length(); i++)
        {
            try
            {
                teams[i] = Team.fromJson(jsonTeamArray.getJSONObject(i));
            }
            catch (JSONException jsone)
            {
                Log.e(TAG, "Invalid response for GetTeams: " + jsonTeams, jsone);
                throw new DataParseException("Invalid response for GetTeams", jsone);
            }
        }

        return teams;
    }
}
