/*
 * Shows the FAQ page: on start it asks FaqRequest for a URL, and on success loads that URL into a
 * WebView. It also records the URL's lowercased scheme-specific part so that links to the same
 * page stay in the view and other links open through an ACTION_VIEW intent. The request is
 * cancelled in onStop, and FaqSidebarItem is the sidebar entry that creates the fragment.
 */
package app.league;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.league.request.FaqRequest;

import com.quabera.e2e.leaguecentre.R;

import java.util.Locale;

public class FaqFragment extends Fragment {

    private static final String TAG = "f1.d";

    private WebView webView;

    /**
     * Set only by onSuccess, so links clicked before the first successful load all leave the
     * WebView.
     */
    private String currentSchemeSpecificPart;

    private FaqRequest loader;

    private class FaqLoadCallback implements FaqRequest.FaqCallback {

        @Override
        public void onSuccess(String url) {
            Uri uri = Uri.parse(url);
            // The fragment is dropped and the text is lowercased with Locale.US. A link that
            // differs from the loaded URL only in scheme, letter case or fragment therefore
            // compares equal and loads in place.
            currentSchemeSpecificPart = uri.getSchemeSpecificPart().toLowerCase(Locale.US);
            webView.loadUrl(url);
        }

        @Override
        public void onError() {
            // The WebView keeps whatever it showed before, which is empty on a first load.
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }

    }

    public static class FaqSidebarItem extends SidebarItem {

        @Override
        public Fragment createFragment() {
            return new FaqFragment();
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_faq);
        }

        @Override
        public String getTag() {
            // Returns the same TAG the fragment uses for logging, so the sidebar tag and the log
            // tag match.
            return TAG;
        }

        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_faq;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        // Cleared for each new view; onStop only cancels when onStart has created a loader.
        loader = null;

        // Get description webview
        webView = (WebView) rootView.findViewById(R.id.faq_web_view);

        // Open links to other pages outside the web view
        webView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // The deprecated String form is kept for platforms before API N and gives the same
                // result as the request form through handleUri.
                return handleUri(uri);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return handleUri(uri);
            }

            // Returning false loads in place. Returning true means the link went out to an
            // ACTION_VIEW intent. Until onSuccess runs, currentSchemeSpecificPart is null and every
            // link is sent out.
            private boolean handleUri(Uri uri) {
                if (uri.getSchemeSpecificPart().toLowerCase(Locale.US).equals(currentSchemeSpecificPart)) {
                    Log.i(TAG, "Loading uri directly in WebView: " + uri);
                    return false;
                } else {
                    Log.i(TAG, "Launching intent for uri: " + uri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "No app can open uri: " + uri, e);
                    }
                    // Returning true after a failed startActivity means an unopenable link is
                    // dropped, not loaded inside the WebView.
                    return true;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Load data
        loader = FaqRequest.create( new FaqLoadCallback());
        // A new request is made on every onStart, so the page reloads each time the fragment comes
        // back.
        loader.execute(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancel any requests
        if (loader != null) {
            loader.cancel();
        }
    }

}
