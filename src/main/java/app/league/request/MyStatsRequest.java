/*
 * Fetches one team's statistics within a league division with a GetMyStats GET and delivers a
 * single LeagueStats. Unlike the list requests, parsing is left entirely to LeagueStats.fromJson
 * and declares no DataParseException, so onResponse here throws no checked exception.
 */
package app.league.request;

import com.android.volley.Request;

import app.model.LeagueStats;
import loader.Loader;
import loader.LoaderCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyStatsRequest extends Loader
{
    public interface MyStatsCallback
    {
        public void onSuccess(LeagueStats stats);
        public void onError();
    }

    /**
     * All three ids are sent as given, under the lower-case keys leagueid, divisionid and teamid.
     */
    public static MyStatsRequest create(String leagueId, String divisionId, String teamId, final MyStatsCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        params.put("divisionid", divisionId);
        params.put("teamid", teamId);

        return new MyStatsRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse)
            {
                LeagueStats stats = parseStats(jsonResponse);
                callback.onSuccess(stats);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private MyStatsRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetMyStats", params, null, loaderCallback);
    }

    /**
     * Passes the whole response object, not a nested field, to LeagueStats.fromJson.
     */
    private static LeagueStats parseStats(JSONObject jsonStats)
    {
        return LeagueStats.fromJson(jsonStats);
    }
}
