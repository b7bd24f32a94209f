/*
 * Shows the About page: on start it asks AboutRequest for a page URL, and on success fills the
 * version labels from the package info and loads that URL into a WebView. The lowercased
 * scheme-specific part of that URL is kept in a field, and the WebView client compares every link
 * against it to decide whether the link stays in the view or opens through an ACTION_VIEW intent.
 * The request is created in onStart and cancelled in onStop. AboutSidebarItem is the sidebar entry
 * that builds this fragment.
 */
package app.league;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.league.request.AboutRequest;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

import java.util.Locale;

public class AboutFragment extends Fragment {
    private static final String TAG = "f1.b";

    /**
     * Written by onSuccess and read by handleUri; it stays null until the first successful load.
     */
    private String currentSchemeSpecificPart;

    private WebView webView;

    /**
     * Created in each onStart, so coming back to the fragment runs the request again.
     */
    private AboutRequest loader;

    /**
     * Kept as a field so the callback can find the version views after onCreateView has returned.
     */
    private View rootView;

    private class AboutLoadCallback implements AboutRequest.AboutCallback {

        @Override
        public void onSuccess(String url) {

            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            String versionName;
            int versionCode;
            try {
                PackageInfo packageInfo;
                // Flags of 0 ask for no extra sections; versionName and versionCode are still
                // filled.
                packageInfo = pm.getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
                TextView version = (TextView) rootView.findViewById(R.id.about_app_version);
                version.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                // The format string takes the version name as its only argument, so versionName
                // "1.2" is placed wherever the resource puts its first placeholder.
                version.setText(String.format(getString(R.string.text_about_version), versionName));
                TextView versionDetails = (TextView) rootView.findViewById(R.id.about_app_version_details);
                versionDetails.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                // The same version name is followed by the numeric code, for example "1.2" and 12,
                // in the order the format string expects.
                versionDetails.setText(String.format(getString(R.string.text_about_version_details), versionName, versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                // The catch only skips the labels, so the page below still loads even when the
                // lookup fails.
                Log.w(TAG, "Could not retrieve package name", e);
            }

            Uri uri = Uri.parse(url);
            // The fragment is not part of the scheme-specific part, and Locale.US keeps
            // lowercasing independent of the device language. For example, an https URL with host
            // Host, path /Page and fragment top gives "//host/page".
            currentSchemeSpecificPart = uri.getSchemeSpecificPart().toLowerCase(Locale.US);
            // The field is set before the load starts, so a link the page makes back to itself is
            // already compared against the new value.
            webView.loadUrl(url);
        }

        @Override
        public void onError() {
            // On error only a toast appears; the WebView stays empty and the version labels keep
            // their layout text.
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        // Cleared for each new view. onStart makes the next loader, and onStop checks for null in
        // case none was made.
        loader = null;

        // Apply fonts to the company and app names
        final TextView companyName = (TextView) rootView.findViewById(R.id.about_company_name);
        companyName.setTypeface(FontHelper.getBoldTypeface(getActivity()));

        final TextView appName = (TextView) rootView.findViewById(R.id.about_app_name);
        appName.setTypeface(FontHelper.getBoldTypeface(getActivity()));

        // Get description webview
        webView = (WebView) rootView.findViewById(R.id.about_description);

        // Open links to other pages outside the web view
        webView.setWebViewClient(new WebViewClient() {

            // The String form is used on older platforms and the WebResourceRequest form from API
            // N; both go to handleUri, so links behave the same everywhere.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return handleUri(uri);
            }

            // Returning false lets the WebView load the link itself. Only a link to the same page
            // (any scheme, any case, any fragment) stays inside. Every other link goes to
            // ACTION_VIEW and returns true. Before onSuccess, currentSchemeSpecificPart is null, so
            // every link is sent out.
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
                    // True is returned even when no app can open the link, so the WebView never
                    // loads it in place.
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
        loader = AboutRequest.create(new AboutLoadCallback());
        // The request gets the activity as its context. The callback then runs against this
        // fragment's views and fields.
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

    /**
     * Each createFragment call builds a new AboutFragment. The sidebar tag is the same TAG this
     * class uses for its log messages.
     */
    public static class AboutSidebarItem extends SidebarItem {

        @Override
        public Fragment createFragment() {
            return new AboutFragment();
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_about);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_about;
        }

    }

}
