/*
 * Fetches the about-page URL with a parameterless GetAbout GET and passes it to an AboutCallback.
 * create wraps the caller's callback so that a good response runs through parseUrl and its string
 * goes to onSuccess, while Loader's onError is forwarded unchanged.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutRequest extends Loader
{
    private static final String TAG = AboutRequest.class.getName();

    public interface AboutCallback
    {
        public void onSuccess(String aboutUrl);
        public void onError();
    }

    public static AboutRequest create(final AboutCallback callback)
    {
        return new AboutRequest(new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                String about = parseUrl(jsonResponse);
                callback.onSuccess(about);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private AboutRequest(LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetAbout", null, null, loaderCallback);
    }

    /**
     * Reads the top-level url string. When the key is absent, getString throws; the full response
     * is then logged and the error rethrown as DataParseException, so onSuccess is skipped.
     */
    private static String parseUrl (JSONObject jsonAbout) throws DataParseException
    {
        String aboutUrl = null;

        try
        {
            aboutUrl = jsonAbout.getString("url");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'url' field in response JSON object: " + jsonAbout, jsone);
            throw new DataParseException("No 'url' field in response JSON object", jsone);
        }

        return aboutUrl;
    }
}
