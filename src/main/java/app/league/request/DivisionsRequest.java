/*
 * Fetches the divisions of one league with a GetDivisions GET and delivers them as a Division
 * array. The league id is the only parameter. A good response goes through parseDivisions before
 * onSuccess, and Loader's onError is forwarded unchanged, with no cache fallback.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import app.model.Division;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivisionsRequest extends Loader
{
    private static final String TAG = DivisionsRequest.class.getName();

    public interface DivisionsCallback
    {
        public void onSuccess(Division[] divisions);
        public void onError();
    }

    public static DivisionsRequest create(String leagueId, final DivisionsCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);

        return new DivisionsRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                Division[] divisions = parseDivisions(jsonResponse);
                callback.onSuccess(divisions);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private DivisionsRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetDivisions", params, null, loaderCallback);
    }

    /**
     * Expects a top-level division array and maps it element by element, keeping server order. For
     * example, a three-element array gives three Divisions and an empty array gives an empty one.
     * A missing key or a failing element throws DataParseException after the full response is
     * logged, and the half-filled array is discarded.
     */
    private static Division[] parseDivisions(JSONObject jsonDivisions) throws DataParseException
    {
        JSONArray jsonDivisionArray;

        try
        {
            jsonDivisionArray = jsonDivisions.getJSONArray("division");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'division' field in response JSON object: " + jsonDivisions, jsone);
            throw new DataParseException("No 'division' field in response JSON object", jsone);
        }

        Division[] divisions = new Division[jsonDivisionArray.length()];

        for (int i = 0; i < jsonDivisionArray.length(); i++)
        {
            try
            {
                divisions[i] = Division.fromJson(jsonDivisionArray.getJSONObject(i));
            }
            catch (JSONException jsone)
            {
                Log.e(TAG, "Invalid response for GetDivisions: " + jsonDivisions, jsone);
                throw new DataParseException("Invalid response for GetDivisions", jsone);
            }
        }

        return divisions;
    }
}
