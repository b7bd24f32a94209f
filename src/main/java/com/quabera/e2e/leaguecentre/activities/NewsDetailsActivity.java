/*
 * Shows one news article. start() packs the league id and the article's JSON into the Intent,
 * onCreate rebuilds the NewsItem, sets its timestamp as the title and starts a NewsArticleRequest,
 * and ArticleListener fills the heading and the WebView when the request answers. The request is
 * held in loader so that onStop can cancel it and onStart can run it again. While it runs, the
 * window's indeterminate progress indicator is shown.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quabera.e2e.leaguecentre.R;

import exception.DataParseException;
import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;
import app.league.request.NewsArticleRequest;
import app.model.NewsItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsActivity extends FragmentActivity {

    private static final String TAG = NewsDetailsActivity.class.getCanonicalName();

    private static final String LEAGUE_ID_EXTRA   = TAG + ".leagueId";
    private static final String NEWS_ARTICLE_EXTRA = TAG + ".newsArticle";

    /**
     * Null until onCreate has parsed the article, and it stays null when parsing fails, so onStart
     * and onStop then have nothing to restart or cancel.
     */
    private NewsArticleRequest loader;

    private String leagueId;

    private NewsItem article;
    private WebView webView;

    private void hideProgress() {
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Always builds a fresh request and replaces loader, so a cancelled instance is dropped rather
     * than re-run; leagueId and article must already be set.
     */
    private void loadArticle() {
        loader = NewsArticleRequest.create(leagueId, article, new ArticleListener());
        showProgress();
        loader.execute(this);
    }

    private void showProgress() {
        setProgressBarIndeterminateVisibility(true);
    }

    /**
     * The article travels as its JSON text, so NewsItem must round-trip through getJson and
     * fromJson for the details screen to open.
     */
    public static void start(Activity parent, String leagueId, NewsItem article) {
        Intent intent = new Intent(parent, NewsDetailsActivity.class);
        intent.putExtra(LEAGUE_ID_EXTRA, leagueId);
        intent.putExtra(NEWS_ARTICLE_EXTRA, article.getJson().toString());
        parent.startActivity(intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; without this the progress
        // visibility calls have no indicator to show.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_news_details);

        leagueId = getIntent().getStringExtra(LEAGUE_ID_EXTRA);
        loader   = null;

        webView = (WebView) findViewById(R.id.news_body);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());

        String jsonString = getIntent().getStringExtra(NEWS_ARTICLE_EXTRA);

        // On a parse failure the activity stays open with an empty heading and body, and no
        // request is made.
        try {
            article = NewsItem.fromJson(new JSONObject(jsonString));

            String timestampText = article.getTimestamp().getFullDateString(this);

            SpannableString timestampSpan = new SpannableString(timestampText);
            timestampSpan.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, timestampSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            setTitle(timestampSpan);
            loadArticle();
        } catch (JSONException | DataParseException e) {
            Log.e(TAG, "Could not load News Article object in news details activity", e);
        }

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A load that onStop cancelled starts again.
        if (loader != null && loader.isCanceled()) loadArticle();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling leaves loader set with isCanceled true, which is exactly what onStart checks
        // to reload when the screen returns.
        if (loader != null) loader.cancel();

        hideProgress();
    }


    /**
     * Both outcomes hide the progress indicator first, so it does not stay on after the request
     * has ended.
     */
    private class ArticleListener implements NewsArticleRequest.NewsArticleCallback {
        @Override
        public void onSuccess(NewsItem article) {
            hideProgress();

            TextView newsHeadingText = (TextView) findViewById(R.id.news_heading);
            newsHeadingText.setTypeface(FontHelper.getRegularTypeface(NewsDetailsActivity.this));
            newsHeadingText.setText(article.getHeading());

            try {
                // The stored body is URL-decoded as UTF-8 before it is handed to the WebView as
                // HTML.
                webView.loadData(URLDecoder.decode(NewsDetailsActivity.this.article.getBody(), "UTF-8"), "text/html", "url");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "Could not decode news article HTML body", e);
            }
        }

        @Override
        public void onError() {
            hideProgress();
            Toast.makeText(NewsDetailsActivity.this, R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }
}
