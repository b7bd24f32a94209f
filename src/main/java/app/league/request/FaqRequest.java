/*
 * Fetches the FAQ page URL with a parameterless GetFAQ GET. The LoaderCallback built in create
 * runs the response through parseFaq and gives the string to onSuccess, and forwards Loader's
 * onError unchanged.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqRequest extends Loader
{
    private static final String TAG = FaqRequest.class.getName();

    public interface FaqCallback
    {
        public void onSuccess(String faqUrl);
        public void onError();
    }

    public static FaqRequest create(final FaqCallback callback)
    {
        return new FaqRequest(new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                String faqUrl = parseFaq(jsonResponse);
                callback.onSuccess(faqUrl);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private FaqRequest(LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetFAQ", null, null, loaderCallback);
    }

    /**
     * Reads the top-level url string. When it is absent, getString throws; the response is logged
     * in full and the error rethrown as DataParseException, so onSuccess is not reached.
     */
    private static String parseFaq(JSONObject jsonFaq) throws DataParseException
    {
        String faqUrl = null;

        try
        {
            faqUrl = jsonFaq.getString("url");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'url' field in response JSON object: " + jsonFaq, jsone);
            throw new DataParseException("No 'url' field in response JSON object", jsone);
        }
        
        return faqUrl;
    }
}
