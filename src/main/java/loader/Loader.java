/*
 * Sends one JSON request to the server named by the league_api_url setting and passes the outcome
 * to a LoaderCallback. The constructor connects Volley's success and error listeners to the
 * callback, execute reads the server address and queues the request on one shared queue, and
 * Volley then calls getUrl and getHeaders to build the full address with its query string and,
 * when a user is given, a Basic authorization header. Success, parse failures, missing answers,
 * 401 answers and other error statuses each reach their own callback method.
 */
package loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quabera.e2e.leaguecentre.R;

import app.model.User;
import exception.DataParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to the league's web API: the server's address (the league_api_url setting) + apiName +
 * the URL-encoded params. The JSON answer goes to the callback.
 */
public class Loader extends JsonObjectRequest
{
    private static final String TAG = Loader.class.getName();

    /** The one queue of the app. */
    private static RequestQueue queue;

    /**
     * Query parameters added by getUrl; a null or empty map adds no query string.
     */
    private final Map<String, String> params;
    /**
     * When set, getHeaders sends Basic credentials instead of the default headers.
     */
    private final User user;
    /**
     * Empty until execute reads the server address; getUrl puts it before the apiName that Volley
     * holds as the URL.
     */
    private String baseUrl = "";

    public Loader(int method, String apiName, Map<String, String> params, JSONObject body, LoaderCallback callback)
    {
        this(method, apiName, params, body, callback, null);
    }

    public Loader(int method, String apiName, Map<String, String> params, JSONObject body, final LoaderCallback callback, User user)
    {
        // A DataParseException thrown by the callback is caught below and turned into onError, so
        // a bad answer takes the same path as a failed call.
        super(method, apiName, body, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    callback.onResponse(response);
                }
                catch (DataParseException dpe)
                {
                    Log.e(TAG, "Could not parse the response", dpe);
                    callback.onError();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // No HTTP answer at all, as on a timeout or with no connection, counts as a plain
                // error.
                if (error.networkResponse == null)
                {
                    callback.onError();
                }
                else if (error.networkResponse.statusCode == 401)
                {
                    callback.onUnauthorized();
                }
                else
                {
                    try
                    {
                        // Any other status hands its body to the callback as JSON; an empty or
                        // non-JSON body, or null data, falls back to onError through the catch.
                        callback.onErrorResponse(new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)));
                    }
                    catch (JSONException | NullPointerException e)
                    {
                        callback.onError();
                    }
                }
            }
        });
        this.params = params;
        this.user = user;
        // Every call goes to the network; no answer is taken from Volley's cache.
        setShouldCache(false);
    }

    /** Queues this call on the app's request queue. */
    public void execute(Context context)
    {
        // Must run before the request is queued, because Volley reads getUrl afterwards and would
        // otherwise get only the apiName.
        baseUrl = context.getString(R.string.league_api_url);
        getQueue(context).add(this);
    }

    /** The app's request queue, made on first use. */
    public static synchronized RequestQueue getQueue(Context context)
    {
        if (queue == null)
        {
            // The application context keeps the static queue from holding on to an activity.
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        }
        return queue;
    }

    @Override
    public String getUrl()
    {
        // Example: apiName GetStandings and params {division=11, team=101} give the base address +
        // GetStandings?division=11&team=101, the pairs in the map's iteration order; the first
        // pair takes '?', the rest '&'.
        StringBuilder url = new StringBuilder(baseUrl).append(super.getUrl());
        if (params != null && !params.isEmpty())
        {
            char separator = '?';
            for (Map.Entry<String, String> param : params.entrySet())
            {
                url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }

    private static String encode(String value)
    {
        try
        {
            // A null key or value is sent as an empty string; spaces become '+' and reserved
            // characters are percent-encoded.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        return user == null ? super.getHeaders() : basicAuthorization(user);
    }

    /** The HTTP Basic authorization header of the user's username and password. */
    protected static Map<String, String> basicAuthorization(User user)
    {
        Map<String, String> headers = new HashMap<String, String>();
        // Example: username u and password p give "Basic " + Base64 of "u:p"; NO_WRAP keeps the
        // value on one line, as a header needs.
        String credentials = user.getUsername() + ":" + user.getPassword();
        headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return headers;
    }

    /** Adds what the server is told about the client: the app's version name. */
    public static void addCommonParams(Map<String, String> params, Context context)
    {
        try
        {
            // On failure the map is left without a version and the call still goes ahead.
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "Could not read the app's version", e);
        }
    }
}
