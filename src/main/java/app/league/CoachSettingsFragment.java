/*
 * Shows a checkbox that turns coach mode on or off, with a list of the session's teams below it.
 * Tapping a team either logs out of that team's coach login or opens a login dialog. The shared
 * AppSession holds the teams and the coach logins. The fragment observes the session between
 * onResume and onPause and rebuilds its adapter on each data change. A login sent from the dialog
 * comes back through onLogin, which starts a CoachLoginRequest whose handler stores the login on
 * the matching team. At most one request is kept in loginTask, and it is cancelled on pause or
 * when a newer login starts.
 */
package app.league;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cache.AppSession;
import app.dialog.LoginDialog;
import app.league.request.CoachLoginRequest;
import app.model.Team;
import app.model.User;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

public class CoachSettingsFragment extends Fragment implements AppSession.NewsObserver, LoginDialog.LoginListener {
    private static final String TAG = "f1.h";
    /**
     * Bundle key for the checkbox state. It is prefixed with the class's canonical name so it
     * stays distinct from other keys written into the same Bundle.
     */
    private static final String COACH_CHECKBOX_KEY = CoachSettingsFragment.class.getCanonicalName() + ".coachCheckbox";
    private AppSession coachStore;
    private CoachTeamsAdapter teamAdapter;
    private CheckBox coachCheckbox;
    private ListView teamList;
    /**
     * The one pending login request, or null. onLogin replaces it, and onPause cancels and clears
     * it.
     */
    private CoachLoginRequest loginTask;

    /**
     * Receives the result of the CoachLoginRequest started in onLogin. Both failure cases are
     * reported only as short toasts.
     */
    private class CoachLoginHandler implements CoachLoginRequest.CoachLoginCallback {
        @Override
        public void onError() {
            Toast.makeText(CoachSettingsFragment.this.getActivity(), R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onInvalidCredentials() {
            Toast.makeText(CoachSettingsFragment.this.getActivity(), R.string.toast_login_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String teamId, User user) {
            // The request hands back only a team id, so the Team is looked up in the session. If
            // the team is no longer there, the login is logged as an error and dropped, with no
            // toast.
            Team team = CoachSettingsFragment.this.coachStore.findTeam(teamId);
            if (team != null) {
                Log.d(CoachSettingsFragment.TAG, "Logged in as coach ID " + user.getUserId());
                CoachSettingsFragment.this.coachStore.storeCoachLogin(team, user);
                // Redraws the rows so this team's subtitle and checkmark switch to the logged-in
                // state.
                CoachSettingsFragment.this.teamAdapter.notifyDataSetChanged();
                return;
            }
            Log.e(CoachSettingsFragment.TAG, "Cannot store coach login info. Could not find team ID " + teamId);
        }
    }

    /**
     * A tap toggles that team's coach login. A team with a coach is logged out at once. A team
     * without one opens a login dialog keyed by league id, team id and team name, and the dialog's
     * result comes back through onLogin.
     */
    private class CoachTeamClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Team team = CoachSettingsFragment.this.teamAdapter.getItem(position);
            if (team == null) {
                Log.e(CoachSettingsFragment.TAG, "CoachTeamsOnItemClickListener::onItemClick null team at position " + position);
            } else if (team.hasCoach()) {
                CoachSettingsFragment.this.coachStore.logoutCoach(team);
                CoachSettingsFragment.this.teamAdapter.notifyDataSetChanged();
                Log.d(CoachSettingsFragment.TAG, "Logged out of team ID " + team.getTeamId());
            } else {
                LoginDialog.newInstance(CoachSettingsFragment.this.getActivity(), team.getDivision().getLeague().getId(), team.getTeamId(), team.getTeamName());
            }
        }
    }

    /**
     * Rows come from the ArrayAdapter's own list, which refreshTeams fills. Each row shows the
     * team name, a login or logout subtitle, and a checkmark.
     */
    private class CoachTeamsAdapter extends ArrayAdapter<Team> {
        private LayoutInflater inflater;

        CoachTeamsAdapter(LayoutInflater inflater) {
            super(CoachSettingsFragment.this.getActivity(), R.layout.list_coach_team_item);
            this.inflater = inflater;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            View itemView;
            if (row == null) {
                // Inflating against the list with attachToRoot false applies the list's layout
                // params without adding the row to it. A recycled row is reused as it is.
                itemView = this.inflater.inflate(R.layout.list_coach_team_item, CoachSettingsFragment.this.teamList, false);
            } else {
                itemView = row;
            }
            Team team = getItem(position);
            if (team == null) {
                Log.e(CoachSettingsFragment.TAG, "CoachTeamsAdapter::getView null team at position " + position);
                return itemView;
            }
            TextView teamName = (TextView) itemView.findViewById(R.id.text_team_name);
            teamName.setTypeface(FontHelper.getRegularTypeface(CoachSettingsFragment.this.getActivity()));
            teamName.setText(team.getTeamName());
            TextView subtitle = (TextView) itemView.findViewById(R.id.text_subtitle);
            subtitle.setTypeface(FontHelper.getRegularTypeface(CoachSettingsFragment.this.getActivity()));
            // The subtitle names the action a tap would take: logout text when the team already
            // has a coach, login text otherwise.
            subtitle.setText(team.hasCoach() ? R.string.text_settings_subtitle_logout : R.string.text_settings_subtitle_login);
            // The checkmark stays in the layout but is hidden for teams without a coach login
            itemView.findViewById(R.id.image_checkmark).setVisibility(team.hasCoach() ? View.VISIBLE : View.INVISIBLE);
            return itemView;
        }
    }

    /**
     * Sidebar entry that creates this fragment and supplies its icon, its tag and the settings
     * title.
     */
    public static class CoachSettingsPage extends SidebarItem {
        @Override
        public Fragment createFragment() {
            return new CoachSettingsFragment();
        }

        @Override
        public int getIconRes() {
            return R.drawable.ico_sidebar_settings;
        }

        @Override
        public String getTag() {
            return CoachSettingsFragment.TAG;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.title_settings);
        }
    }

    /**
     * Rebuilds the adapter from the session's team list, so an empty list leaves no rows. This
     * runs from onResume and on every data change.
     */
    private void refreshTeams() {
        // Clearing first keeps teams from being listed twice when this runs again on the same
        // adapter.
        this.teamAdapter.clear();
        for (Team team : this.coachStore.getTeams()) {
            this.teamAdapter.add(team);
        }
        this.teamAdapter.notifyDataSetChanged();
    }

    private void setListVisible(boolean visible) {
        // A hidden list is GONE, so it takes no space.
        this.teamList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean checkboxChecked = false;
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ((TextView) rootView.findViewById(R.id.text_settings_coach)).setTypeface(FontHelper.getRegularTypeface(getActivity()));
        // The session singleton is fetched before the adapter and the click listener are set up,
        // since both act on it.
        this.coachStore = AppSession.getInstance(getActivity());
        this.teamList = (ListView) rootView.findViewById(R.id.list_settings_coach_teams);
        this.teamAdapter = new CoachTeamsAdapter(getActivity().getLayoutInflater());
        this.teamList.setAdapter(this.teamAdapter);
        this.teamList.setOnItemClickListener(new CoachTeamClickListener());
        this.loginTask = null;
        // A saved state, checked or not, wins over the stored coach login.
        if (savedInstanceState != null) {
            checkboxChecked = savedInstanceState.getBoolean(COACH_CHECKBOX_KEY, false);
        }
        // Fall back to the stored coach login when no checked state was saved
        if (savedInstanceState == null) {
            checkboxChecked = this.coachStore.hasCoachLogin();
        }
        this.coachCheckbox = (CheckBox) rootView.findViewById(R.id.checkbox_settings_coach);
        // The checked state is set before the listener is attached, so restoring it never runs the
        // logout loop below.
        this.coachCheckbox.setChecked(checkboxChecked);
        setListVisible(checkboxChecked);
        this.coachCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                CoachSettingsFragment.this.setListVisible(checked);
                if (checked) {
                    // Rechecking only redraws the existing rows; the adapter's team list is left
                    // unchanged.
                    CoachSettingsFragment.this.teamAdapter.notifyDataSetChanged();
                }
                // Unchecking hides the list and logs out of every team with a coach login.
                if (!checked && CoachSettingsFragment.this.coachStore.hasCoachLogin()) {
                    // The count is read before the loop, while the logins still exist.
                    Log.d(CoachSettingsFragment.TAG, "Logged out as coach of " + CoachSettingsFragment.this.coachStore.getCoachTeamCount() + " teams");
                    for (Team team : CoachSettingsFragment.this.coachStore.getTeams()) {
                        if (team.hasCoach()) {
                            CoachSettingsFragment.this.coachStore.logoutCoach(team);
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The checkbox state is saved rather than the login state, so a recreated fragment shows
        // what the user last toggled.
        outState.putBoolean(COACH_CHECKBOX_KEY, this.coachCheckbox.isChecked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered here and removed in onPause. refreshTeams picks up any session
        // changes made while it was not registered.
        this.coachStore.addObserver(this);
        refreshTeams();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.loginTask != null) {
            // A login still pending when the fragment pauses is cancelled and dropped. A new one
            // starts only through onLogin.
            this.loginTask.cancel();
            this.loginTask = null;
        }
        this.coachStore.removeObserver(this);
    }

    /**
     * Changes to the selected team do not affect this screen; only onDataChanged rebuilds the
     * list.
     */
    @Override
    public void onTeamChanged(Team team) {
    }

    @Override
    public void onDataChanged() {
        refreshTeams();
    }

    @Override
    public void onLogin(String username, String password, String leagueId, String teamId) {
        // Only the newest login runs. Opening a second dialog and submitting it cancels the
        // earlier request before a new one starts.
        if (this.loginTask != null) {
            this.loginTask.cancel();
        }
        // The entered username and password are wrapped in a User that goes out with the request.
        User user = new User(username, password);
        this.loginTask = CoachLoginRequest.create(getActivity(), user, leagueId, teamId, new CoachLoginHandler());
        this.loginTask.execute(getActivity());
    }
}
