/*
 * Shows the current team's totals for the chosen competition and hosts PlayerStatisticsFragment
 * beneath them. On every resume it registers with AppSession and RefreshNotifier and starts a
 * MyStatsRequest for the current team. The result, or empty stats on an error, goes to
 * RefreshNotifier, which calls onChanged with the stats and the chosen index. The action bar arrow
 * opens CompetitionSelectDialog, and its choice comes back through MainActivity to
 * onCompetitionSelected, which stores it as RefreshNotifier's index. Pausing unregisters both,
 * cancels the request and hides the progress indicator.
 */
package app.league;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;
import app.cache.RefreshNotifier;
import app.dialog.CompetitionSelectDialog;
import app.league.request.MyStatsRequest;
import app.model.CompetitionStats;
import app.model.LeagueStats;
import app.model.Standing;
import app.model.Team;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

import org.json.JSONObject;

/**
 * Shows the current team's totals for one competition, or for all of them summed, above the
 * players' statistics. Both follow RefreshNotifier's stats and index.
 */
public class StatisticsFragment extends Fragment implements AppSession.NewsObserver,
        RefreshNotifier.RefreshListener, CompetitionSelectDialog.CompetitionListener {
    /**
     * MainActivity adds this fragment under this tag, which it reads through
     * StatisticsPage.getTag.
     */
    private static final String TAG = "f1.j";
    private AppSession dataStore;
    private RefreshNotifier repo;
    /**
     * The request in flight, kept so that onPause can cancel it.
     */
    private MyStatsRequest statsTask;
    private TextView competitionName;
    private TextView totals;
    private TextView emptyText;

    /**
     * Both outcomes hide the progress indicator. The loaded stats, or none on an error, go to
     * RefreshNotifier, which redraws this fragment and PlayerStatisticsFragment.
     */
    private class StatsResultHandler implements MyStatsRequest.MyStatsCallback {
        @Override
        public void onSuccess(LeagueStats stats) {
            StatisticsFragment.this.hideProgress();
            StatisticsFragment.this.repo.setCurrent(stats);
        }

        @Override
        public void onError() {
            StatisticsFragment.this.hideProgress();
            Toast.makeText(StatisticsFragment.this.getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
            // Stats with no lists, so that both fragments show their empty state.
            StatisticsFragment.this.repo.setCurrent(LeagueStats.fromJson(new JSONObject()));
        }
    }

    /**
     * The sidebar entry for this page. MainActivity asks it for the fragment, icon, title, tag and
     * menu state.
     */
    public static class StatisticsPage extends SidebarItem {
        @Override
        public Fragment createFragment() {
            return new StatisticsFragment();
        }

        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_statistics;
        }

        @Override
        public String getTag() {
            return StatisticsFragment.TAG;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_statistics);
        }

        @Override
        public void onCreateOptionsMenu(FragmentActivity activity, Menu menu) {
            setArrowVisible(menu, false);
        }

        @Override
        public void onPrepareOptionsMenu(FragmentActivity activity, Menu menu) {
            setArrowVisible(menu, true);
        }
    }

    /**
     * getActivity returns null when the fragment is not attached, so both helpers then do nothing.
     */
    private void hideProgress() {
        Activity act = getActivity();
        if (act != null) {
            act.setProgressBarIndeterminateVisibility(false);
        }
    }

    private void showProgress() {
        Activity act = getActivity();
        if (act != null) {
            act.setProgressBarIndeterminateVisibility(true);
        }
    }

    /**
     * Loads the stats of the current team. Without a current team nothing is loaded.
     */
    private void loadStats() {
        Team team = this.dataStore.getCurrentTeam();
        if (team == null) {
            return;
        }
        // The request is keyed by the league, division and team ids of the current team.
        this.statsTask = MyStatsRequest.create(team.getDivision().getLeague().getId(), team.getDivision().getId(), team.getTeamId(), new StatsResultHandler());
        showProgress();
        this.statsTask.execute(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_standings, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Both singletons are fetched here, so they are set before onResume uses them.
        this.dataStore = AppSession.getInstance(getActivity());
        this.repo = RefreshNotifier.getInstance();
        this.statsTask = null;
        this.competitionName = (TextView) rootView.findViewById(R.id.statistics_competition_name);
        this.competitionName.setTypeface(FontHelper.getBoldTypeface(getActivity()));
        this.totals = (TextView) rootView.findViewById(R.id.statistics_totals);
        this.totals.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        this.emptyText = (TextView) rootView.findViewById(R.id.statistics_empty_text);
        this.emptyText.setTypeface(FontHelper.getBoldTypeface(getActivity()));
        // A restored child fragment is already in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.statistics_players_container, new PlayerStatisticsFragment()).commit();
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until stats have been loaded, the arrow falls through to the default handling.
        LeagueStats stats = this.repo.getCurrent();
        if (item.getItemId() == R.id.menu_options_arrow && stats != null) {
            // The names of the competitions and, last, "All competitions".
            CompetitionStats[] competitions = stats.getCompetitions();
            String[] names = new String[competitions.length + 1];
            for (int i = 0; i < competitions.length; i++) {
                names[i] = competitions[i].getCompetitionName();
            }
            names[competitions.length] = getString(R.string.text_all_competitions);
            // The selection is clamped to the All entry. Example: with 3 competitions the names
            // have 4 entries, and a stored index of 5 preselects position 3, "All competitions".
            CompetitionSelectDialog.newInstance(getActivity(), names, Math.min(this.repo.getIndex(), competitions.length));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.dataStore.addObserver(this);
        this.repo.addListener(this, true);
        // Loading on every resume refreshes the stats each time the page comes back to the front.
        loadStats();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.dataStore.removeObserver(this);
        this.repo.removeListener(this);
        if (this.statsTask != null) {
            this.statsTask.cancel();
        }
        hideProgress();
    }

    @Override
    public void onTeamChanged(Team newSelectedTeam) {
        // The previous team's stats stay on screen until the new request answers.
        loadStats();
    }

    @Override
    public void onCompetitionSelected(int index, boolean isAll) {
        // isAll is not read. The All entry's position in the names is competitions.length, which
        // onChanged treats as the sum of all competitions.
        this.repo.setIndex(index, true);
    }

    /**
     * An index past the last competition shows the totals of all competitions summed.
     */
    @Override
    public void onChanged(LeagueStats stats, int index, boolean animate) {
        // stats must not be null. After an error it has no competitions and takes the empty
        // branch.
        CompetitionStats[] competitions = stats.getCompetitions();
        this.emptyText.setVisibility(competitions.length == 0 ? View.VISIBLE : View.GONE);
        if (competitions.length == 0) {
            this.competitionName.setText("");
            this.totals.setText("");
            return;
        }
        Standing total;
        // Example: with 3 competitions, index 0 to 2 shows that competition, and 3 or more shows
        // the three summed.
        if (index < competitions.length) {
            this.competitionName.setText(competitions[index].getCompetitionName());
            total = competitions[index].getStats();
        } else {
            this.competitionName.setText(R.string.text_all_competitions);
            // The array is non-empty here, so competitions[0] exists. The sum starts from
            // Standing.copy of its stats and adds each later competition.
            total = Standing.copy(competitions[0].getStats());
            for (int i = 1; i < competitions.length; i++) {
                total.add(competitions[i].getStats());
            }
        }
        // The format resource receives the eight totals in this order.
        this.totals.setText(getString(R.string.format_statistics_totals, total.getGamesPlayed(), total.getWins(), total.getTies(),
                total.getLosses(), total.getGoalsFor(), total.getGoalsAgainst(), total.getPlusMinus(), total.getPoints()));
    }
}
