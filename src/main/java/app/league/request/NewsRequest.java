/*
 * Fetches a league's news list, either current or archived, with a GetNews GET and hands a
 * NewsItem array to the callback. NewsType supplies the string sent as the type parameter. create
 * builds the parameters and wraps the callback, and parseNews converts the response on the success
 * path. Loader's onError is forwarded unchanged.
 */
package app.league.request;

import android.util.Log;

import com.android.volley.Request;

import app.model.NewsItem;
import loader.Loader;
import loader.LoaderCallback;
import exception.DataParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsRequest extends Loader
{
    private static final String TAG = NewsRequest.class.getName();

    /**
     * Each constant carries the exact string sent for the type parameter; for example, ARCHIVE
     * sends archive.
     */
    public enum NewsType
    {
        CURRENT    ("current"),
        ARCHIVE    ("archive");

        private String value;

        private NewsType(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    public interface NewsCallback
    {
        public void onSuccess(NewsItem[] news);
        public void onError();
    }

    public static NewsRequest create(String leagueId, NewsType newsType, final NewsCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        // newsType must be non-null, because getValue is called on it while the parameters are
        // built.
        params.put("type", newsType.getValue());

        return new NewsRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonResponse) throws DataParseException
            {
                NewsItem[] news = parseNews(jsonResponse);
                callback.onSuccess(news);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private NewsRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetNews", params, null, loaderCallback);
    }

    /**
     * Expects a top-level news array and builds one NewsItem per element, in the same order. An
     * empty array gives an empty result. A missing key, or any element that fails, is logged with
     * the full response and thrown as DataParseException, so onSuccess only ever receives a
     * complete list.
     */
    private static NewsItem[] parseNews(JSONObject jsonNews) throws DataParseException
    {
        JSONArray jsonNewsArray;

        try
        {
            jsonNewsArray = jsonNews.getJSONArray("news");
        }
        catch (JSONException jsone)
        {
            Log.e(TAG, "No 'news' field in response JSON object: " + jsonNews, jsone);
            throw new DataParseException("No 'news' field in response JSON object", jsone);
        }

        NewsItem[] news = new NewsItem[jsonNewsArray.length()];

        for (int i = 0; i < jsonNewsArray.length(); i++)
        {
            try
            {
                news[i] = NewsItem.fromJson(jsonNewsArray.getJSONObject(i));
            }
            catch (JSONException jsone)
            {
                Log.e(TAG, "Invalid response for GetNews: " + jsonNews, jsone);
                throw new DataParseException("Invalid response for GetNews", jsone);
            }
        }

        return news;
    }
}
