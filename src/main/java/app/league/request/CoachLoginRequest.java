/*
 * Checks a coach's credentials for one team with a GetCoach GET, passing the User object to the
 * Loader along with league, team and common parameters. On success the response is copied into
 * that same User, which is then reported together with the team id. An unauthorized reply, or an
 * error body whose code is 404, becomes onInvalidCredentials. Other error bodies take the default
 * LoaderCallback path, and onError is forwarded unchanged.
 */
package app.league.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import app.model.User;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CoachLoginRequest extends Loader
{
    private static final String TAG = CoachLoginRequest.class.getName();

    public interface CoachLoginCallback
    {
        public void onSuccess(String teamId, User user);
        public void onInvalidCredentials();
        public void onError();
    }

    public static CoachLoginRequest create(Context context, final User user, String leagueId, final String teamId, final CoachLoginCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        params.put("teamid", teamId);
        addCommonParams(params, context);

        return new CoachLoginRequest(user, params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                login(user, jsonResponse);
                callback.onSuccess(teamId, user);
            }

            @Override
            protected void onUnauthorized()
            {
                Log.i(TAG, "Coach login failed due to invalid credentials");
                callback.onInvalidCredentials();
            }

            @Override
            protected void onErrorResponse(JSONObject jsonResponse)
            {
                // optString yields an empty string when code is absent, so only an explicit "404"
                // counts as a bad team id. Anything else, including a null body, keeps the default
                // handling.
                if (jsonResponse != null && "404".equals(jsonResponse.optString("code")))
                {
                    Log.i(TAG, "Coach login failed due to an invalid team ID");
                    callback.onInvalidCredentials();
                }
                else
                {
                    super.onErrorResponse(jsonResponse);
                }
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private CoachLoginRequest(User user, Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetCoach", params, null, loaderCallback, user);
    }

    /**
     * Updates the given User in place rather than creating a new one, so the instance passed to
     * onSuccess is the caller's own, now carrying the login data.
     */
    private static void login(User user, JSONObject jsonLoginResponse) throws DataParseException
    {
        user.updateFromJson(jsonLoginResponse);
    }
}
