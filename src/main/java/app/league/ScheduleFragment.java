/*
 * Shows a league's match schedule as a list with date headers, filtered by a division and a team
 * picked in a collapsible options panel. Picks are stored in SelectionPrefs, and the session's
 * current team supplies the ids passed to its getters. Picking a division resets the team to "All
 * teams" (id "0"). Every change ends in loadSchedule, which cancels the previous request and
 * starts either an all-teams or a single-team schedule request. Division and team lists are
 * fetched on the first tap and kept in fields until cleared. Session changes are observed only
 * between onResume and onPause, where pending requests are cancelled.
 */
package app.league;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quabera.e2e.leaguecentre.R;
import com.quabera.e2e.leaguecentre.activities.FutureGameDetailsActivity;
import com.quabera.e2e.leaguecentre.activities.PastGameDetailsActivity;
import com.quabera.e2e.leaguecentre.activities.views.SectionListViewWithoutHeaders;

import app.cache.AppSession;
import app.cache.SelectionPrefs;
import app.dialog.DivisionSelectDialog;
import app.dialog.TeamSelectDialog;
import app.league.request.AllSchedulesRequest;
import app.league.request.DivisionsRequest;
import app.league.request.SchedulesRequest;
import app.league.request.TeamsRequest;
import app.model.Division;
import app.model.Match;
import app.model.Team;
import loader.Loader;
import app.ui.FontHelper;
import section.GameRow;
import section.SectionAdapter;

/**
 * Listens for session team changes and for picks in the division and team dialogs; each callback
 * updates the labels and reloads the schedule.
 */
public class ScheduleFragment extends Fragment implements
        AppSession.NewsObserver, DivisionSelectDialog.DivisionListener, TeamSelectDialog.TeamListener {
    
    /**
     * Used both as the log tag and as the sidebar tag returned by ScheduleTabFactory.getTag.
     */
    private static final String TAG = "f1.g";
    
    /**
     * Reset to false in onCreateView and flipped only by the arrow menu item; onPrepareOptionsMenu
     * reads it to choose the arrow icon.
     */
    private boolean optionsVisible;
    private View optionsLayout;
    private TextView divisionText;
    private TextView teamText;
    private SectionListViewWithoutHeaders scheduleList;
    private TextView emptyText;
    
    /**
     * Holds the one schedule request in flight; loadSchedule cancels it before replacing it, so
     * only the latest request is kept.
     */
    private Loader calendarLoader;
    private DivisionsRequest divisionsLoader;
    private TeamsRequest teamsLoader;
    
    /**
     * Taken from the session's current team. divisionId and teamId are passed to the
     * SelectionPrefs getters together with the stored pick, while leagueId and teamId also build
     * the calendar link.
     */
    private String leagueId;
    private String divisionId;
    private String teamId;
    
    /**
     * Null means not fetched yet: the click listeners fetch when null and open the dialog
     * otherwise. onTeamChanged clears both, and onDivisionSelected clears teams.
     */
    private Division[] divisions = null;
    private Team[] teams = null;
    
    private AppSession sessionManager;
    private SelectionPrefs selectionStore;
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_schedule, menu);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_schedules_and_results, root, false);
        scheduleList = (SectionListViewWithoutHeaders) view.findViewById(R.id.schedule_list);
        optionsLayout = view.findViewById(R.id.schedule_options_layout);
        emptyText = (TextView) view.findViewById(R.id.empty_schedule_text);
        
        sessionManager = AppSession.getInstance(getActivity());
        selectionStore = SelectionPrefs.getInstance(getActivity());
        optionsVisible = false;
        
        // The loaders are created only on demand. Null means there is nothing to cancel in onPause
        // or loadSchedule.
        calendarLoader = null;
        divisionsLoader = null;
        teamsLoader = null;
        
        emptyText.setTypeface(FontHelper.getBoldTypeface(getActivity()));
        
        // Options
        String currentDivisionName = "";
        String currentTeamName = "";
        
        // Without a current team, leagueId, divisionId and teamId stay unset, and both labels get
        // empty-string defaults.
        Team currentTeam = sessionManager.getCurrentTeam();
        if (currentTeam != null) {
            // The chain assumes every team has a division and every division a league.
            leagueId = currentTeam.getDivision().getLeague().getId();
            divisionId = currentTeam.getDivision().getId();
            teamId = currentTeam.getTeamId();
            currentDivisionName = currentTeam.getDivision().getName();
            currentTeamName = currentTeam.getTeamName();
        }
        
        // Division
        View divisionLayout = optionsLayout.findViewById(R.id.schedule_options_division_layout);
        // First tap fetches the divisions, and DivisionsHandler.onSuccess stores them and opens
        // the dialog; later taps reuse the stored array.
        divisionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (divisions != null) {
                    showDivisionDialog();
                } else {
                    // leagueId is still null here if the session had no current team when the view
                    // was created.
                    divisionsLoader = DivisionsRequest.create(leagueId, new DivisionsHandler());
                    divisionsLoader.execute(getActivity());
                }
            }
        });
        TextView divisionLabel = (TextView) divisionLayout.findViewById(R.id.schedule_options_division_label);
        divisionLabel.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        
        divisionText = (TextView) divisionLayout.findViewById(R.id.schedule_options_division);
        divisionText.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        // The stored division name is read with the session team's division name as the argument.
        String divisionName = selectionStore.getDivisionName(currentDivisionName);
        divisionText.setText(divisionName);
        
        // Team
        View teamLayout = optionsLayout.findViewById(R.id.schedule_options_team_layout);
        teamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teams != null) {
                    showTeamDialog();
                } else {
                    // Teams are requested for the division picked in the options panel, which can
                    // differ from the session team's division.
                    String selectedDivisionId = selectionStore.getDivisionId(divisionId);
                    teamsLoader = TeamsRequest.create(leagueId, selectedDivisionId, new TeamsHandler());
                    teamsLoader.execute(getActivity());
                }
            }
        });
        TextView teamLabel = (TextView) teamLayout.findViewById(R.id.schedule_options_team_label);
        teamLabel.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        
        teamText = (TextView) optionsLayout.findViewById(R.id.schedule_options_team);
        teamText.setTypeface(FontHelper.getRegularTypeface(getActivity()));
        String teamName = selectionStore.getTeamName(currentTeamName);
        teamText.setText(teamName);
        
        // Without this call the fragment's menu callbacks, including onOptionsItemSelected, are
        // not invoked.
        setHasOptionsMenu(true); // we have menu items
        return view;
    }
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        // The arrow toggles the options panel. onPrepareOptionsMenu picks the arrow icon from
        // optionsVisible, so the icon follows this flag.
        switch (item.getItemId()) {
            case R.id.menu_options_arrow:
                optionsVisible = !optionsVisible;
                if (optionsVisible) {
                    optionsLayout.setVisibility(View.VISIBLE);
                } else {
                    optionsLayout.setVisibility(View.GONE);
                }
                // Invalidating the menu makes the system call onPrepareOptionsMenu again, which
                // swaps the arrow icon to match the new flag.
                getActivity().invalidateOptionsMenu();
                return true; // event is handled
            case R.id.menu_send_calendar:
                // The message/rfc822 type limits the chooser to apps that handle email; the body
                // holds the team name and the calendar link.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_calendar_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, buildEmailBody());
                // With this flag the email activity is cleared from the task when the task is
                // reset, so returning to the app does not land in the mail composer.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    Log.e(TAG, "Could not find an email app to send the calendar link");
                    Toast.makeText(getActivity(), R.string.toast_no_email_app, Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem arrow = menu.findItem(R.id.menu_options_arrow);
        // The item may be missing from the menu, so the icon is set only when it is found.
        if (arrow != null) {
            arrow.setIcon(optionsVisible ? 
                    R.drawable.ico_arrow_up : R.drawable.ico_arrow_down);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // This is paired with removeObserver in onPause. Every time it runs, the schedule is loaded
        // again.
        sessionManager.addObserver(this);
        loadSchedule();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are cancelled here; onResume starts a new schedule load, and the
        // division or team lists are fetched again on the next tap if no result was stored.
        sessionManager.removeObserver(this);
        if (calendarLoader != null) {
            calendarLoader.cancel();
        }
        if (divisionsLoader != null) {
            divisionsLoader.cancel();
        }
        if (teamsLoader != null) {
            teamsLoader.cancel();
        }
        // GamesCallback hides the indicator only on success or error, so it is cleared here for a
        // cancelled schedule request.
        hideProgress();
    }
    
    @Override
    public void onTeamChanged(Team currentTeam) {
        // The argument is ignored and the session is read again. A null team leaves the current
        // selection and list untouched.
        Team sessionTeam = sessionManager.getCurrentTeam();
        if (sessionTeam != null) {
            leagueId = sessionTeam.getDivision().getLeague().getId();
            divisionId = sessionTeam.getDivision().getId();
            teamId = sessionTeam.getTeamId();
            // Both lists belong to the old league and division, so clearing them forces a new
            // fetch on the next tap.
            divisions = null;
            // Labels show the session team's division and team directly; SelectionPrefs is not
            // written here.
            divisionText.setText(sessionTeam.getDivision().getName());
            teams = null;
            teamText.setText(sessionTeam.getTeamName());
            
            loadSchedule();
        }
    }
    
    @Override
    public void onDivisionSelected(int index) {
        // index is a position in the divisions array, since showDivisionDialog lists names in the
        // same order.
        String newId = divisions[index].getId();
        String divisionName = divisions[index].getName();
        selectionStore.setDivision(newId, divisionName);
        
        divisionText.setText(divisionName);
        
        // reset teams
        teams = null;
        selectionStore.setTeam("0", getString(R.string.text_all_teams));
        teamText.setText(getString(R.string.text_all_teams));
        
        // reload schedules
        loadSchedule();
    }
    
    @Override
    public void onTeamSelected(int index) {
        String teamName;
        // This local shadows the teamId field, so the field and the calendar link keep the session
        // team.
        String teamId;
        // Index 0 is the "All teams" entry that showTeamDialog puts first, so index n maps to
        // teams[n - 1]; for example index 3 picks teams[2].
        if (index == 0) {
            teamName = getString(R.string.text_all_teams);
            teamId = "0";
        } else {
            index = index - 1; // subtract "All teams"
            teamId = teams[index].getTeamId();
            teamName = teams[index].getTeamName();
        }
        selectionStore.setTeam(teamId, teamName);
        
        teamText.setText(teamName);
        
        // reload schedules
        loadSchedule();
    }
    
    /**
     * Nothing to undo on cancel, because selections are only stored in the selected callbacks.
     */
    public void onPickerCancelled() {
    }
    
    /**
     * Reads the current picks and starts a fresh schedule request, cancelling any earlier one so
     * its late result cannot overwrite the newer list.
     */
    private void loadSchedule() {
        String currentDivisionId = selectionStore.getDivisionId(divisionId);
        String currentTeamId = selectionStore.getTeamId(teamId);
        
        if (calendarLoader != null) {
            calendarLoader.cancel();
        }
        
        // Team id "0" loads every game in the picked division by league and division; any other id
        // loads one team's games by league and team id.
        if ("0".equals(currentTeamId)) {
            calendarLoader = AllSchedulesRequest.create(getActivity(), 
                    leagueId, currentDivisionId, new GamesCallback());
        } else {
            calendarLoader = SchedulesRequest.create(getActivity(), 
                    leagueId, currentTeamId, new GamesCallback());
        }
        // The indicator is shown before execute and hidden by GamesCallback on success or error,
        // or by onPause.
        showProgress();
        calendarLoader.execute(getActivity());
    }
    
    private void showProgress() {
        // getActivity returns null once the fragment is detached, so the indicator is only touched
        // while attached.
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
    
    private void showDivisionDialog() {
        // Names are built in array order so the index returned by the dialog maps back to
        // divisions. selectedItem stays -1 when no division id matches the stored one.
        String[] divisionNames = new String[divisions.length];
        String selectedDivisionId = selectionStore.getDivisionId(divisionId);
        int selectedItem = -1;
        for (int i = 0; i < divisions.length; i++) {
            divisionNames[i] = divisions[i].getName();
            if (divisions[i].getId().equals(selectedDivisionId)) {
                selectedItem = i;
            }
        }
        DivisionSelectDialog.newInstance(getActivity(), divisionNames, selectedItem);
    }
    
    private void showTeamDialog() {
        // One extra slot holds "All teams" at index 0. With 4 teams the array has 5 names, and
        // team i sits at index i + 1.
        String[] teamNames = new String[teams.length + 1]; // +1 for "All teams"
        teamNames[0] = getString(R.string.text_all_teams);
        String selectedTeamId = selectionStore.getTeamId(teamId);
        // A stored id of "0" preselects "All teams", and a matching team id overrides it in the
        // loop.
        int selectedItem = "0".equals(selectedTeamId) ? 0 : -1; // "All teams" index
        for (int i = 0; i < teams.length; i++) {
            teamNames[i + 1] = teams[i].getTeamName();
            if (teams[i].getTeamId().equals(selectedTeamId)) {
                selectedItem = i + 1;
            }
        }
        TeamSelectDialog.newInstance(getActivity(), teamNames, selectedItem);
    }
    
    private String buildCalendarUrl() {
        // Built from the teamId and leagueId fields, so the link follows the session team even
        // when another team is picked in the options panel.
        StringBuilder builder = new StringBuilder("http://api.calendar.example/LeagueCentre_Calendar.aspx");
        builder.append("?LeagueID=").append(leagueId);
        builder.append("&TeamID=").append(teamId);
        return builder.toString();
    }
    
    @SuppressWarnings({"ConstantConditions"})
    private String buildEmailBody() {
        String teamName = "";
        // With no current team, the null dereference is caught and the body is formatted with an
        // empty team name.
        try {
            teamName = sessionManager.getCurrentTeam().getTeamName();
        } catch (NullPointerException npe) {
            // do nothing, use empty team name
        }
        // The team name fills the format slot in the body string, and the calendar link is
        // appended after it.
        return String.format(getString(R.string.text_calendar_email_body), teamName) + 
                buildCalendarUrl();
    }
    
    /**
     * A successful fetch both stores the teams and opens the dialog, so the first tap needs no
     * second tap.
     */
    private class TeamsHandler implements TeamsRequest.TeamsCallback {
        @Override
        public void onError() {
            // teams stays null on error, so the next tap on the team row retries the fetch.
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onSuccess(Team[] list) {
            teams = list;
            showTeamDialog();
        }
    }
    
    private class DivisionsHandler implements DivisionsRequest.DivisionsCallback {
        @Override
        public void onError() {
            // divisions stays null on error, so the next tap on the division row retries the
            // fetch.
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onSuccess(Division[] list) {
            divisions = list;
            showDivisionDialog();
        }
    }
    
    /**
     * Handles results for both the all-teams and the single-team request, since loadSchedule
     * passes one of these to either.
     */
    private class GamesCallback implements SchedulesRequest.SchedulesCallback {
        
        private void showEmptyState() {
            scheduleList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onCached(){
            // Only a toast is shown here; the list, the empty text and the progress indicator are
            // left as they are.
            Toast.makeText(getActivity(), R.string.toast_cached_response_error, 
                    Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onSuccess(Match[] matches) {
            hideProgress();
            // create the schedule with section headers
            if (matches.length > 0) {
                emptyText.setVisibility(View.GONE);
                scheduleList.setVisibility(View.VISIBLE);
            } else {
                showEmptyState();
            }
            
            // Each row pairs a match with a date string from its timestamp, formatted for the
            // activity's context.
            GameRow[] list = new GameRow[matches.length];
            
            String formattedDate;
            for (int i=0; i<matches.length; i++) {
                formattedDate = matches[i].getTimestamp().getDateString(getActivity());
                list[i] = new GameRow(matches[i], formattedDate);
            }
            
            // Game rows are wrapped in DateHeaderAdapter, which supplies the header views through
            // createHeaderView and bindHeaderText.
            ScheduleAdapter items = new ScheduleAdapter(getActivity(), getActivity().getLayoutInflater(), list);
            SectionAdapter section = new DateHeaderAdapter(getActivity().getLayoutInflater(), items);
            
            scheduleList.setAdapter(section);
        }
        
        @Override
        public void onError() {
            // The previous adapter stays set but is hidden by the empty state, and a toast reports
            // the error.
            hideProgress();
            showEmptyState();
            Toast.makeText(getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /**
     * Supplies the header layout and text binding for SectionAdapter, using the inflater inherited
     * from it.
     */
    private class DateHeaderAdapter extends SectionAdapter {
        
        DateHeaderAdapter(LayoutInflater inflater, ListAdapter wrapped) {
            super(inflater, wrapped);
        }
        
        @Override
        protected View createHeaderView() {
            // scheduleList is passed only for layout parameters; attachToRoot is false, so the
            // list adds the view itself.
            return inflater.inflate(R.layout.list_date_header, scheduleList, false);
        }
        
        @Override
        protected void bindHeaderText(String text, View header) {
            TextView view = (TextView) header.findViewById(R.id.list_date_header_text);
            view.setTypeface(FontHelper.getBoldTypeface(getActivity()));
            view.setText(text);
        }
        
    }
    
    /**
     * Uses two row layouts, tagged "PastGame" and "FutureGame"; a recycled view is reused only
     * when its tag matches the kind of row being bound.
     */
    private class ScheduleAdapter extends ArrayAdapter<GameRow> {
        private LayoutInflater inflater;
        
        ScheduleAdapter(Context context, LayoutInflater inflater, GameRow[] rows) {
            // The layout passed here is used only by ArrayAdapter's default getView, which getView
            // below overrides.
            super(context, R.layout.list_schedules_and_results_future_item, rows);
            this.inflater = inflater;
        }
        
        /**
         * Binds a played game: both team names and scores in bold, then the game number and short
         * competition name.
         */
        private void bindPastItem(View view, final Match match) {
            TextView text = (TextView) view.findViewById(R.id.home_team_name);
            text.setTypeface(FontHelper.getBoldTypeface(getContext()));
            text.setText(match.getHomeTeam().getTeamName());
            
            text = (TextView) view.findViewById(R.id.home_team_score);
            text.setTypeface(FontHelper.getBoldTypeface(getContext()));
            text.setText(match.getHomeTeam().getScore());
            
            text = (TextView) view.findViewById(R.id.away_team_name);
            text.setTypeface(FontHelper.getBoldTypeface(getContext()));
            text.setText(match.getAwayTeam().getTeamName());
            
            text = (TextView) view.findViewById(R.id.away_team_score);
            text.setTypeface(FontHelper.getBoldTypeface(getContext()));
            text.setText(match.getAwayTeam().getScore());
            
            text = (TextView) view.findViewById(R.id.game_id);
            text.setTypeface(FontHelper.getRegularTypeface(getContext()));
            // The game number fills the format slot of the text_game_id string.
            text.setText(String.format(getString(R.string.text_game_id), match.getNumber()));
            
            text = (TextView) view.findViewById(R.id.short_competition_name);
            text.setTypeface(FontHelper.getRegularTypeface(getContext()));
            text.setText(match.getShortName());
        }
        
        /**
         * Binds an upcoming game: team names, game number and competition, plus kick-off time and
         * field name in place of scores.
         */
        private void bindFutureItem(View view, final Match match) {
            TextView text = (TextView) view.findViewById(R.id.home_team_name);
            text.setTypeface(FontHelper.getBoldTypeface(getActivity()));
            text.setText(match.getHomeTeam().getTeamName());
            
            text = (TextView) view.findViewById(R.id.away_team_name);
            text.setTypeface(FontHelper.getBoldTypeface(getActivity()));
            text.setText(match.getAwayTeam().getTeamName());
            
            text = (TextView) view.findViewById(R.id.game_id);
            text.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            text.setText(String.format(getString(R.string.text_game_id), match.getNumber()));
            
            text = (TextView) view.findViewById(R.id.short_competition_name);
            text.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            text.setText(match.getShortName());
            
            text = (TextView) view.findViewById(R.id.game_time);
            text.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            text.setText(match.getTimestamp().getTimeString(getContext()));
            
            text = (TextView) view.findViewById(R.id.field_name);
            text.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            text.setText(match.getFieldName());
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GameRow row = getItem(position);
            
            View view;
            Match game;
            // A null item gets a new, unbound future layout with no tag, so it is never reused as
            // either kind.
            if (row == null) {
                return inflater.inflate(R.layout.list_schedules_and_results_future_item, scheduleList, false);
            } else {
                game = row.match;
            }
            
            // Whether the match has a score decides between the past and the future layout.
            if (game.hasScore()) { // past game item
                // The tag check stops a recycled future view from being bound with past-game
                // fields, and the other way round.
                if (convertView == null || !"PastGame".equals(convertView.getTag())) {
                    view = inflater.inflate(R.layout.list_schedules_and_results_past_item, scheduleList, false);
                    view.setTag("PastGame");
                } else {
                    view = convertView;
                }
                bindPastItem(view, game);
                // The listener is set on every bind, so a recycled view opens the game it now
                // shows and not the one it showed before.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PastGameDetailsActivity.start(getActivity(), game);
                    }
                });
            } else {
                if (convertView == null || !"FutureGame".equals(convertView.getTag())) {
                    view = inflater.inflate(R.layout.list_schedules_and_results_future_item, scheduleList, false);
                    view.setTag("FutureGame");
                } else {
                    view = convertView;
                }
                bindFutureItem(view, game);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The future details screen also gets the leagueId field, which comes from
                        // the session team.
                        FutureGameDetailsActivity.start(getActivity(), leagueId, game);
                    }
                });
            }
            return view;
        }
    }
    
    /*
     * Tab
     */
    
    public static class ScheduleTabFactory extends SidebarItem {
        
        /**
         * Describes the schedule entry in the sidebar: icon, tag, title and the menu items that
         * appear with it.
         */
        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_schedule;
        }
        
        @Override
        public String getTag() {
            // Returns the same TAG the fragment uses for logging.
            return TAG;
        }
        
        @Override
        public Fragment createFragment() {
            // A new fragment is created on each call; state is rebuilt in onCreateView and
            // onResume.
            return new ScheduleFragment();
        }
        
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_schedule);
        }
        
        @Override
        public void onPrepareOptionsMenu(FragmentActivity activity, Menu menu) {
            // Shows the options arrow and shows and enables the email item when the item is
            // present.
            setArrowVisible(menu, true);
            MenuItem emailButton = menu.findItem(R.id.menu_send_calendar);
            if (emailButton != null) {
                emailButton.setVisible(true);
                emailButton.setEnabled(true);
            }
        }
        
        @Override
        public void onCreateOptionsMenu(FragmentActivity activity, Menu menu) {
            // Hides the options arrow, and hides and disables the email item, the reverse of
            // onPrepareOptionsMenu above.
            setArrowVisible(menu, false);
            MenuItem emailButton = menu.findItem(R.id.menu_send_calendar);
            if (emailButton != null) {
                emailButton.setVisible(false);
                emailButton.setEnabled(false);
            }
        }
        
    }
}
