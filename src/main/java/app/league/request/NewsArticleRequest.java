/*
 * Loads the body of an already listed news item with a GetNewsArticle GET, keyed by the league id
 * and the item's id. The response is applied to the same NewsItem passed to create, which is then
 * handed to onSuccess; onError is forwarded unchanged.
 */
package app.league.request;

import com.android.volley.Request;

import app.model.NewsItem;
import loader.Loader;
import loader.LoaderCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsArticleRequest extends Loader
{
    public interface NewsArticleCallback
    {
        public void onSuccess(NewsItem news);
        public void onError();
    }

    public static NewsArticleRequest create(String leagueId, final NewsItem newsItem, final NewsArticleCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("leagueid", leagueId);
        // newsItem must be non-null, since its id is read here while the request is being built.
        params.put("id", newsItem.getId());

        return new NewsArticleRequest(params, new LoaderCallback()
        {
            @Override
            public void onResponse(JSONObject jsonArticle)
            {
                NewsItem news = applyArticle(jsonArticle, newsItem);
                callback.onSuccess(news);
            }

            @Override
            public void onError()
            {
                callback.onError();
            }
        });
    }

    private NewsArticleRequest(Map<String, String> params, LoaderCallback loaderCallback)
    {
        super(Request.Method.GET, "GetNewsArticle", params, null, loaderCallback);
    }

    /**
     * Mutates the given item through parseArticle and returns that same instance, so any reference
     * the caller holds also sees the article.
     */
    private static NewsItem applyArticle(JSONObject jsonArticle, NewsItem newsItem)
    {
        newsItem.parseArticle(jsonArticle);
        return newsItem;
    }
}
