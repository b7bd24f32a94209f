/*
 * Shows the standings table for one division in the current team's league, with a collapsible
 * option row for choosing another division. A StandingsRequest fetches standings each time the
 * fragment resumes, when the current team changes, and after a division is picked. Its handler
 * fills the list or shows a single row saying there are no standings. The division list is fetched
 * by a DivisionsRequest and cached in divisions until the team changes. That list is fed to a
 * selection dialog, whose choice is saved in DivisionPrefs. An arrow menu item shows or hides the
 * option row and flips its icon through onPrepareOptionsMenu.
 */
package app.league;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;
import app.cache.DivisionPrefs;
import app.dialog.DivisionSelectDialog;
import app.league.request.DivisionsRequest;
import app.league.request.StandingsRequest;
import app.model.Division;
import app.model.Standing;
import app.model.Team;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

public class StandingsFragment extends Fragment implements AppSession.NewsObserver, DivisionSelectDialog.DivisionListener {
    private static final String TAG = "f1.i";
    private AppSession dataStore;
    private DivisionPrefs divisionPrefs;
    private StandingsRequest standingsTask;
    private DivisionsRequest divisionsTask;
    /**
     * Whether the division option row is shown. It starts false on each view creation and is
     * flipped by the arrow menu item.
     */
    private boolean optionsExpanded;
    private TextView headerDivisionName;
    private TextView optionDivisionName;
    private View divisionOptionsLayout;
    private View rootView;
    /**
     * Taken from the current team's division. Both ids stay unset if no team is selected when the
     * view is created.
     */
    private String leagueId;
    private String divisionId;
    /**
     * Cached division list for the league. It is null until a DivisionsRequest succeeds, and reset
     * to null when the team changes so the next tap fetches it again.
     */
    private Division[] divisions = null;

    /**
     * Adapter over a fixed array of standings. Each row shows the rank, the team name and eight
     * stat columns, all held as strings.
     */
    private class StandingsAdapter extends ArrayAdapter<Standing> {
        StandingsAdapter(Context context, int layoutResourceId, Standing[] standings) {
            super(context, layoutResourceId, standings);
        }

        /**
         * Binds every text view of one row. Labels get the regular face and values the bold face.
         * Each of the eight stat values is checked for length before its text is set.
         */
        private void bindStandingRow(View itemView, Standing standing) {
            TextView rank = (TextView) itemView.findViewById(R.id.standings_rank);
            rank.setTypeface(FontHelper.getBoldTypeface(getContext()));
            rank.setText(standing.getRank());
            TextView teamName = (TextView) itemView.findViewById(R.id.standings_team_name);
            teamName.setTypeface(FontHelper.getBoldTypeface(getContext()));
            teamName.setText(standing.getTeamName());
            ((TextView) itemView.findViewById(R.id.standings_games_played_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_wins_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_ties_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_losses_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_goals_for_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_goals_against_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_plus_minus_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            ((TextView) itemView.findViewById(R.id.standings_points_description)).setTypeface(FontHelper.getRegularTypeface(getContext()));
            // Values with three or more digits use a smaller font size
            TextView gamesPlayed = (TextView) itemView.findViewById(R.id.standings_games_played);
            gamesPlayed.setTypeface(FontHelper.getBoldTypeface(getContext()));
            // The length counts characters, so "100" gets the smaller size and "99" keeps the
            // layout size. A value like "-12" also counts as three.
            if (standing.getGamesPlayed().length() > 2) {
                // getDimensionPixelSize returns pixels, so the size is applied with
                // COMPLEX_UNIT_PX and is not scaled again as sp.
                gamesPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            gamesPlayed.setText(standing.getGamesPlayed());
            TextView wins = (TextView) itemView.findViewById(R.id.standings_wins);
            wins.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getWins().length() > 2) {
                wins.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            wins.setText(standing.getWins());
            TextView ties = (TextView) itemView.findViewById(R.id.standings_ties);
            ties.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getTies().length() > 2) {
                ties.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            ties.setText(standing.getTies());
            TextView losses = (TextView) itemView.findViewById(R.id.standings_losses);
            losses.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getLosses().length() > 2) {
                losses.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            losses.setText(standing.getLosses());
            TextView goalsFor = (TextView) itemView.findViewById(R.id.standings_goals_for);
            goalsFor.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getGoalsFor().length() > 2) {
                goalsFor.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            goalsFor.setText(standing.getGoalsFor());
            TextView goalsAgainst = (TextView) itemView.findViewById(R.id.standings_goals_against);
            goalsAgainst.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getGoalsAgainst().length() > 2) {
                goalsAgainst.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            goalsAgainst.setText(standing.getGoalsAgainst());
            TextView plusMinus = (TextView) itemView.findViewById(R.id.standings_plus_minus);
            plusMinus.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getPlusMinus().length() > 2) {
                plusMinus.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            plusMinus.setText(standing.getPlusMinus());
            TextView points = (TextView) itemView.findViewById(R.id.standings_points);
            points.setTypeface(FontHelper.getBoldTypeface(getContext()));
            if (standing.getPoints().length() > 2) {
                points.setTextSize(TypedValue.COMPLEX_UNIT_PX, StandingsFragment.this.getResources().getDimensionPixelSize(R.dimen.list_standings_item_three_digit_font_size));
            }
            points.setText(standing.getPoints());
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            View itemView;
            if (row == null) {
                // A null parent means the row is inflated without layout params from the list.
                itemView = View.inflate(getContext(), R.layout.list_standings_item, null);
            } else {
                itemView = row;
            }
            // getItem reads from the standings array passed to the constructor.
            bindStandingRow(itemView, getItem(position));
            return itemView;
        }
    }

    /**
     * Adapter with exactly one row, the empty-standings message. It is used when the response has
     * no standings and when the request fails.
     */
    private class EmptyStandingsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // The single row has no data behind it, so there is no item and the id is zero.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            View itemView = row;
            if (itemView == null) {
                // The empty layout's root is cast to TextView, so that layout must have a TextView
                // as its root.
                itemView = (TextView) View.inflate(StandingsFragment.this.getActivity(), R.layout.view_standings_empty, null);
            }
            ((TextView) itemView).setTypeface(FontHelper.getBoldTypeface(StandingsFragment.this.getActivity()));
            return itemView;
        }
    }

    /**
     * Applies a standings response to the fragment's list. Both outcomes clear the progress
     * indicator before they touch the list.
     */
    private class StandingsResultHandler implements StandingsRequest.StandingsCallback {
        private void showEmptyStandings(ListView list) {
            list.setAdapter(new EmptyStandingsAdapter());
        }

        @Override
        public void onSuccess(Standing[] standings) {
            StandingsFragment.this.hideProgress();
            ListView list = (ListView) StandingsFragment.this.rootView.findViewById(R.id.standings_list);
            // A null or empty array shows the one-row message, so the list never appears blank
            // after a response. For example, a response of zero standings takes this branch.
            if (standings == null || standings.length <= 0) {
                showEmptyStandings(list);
            } else {
                list.setAdapter(new StandingsAdapter(StandingsFragment.this.getActivity(), R.layout.list_standings_item, standings));
            }
        }

        @Override
        public void onError() {
            StandingsFragment.this.hideProgress();
            // On error the list also shows the empty message, and a toast reports the failed
            // response.
            showEmptyStandings((ListView) StandingsFragment.this.rootView.findViewById(R.id.standings_list));
            Toast.makeText(StandingsFragment.this.getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the divisions are cached and the picker opens right away. On error only a toast
     * is shown and divisions stays null, so the next tap on the option row sends a new request.
     */
    private class DivisionsResultHandler implements DivisionsRequest.DivisionsCallback {
        @Override
        public void onError() {
            Toast.makeText(StandingsFragment.this.getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Division[] divisions) {
            StandingsFragment.this.divisions = divisions;
            StandingsFragment.this.showDivisionPicker();
        }
    }

    /**
     * Sidebar entry for this screen, with its icon, tag and title.
     */
    public static class StandingsPage extends SidebarItem {
        @Override
        public Fragment createFragment() {
            return new StandingsFragment();
        }

        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_standings;
        }

        @Override
        public String getTag() {
            return StandingsFragment.TAG;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_standings);
        }

        @Override
        public void onCreateOptionsMenu(FragmentActivity activity, Menu menu) {
            // The arrow item is hidden when the menu is created and made visible when it is
            // prepared.
            setArrowVisible(menu, false);
        }

        @Override
        public void onPrepareOptionsMenu(FragmentActivity activity, Menu menu) {
            setArrowVisible(menu, true);
        }
    }

    private void hideProgress() {
        // Request callbacks can arrive after the fragment has detached, when getActivity returns
        // null, so both progress helpers check for that first.
        Activity act = getActivity();
        if (act != null) {
            act.setProgressBarIndeterminateVisibility(false);
        }
    }

    private void loadStandings() {
        // The id is read through DivisionPrefs, with the current team's division id as the
        // argument. onDivisionSelected saves its choice there before calling this, so a picked
        // division is the one loaded.
        String divisionId = this.divisionPrefs.getDivisionId(this.divisionId);
        // leagueId and the division id come straight from the fields, which stay unset if no team
        // was selected.
        this.standingsTask = StandingsRequest.create(this.leagueId, divisionId, new StandingsResultHandler());
        showProgress();
        this.standingsTask.execute(getActivity());
    }

    private void showDivisionPicker() {
        // The names are built in the same order as divisions, so the index the dialog returns maps
        // straight back to a Division in onDivisionSelected.
        String[] divisionNames = new String[this.divisions.length];
        // Stays -1 when the saved id is not in the list. For example, ids a, b, c with saved id b
        // give 1.
        int selectedIndex = -1;
        int i = 0;
        String savedDivisionId = this.divisionPrefs.getDivisionId(this.divisionId);
        // Preselect the currently saved division, if it is in the list
        while (i < this.divisions.length) {
            divisionNames[i] = this.divisions[i].getName();
            if (this.divisions[i].getId().equals(savedDivisionId)) {
                selectedIndex = i;
            }
            i++;
        }
        // The dialog's choice comes back through onDivisionSelected.
        DivisionSelectDialog.newInstance(getActivity(), divisionNames, selectedIndex);
    }

    private void showProgress() {
        Activity act = getActivity();
        if (act != null) {
            act.setProgressBarIndeterminateVisibility(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_standings, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_standings, container, false);
        this.divisionOptionsLayout = this.rootView.findViewById(R.id.standings_options_division_layout);
        this.dataStore = AppSession.getInstance(getActivity());
        this.divisionPrefs = DivisionPrefs.getInstance(getActivity());
        // State is reset on each view creation: options collapsed and no tasks tracked.
        this.optionsExpanded = false;
        this.standingsTask = null;
        this.divisionsTask = null;
        Team selectedTeam = this.dataStore.getCurrentTeam();
        // With no current team, the default name stays empty and the league and division ids are
        // left as they were.
        String defaultDivisionName = "";
        if (selectedTeam != null) {
            this.leagueId = selectedTeam.getDivision().getLeague().getId();
            this.divisionId = selectedTeam.getDivision().getId();
            defaultDivisionName = selectedTeam.getDivision().getName();
        }
        this.divisionOptionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Divisions are fetched once per team; later taps reuse the cached array and open
                // the picker directly.
                if (StandingsFragment.this.divisions != null) {
                    StandingsFragment.this.showDivisionPicker();
                    return;
                }
                StandingsFragment.this.divisionsTask = DivisionsRequest.create(StandingsFragment.this.leagueId, new DivisionsResultHandler());
                StandingsFragment.this.divisionsTask.execute(StandingsFragment.this.getActivity());
            }
        });
        TextView optionsDivisionLabel = (TextView) this.divisionOptionsLayout.findViewById(R.id.standings_options_division_label);
        optionsDivisionLabel.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        // The name comes through DivisionPrefs, with the team's division name as the argument. The
        // same text goes into both the header and the option row.
        String displayDivisionName = this.divisionPrefs.getDivisionName(defaultDivisionName);
        this.headerDivisionName = (TextView) this.rootView.findViewById(R.id.division_name);
        this.headerDivisionName.setTypeface(FontHelper.getBoldTypeface(getActivity()));
        this.headerDivisionName.setText(displayDivisionName);
        this.optionDivisionName = (TextView) this.divisionOptionsLayout.findViewById(R.id.standings_options_division);
        this.optionDivisionName.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        this.optionDivisionName.setText(displayDivisionName);
        // Required so the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_options_arrow:
                // onPrepareOptionsMenu chooses the arrow icon from optionsExpanded, so the flag
                // must be updated before that runs.
                this.optionsExpanded = !this.optionsExpanded;
                // GONE removes the option row from the layout while it is collapsed.
                this.divisionOptionsLayout.setVisibility(this.optionsExpanded ? View.VISIBLE : View.GONE);
                // Invalidating makes the menu be prepared again, so the arrow icon follows the new
                // state.
                getActivity().invalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem arrowMenuItem = menu.findItem(R.id.menu_options_arrow);
        // The arrow item is looked up by id, and the null check skips the icon when it is not in
        // this menu.
        if (arrowMenuItem != null) {
            arrowMenuItem.setIcon(this.optionsExpanded ? R.drawable.ico_arrow_up : R.drawable.ico_arrow_down);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Standings are requested again every time onResume runs, and the observer stays
        // registered until onPause.
        this.dataStore.addObserver(this);
        loadStandings();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume.
        this.dataStore.removeObserver(this);
        if (this.standingsTask != null) {
            this.standingsTask.cancel();
        }
        if (this.divisionsTask != null) {
            this.divisionsTask.cancel();
        }
        // Progress is cleared directly, because a cancelled request's handler may not run to clear
        // it.
        hideProgress();
    }

    @Override
    public void onTeamChanged(Team newSelectedTeam) {
        // The argument is replaced by the session's current team. A null team leaves ids, names
        // and standings as they are.
        newSelectedTeam = this.dataStore.getCurrentTeam();
        if (newSelectedTeam != null) {
            this.leagueId = newSelectedTeam.getDivision().getLeague().getId();
            this.divisionId = newSelectedTeam.getDivision().getId();
            // Dropping the cached divisions makes the next tap on the option row fetch the new
            // league's list.
            this.divisions = null;
            String divisionName = newSelectedTeam.getDivision().getName();
            this.headerDivisionName.setText(divisionName);
            this.optionDivisionName.setText(divisionName);
            loadStandings();
        }
    }

    /**
     * General data changes do not reload standings; only a team change, a division pick or a
     * resume does.
     */
    @Override
    public void onDataChanged() {
    }

    @Override
    public void onDivisionSelected(int index) {
        // index is a position in divisions, which is set before the picker can be shown.
        String selectedDivisionId = this.divisions[index].getId();
        String selectedDivisionName = this.divisions[index].getName();
        // The choice is saved before reloading, because loadStandings reads the division id
        // through DivisionPrefs.
        this.divisionPrefs.setDivision(selectedDivisionId, selectedDivisionName);
        this.headerDivisionName.setText(selectedDivisionName);
        this.optionDivisionName.setText(selectedDivisionName);
        loadStandings();
    }
}
