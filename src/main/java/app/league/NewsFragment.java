/*
 * Lists a team's news: it loads items for the current team's league through NewsRequest into an
 * adapter that adds one extra footer row to offer archived news. When the archived preference is
 * on, a two-step load first fetches CURRENT items and then ARCHIVE items, appending both to the
 * list. The showingArchived flag and the ShowArchivedPrefs value together decide whether the
 * footer row exists and whether a response clears or appends. The fragment observes AppSession
 * between onStart and onStop, and a team change cancels the running request and starts over. Each
 * item row opens NewsDetailsActivity for its article.
 */
package app.league;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cache.AppSession;
import app.cache.ShowArchivedPrefs;
import app.league.request.NewsRequest;
import app.model.NewsItem;
import app.model.Team;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;
import com.quabera.e2e.leaguecentre.activities.NewsDetailsActivity;

public class NewsFragment extends Fragment implements AppSession.NewsObserver {

    private static final String TAG = "f1.e";

    /**
     * Handles a finished request. It is also used directly by NewsArchiveCallback, and it acts on
     * the fragment's shared adapter and views.
     */
    private class NewsLoadCallback implements NewsRequest.NewsCallback {

        private void showEmpty() {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(NewsItem[] items) {
            hideProgress();

            // Show news
            if( !archiveSettings.isShowArchived() ) {
                adapter.clear();
            }
            else {
                if( showingArchived ) {
                    showingArchived = false;
                }
            }

            for (NewsItem item : items) {
                adapter.add(item);
            }
            adapter.notifyDataSetChanged();

            // Show empty text, if no news
            if (adapter.getCount() > 0) {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                showEmpty();
            }
        }

        @Override
        public void onError() {
            hideProgress();

            // Show empty text, if error
            showEmpty();
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the CURRENT response of the two-step load, then requests the next step. On error
     * that step is skipped and the empty state is shown.
     */
    private class NewsArchiveCallback implements NewsRequest.NewsCallback {

        @Override
        public void onSuccess(NewsItem[] items) {
            hideProgress();

            // Run as current news
            new NewsLoadCallback().onSuccess(items);

            // Load again
            loadCurrentNews();
        }

        @Override
        public void onError() {
            hideProgress();

            // Show empty text and error message
            new NewsLoadCallback().showEmpty();
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows 0 to n-1 are articles from the array, and row n, when getCount allows it, is the "show
     * archived" footer.
     */
    private class NewsAdapter extends ArrayAdapter<NewsItem> {
        NewsAdapter(Context context, int resource) {
            super(context, resource);
        }

        private boolean isArticlePosition(int position) {
            return position < super.getCount();
        }

        private boolean isArticleView(View convertView) {
            return convertView != null && "newsArticle".equals(convertView.getTag());
        }

        private boolean isArchivePosition(int position) {
            return position == super.getCount();
        }

        private boolean isArchiveView(View convertView) {
            return convertView != null && "showArchived".equals(convertView.getTag());
        }

        @Override
        public int getCount() {
            // With 3 items: archived off gives 4 rows, the last being the footer; archived on and
            // not loading archived gives 3 rows; while showingArchived is true the footer row
            // stays, so it gives 4.
            return archiveSettings.isShowArchived() && !showingArchived ? super.getCount() : super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflate a new view unless the recycled one is of the right kind
            if (isArticlePosition(position) && !isArticleView(convertView)) {
                convertView = View.inflate(getContext(), R.layout.list_news_item, null);
                convertView.setTag("newsArticle");
            } else if (isArchivePosition(position) && !isArchiveView(convertView)) {
                convertView = View.inflate(getContext(), R.layout.list_news_archived_item, null);
                TextView tv = convertView.findViewById(R.id.news_show_archived);
                tv.setTypeface(FontHelper.getBoldTypeface(getContext()));
                convertView.setTag("showArchived");

                final ImageView archiveImage = convertView.findViewById(R.id.news_archived_image);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // showingArchived keeps the footer row in the list until the archive
                        // response arrives. The preference is saved before loadCurrentNews, so
                        // that call asks for ARCHIVE items, and onSuccess appends them without
                        // clearing.
                        showingArchived = true;
                        archiveImage.setImageResource(2131165369);
                        archiveSettings.setShowArchived(true);
                        loadCurrentNews();
                    }

                });
            }

            // Show news item functionality
            if (isArticlePosition(position)) {
                final NewsItem article = getItem(position);
                bindItem(convertView, article);
            }

            return convertView;
        }

        /**
         * The click listener is set again on every bind because recycled rows change articles.
         * Without a current team the click does nothing, since the league id comes from that team.
         */
        private void bindItem(View convertView, final NewsItem article) {
            // Show date
            TextView date = convertView.findViewById(R.id.news_date);
            date.setTypeface(FontHelper.getRegularTypeface(getContext()));
            date.setText(article.getTimestamp().getDateString(getContext()));

            // Show title
            TextView title = convertView.findViewById(R.id.news_title);
            title.setTypeface(FontHelper.getBoldTypeface(getContext()));
            title.setText(article.getTitle());

            // Show sentence
            TextView sentence = convertView.findViewById(R.id.news_sentence);
            sentence.setTypeface(FontHelper.getRegularTypeface(getContext()));
            sentence.setText(article.getSentence());

            // Listen for clicks
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Team team = session.getCurrentTeam();
                    if (team != null) {
                        String leagueId = team.getDivision().getLeague().getId();
                        NewsDetailsActivity.start(getActivity(), leagueId, article);
                    }
                }
            });

        }
    }

    public static class NewsSidebarItem extends SidebarItem {

        @Override
        public Fragment createFragment() {
            return new NewsFragment();
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_news);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_news;
        }
    }

    /**
     * Holds the newest request, which is the step currently running during the two-step load;
     * onStop and onTeamChanged cancel it.
     */
    private NewsRequest currentRequest;

    private AppSession session;

    private ShowArchivedPrefs archiveSettings;

    private ListView listView;

    private TextView emptyText;

    private NewsAdapter adapter;

    /**
     * True only from a footer click until the next successful response; onSuccess resets it.
     */
    private boolean showingArchived;

    /**
     * The type follows the saved preference. With no current team no request is made and progress
     * is not shown.
     */
    private void loadCurrentNews() {
        Team team = session.getCurrentTeam();
        if (team != null) {
            currentRequest = NewsRequest.create(team.getDivision().getLeague().getId(),
                    archiveSettings.isShowArchived() ? NewsRequest.NewsType.ARCHIVE : NewsRequest.NewsType.CURRENT,
                    new NewsLoadCallback());

            showProgress();
            currentRequest.execute(getActivity());
        }
    }

    /**
     * Each step replaces currentRequest, so a cancel always hits whichever step is running. With
     * archived off this is a single request that replaces the list.
     */
    private void loadNews() {
        if (archiveSettings.isShowArchived()) {
            Team team = session.getCurrentTeam();
            if (team != null) {
                currentRequest = NewsRequest.create(team.getDivision().getLeague().getId(),
                        NewsRequest.NewsType.CURRENT, new NewsArchiveCallback());
                showProgress();
                currentRequest.execute(getActivity());
            }
        } else {
            loadCurrentNews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        // Find session
        session = AppSession.getInstance(getActivity());
        archiveSettings = ShowArchivedPrefs.getInstance(getActivity());

        // Find list view
        listView = (ListView) rootView.findViewById(R.id.news_list);

        // The resource passed here is not used for rows, because getView inflates its own layouts.
        adapter = new NewsAdapter(getActivity(), R.layout.list_news_item);
        listView.setAdapter(adapter);

        // Get the empty text view
        emptyText = (TextView) rootView.findViewById(R.id.empty_news_text);
        emptyText.setTypeface(FontHelper.getBoldTypeface(getActivity()));

        // Default to not showing archived news
        showingArchived = false;

        // Not currently loading
        currentRequest = null;

        // Load news items
        loadNews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Register to load news when it changes
        session.addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop loading news
        session.removeObserver(this);
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        // Hides the spinner even if a request was cut off mid-way, so it does not stay on after
        // the fragment stops.
        hideProgress();
    }

    /**
     * Drops the old team's items and any load still running for them, and goes through loadNews,
     * so with archived news on the new team's current items come before its archived ones.
     */
    @Override
    public void onTeamChanged(Team team) {
        // Update news
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        // Clearing first means that with archived on, the appends that follow start from an empty
        // list.
        adapter.clear();
        loadNews();
    }

    public void onRefreshStarted() {
        // Do nothing
    }

    /**
     * getActivity can be null once the fragment is detached, and a late callback then skips the
     * spinner update.
     */
    private void showProgress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(true);
        }
    }

    private void hideProgress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(false);
        }
    }

}
