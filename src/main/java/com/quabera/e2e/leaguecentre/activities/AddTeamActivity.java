/*
 * Screen where the user picks a league, then a division in it, then a team in that division,
 * optionally types a nickname, and saves the team to AppSession. Each button starts a request, and
 * its callback stores the returned array and opens a pick dialog. The dialog's listener method
 * records the index and clears every level below it. canSave gates the done menu item, and onStop
 * cancels any request still held. When launched from main, saving also opens MainActivity before
 * finishing.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;
import app.dialog.DivisionSelectDialog;
import app.dialog.LeagueSelectDialog;
import app.dialog.TeamSelectDialog;
import app.league.request.DivisionsRequest;
import app.league.request.LeaguesRequest;
import app.league.request.TeamsRequest;
import app.model.Division;
import app.model.League;
import app.model.Team;
import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

public class AddTeamActivity extends FragmentActivity
		implements LeagueSelectDialog.LeagueListener, DivisionSelectDialog.DivisionListener, TeamSelectDialog.TeamListener {

	/**
	 * The extra key is built from the class's canonical name so it belongs to this activity;
	 * onCreate reads it back into launchedFromMain.
	 */
	private static final String		FROM_MAIN_EXTRA	= AddTeamActivity.class.getCanonicalName() + ".initialSelection";

	private League[]				leagues;

	/**
	 * Index into leagues of the chosen league, or -1 while none is chosen; divisionIndex and
	 * teamIndex follow the same rule.
	 */
	private int						leagueIndex;

	private LeaguesRequest			leagueLoader;

	private Button					leagueButton;

	private Division[]				divisions;

	private int						divisionIndex;

	private DivisionsRequest		divisionLoader;

	private Button					divisionButton;

	private Team[]					teams;

	private int						teamIndex;

	private TeamsRequest			teamLoader;

	private Button					teamButton;

	private EditText				nicknameField;

	private boolean					launchedFromMain;

	/**
	 * True only after a team has been picked; onPrepareOptionsMenu uses it to enable the done
	 * item.
	 */
	private boolean					canSave;

	/**
	 * Stores the loaded leagues before opening the dialog, because onLeagueSelected looks up the
	 * picked index in that array.
	 */
	private class LeaguesLoadCallback implements LeaguesRequest.LeaguesCallback {

		@Override
		public void onSuccess(final League[] leagues) {

			hideProgress();

			AddTeamActivity.this.leagues = leagues;

			// Names are copied in array order, so the index the dialog reports maps straight back
			// to leagues[index].
			final String[] names = new String[leagues.length];
			for (int i = 0; i < leagues.length; i++) {
				names[i] = leagues[i].getName();
			}

			LeagueSelectDialog.newInstance(AddTeamActivity.this, names, leagueIndex);
		}

		/**
		 * On failure the earlier list and selection stay as they were; only the spinner is hidden
		 * and a toast shown.
		 */
		@Override
		public void onError() {
			hideProgress();
			Toast.makeText(AddTeamActivity.this, R.string.toast_response_error, Toast.LENGTH_SHORT).show();
		}
	}

	private class DivisionsLoadCallback implements DivisionsRequest.DivisionsCallback {

		@Override
		public void onSuccess(final Division[] divisions) {

			hideProgress();

			AddTeamActivity.this.divisions = divisions;

			final String[] names = new String[divisions.length];
			for (int i = 0; i < divisions.length; i++) {
				names[i] = divisions[i].getName();
			}

			DivisionSelectDialog.newInstance(AddTeamActivity.this, names, divisionIndex);
		}

		@Override
		public void onError() {
			hideProgress();
			Toast.makeText(AddTeamActivity.this, R.string.toast_response_error, Toast.LENGTH_SHORT).show();
		}
	}

	private class TeamsLoadCallback implements TeamsRequest.TeamsCallback {

		@Override
		public void onSuccess(final Team[] teams) {

			hideProgress();

			AddTeamActivity.this.teams = teams;

			final String[] names = new String[teams.length];
			for (int i = 0; i < teams.length; i++) {
				names[i] = teams[i].getTeamName();
			}

			TeamSelectDialog.newInstance(AddTeamActivity.this, names, teamIndex);
		}

		@Override
		public void onError() {
			hideProgress();
			Toast.makeText(AddTeamActivity.this, R.string.toast_response_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This is the title-bar spinner, which is available because onCreate requests
	 * FEATURE_INDETERMINATE_PROGRESS before setting the content view.
	 */
	private void hideProgress() {
		setProgressBarIndeterminateVisibility(false);
	}

	private void showProgress() {
		setProgressBarIndeterminateVisibility(true);
	}

	/**
	 * Convenience method for launching this activity.
	 * 
	 * @param context
	 *            {@link Activity} to launch this activity from
	 * @param fromMain
	 *            <code>true</code> to open {@link MainActivity} once the team is saved
	 */
	public static void launch(final Activity context, boolean fromMain) {
		Intent intent = new Intent(context, AddTeamActivity.class);
		intent.putExtra(FROM_MAIN_EXTRA, fromMain);
		context.startActivity(intent);
	}

	/**
	 * Links team to division and division to league from the three chosen entries, so the stored
	 * team carries its full path. The done item is enabled only once a team is chosen, and
	 * choosing a team needs both earlier picks.
	 */
	private void saveTeam() {

		final League league = leagues[leagueIndex];
		final Division division = divisions[divisionIndex];
		final Team team = teams[teamIndex];

		division.setLeague(league);
		team.setDivision(division);

		final String teamNickname = nicknameField.getText().toString();
		team.setNickname(teamNickname);

		AppSession.getInstance(this).store(this, team, true);

		// With launchedFromMain set, MainActivity is started before finish; otherwise finish alone
		// returns to the previous screen.
		if (launchedFromMain) {
			MainActivity.start(this);
		}

		finish();
	}

	@Override
	public void onDivisionSelected(int index) {
		if (divisions != null && index < divisions.length) {
			divisionIndex = index;
			divisionButton.setText(divisions[index].getName());

			// A new division invalidates the team choice, so teams and teamIndex are reset and the
			// team button is re-enabled for a fresh load. The nickname is cleared and locked, and
			// saving is turned off.
			teams = null;
			teamIndex = -1;
			teamButton.setText("");
			teamButton.setEnabled(true);

			nicknameField.setText("");
			nicknameField.setEnabled(false);

			canSave = false;
			// Asks for the menu to be rebuilt, which runs onPrepareOptionsMenu again and applies
			// the new canSave.
			supportInvalidateOptionsMenu();
		}
	}

	@Override
	public void onLeagueSelected(int index) {
		if (leagues != null && index < leagues.length) {
			leagueIndex = index;
			leagueButton.setText(leagues[index].getName());

			// Choosing a league clears both lower levels. Unlike onDivisionSelected, this disables
			// the team button, since a division must be picked first.
			divisions = null;
			divisionIndex = -1;
			divisionButton.setText("");
			divisionButton.setEnabled(true);

			teams = null;
			teamIndex = -1;
			teamButton.setText("");
			teamButton.setEnabled(false);

			nicknameField.setText("");
			nicknameField.setEnabled(false);

			canSave = false;
			supportInvalidateOptionsMenu();
		}
	}

	@Override
	public void onTeamSelected(int index) {
		if (teams != null && index < teams.length) {
			teamIndex = index;
			teamButton.setText(teams[index].getTeamName());

			nicknameField.setText("");
			nicknameField.setEnabled(true);

			// Choosing a team is the only path that enables saving and the nickname field.
			canSave = true;
			supportInvalidateOptionsMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_add_team);

		((TextView) findViewById(R.id.league_button_label)).setTypeface(FontHelper.getRegularTypeface(this));
		((TextView) findViewById(R.id.division_button_label)).setTypeface(FontHelper.getRegularTypeface(this));
		((TextView) findViewById(R.id.team_button_label)).setTypeface(FontHelper.getRegularTypeface(this));
		((TextView) findViewById(R.id.team_nickname_label)).setTypeface(FontHelper.getRegularTypeface(this));

		leagues = null;
		leagueIndex = -1;
		leagueLoader = null;
		leagueButton = (Button) findViewById(R.id.league_button);
		leagueButton.setTypeface(FontHelper.getRegularTypeface(this));
		leagueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click makes a new request that replaces the held one, so onStop cancels
				// only the latest.
				leagueLoader = LeaguesRequest.create(new LeaguesLoadCallback());
				showProgress();
				leagueLoader.execute(AddTeamActivity.this);
			}
		});

		divisions = null;
		divisionIndex = -1;
		divisionLoader = null;
		divisionButton = (Button) findViewById(R.id.division_button);
		divisionButton.setTypeface(FontHelper.getRegularTypeface(this));
		divisionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Loading divisions needs a chosen league, whose id is sent with the request;
				// otherwise the click does nothing.
				if (leagues != null && leagueIndex > -1) {
					final String leagueId = leagues[leagueIndex].getId();
					divisionLoader = DivisionsRequest.create(leagueId,
							new DivisionsLoadCallback());
					showProgress();
					divisionLoader.execute(AddTeamActivity.this);
				}
			}
		});

		teams = null;
		teamIndex = -1;
		teamLoader = null;
		teamButton = (Button) findViewById(R.id.team_button);
		teamButton.setTypeface(FontHelper.getRegularTypeface(this));
		teamButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Teams are loaded for the chosen league and division ids, so both choices must
				// exist.
				if (leagues != null && leagueIndex > -1 && divisions != null && divisionIndex > -1) {
					final String leagueId = leagues[leagueIndex].getId();
					final String divisionId = divisions[divisionIndex].getId();
					teamLoader = TeamsRequest.create(leagueId, divisionId,
							new TeamsLoadCallback());
					showProgress();
					teamLoader.execute(AddTeamActivity.this);
				}
			}
		});

		nicknameField = (EditText) findViewById(R.id.team_nickname);
		nicknameField.setTypeface(FontHelper.getRegularTypeface(this));
		nicknameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the Enter key or the IME Done action saves; event can be null for IME
				// actions, hence the null check.
				if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
					saveTeam();
					return true;
				} else {
					return false;
				}
			}
		});

		// Defaults to false when the activity is started without the extra, as with a plain
		// Intent.
		launchedFromMain = getIntent().getBooleanExtra(FROM_MAIN_EXTRA, false);

		canSave = false;

		SpannableString title = new SpannableString(getString(R.string.title_add_team));
		title.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0,
				title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setTitle(title);

		ActionBar bar = getActionBar();

		if (bar != null) {
			// Up navigation is shown only when the activity was not launched from main; home then
			// just finishes in onOptionsItemSelected.
			bar.setDisplayHomeAsUpEnabled(!launchedFromMain);
			bar.setHomeButtonEnabled(!launchedFromMain);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_add_team, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.menu_add_team_done:
				saveTeam();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reapplies canSave each time the menu is prepared, which keeps the done item in step with
		// the current selection.
		menu.findItem(R.id.menu_add_team_done).setEnabled(canSave);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		hideProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each loader field stays null until its button is first clicked, hence the checks before
		// cancel.
		if (leagueLoader != null) {
			leagueLoader.cancel();
		}
		if (divisionLoader != null) {
			divisionLoader.cancel();
		}
		if (teamLoader != null) {
			teamLoader.cancel();
		}
		hideProgress();
	}

}
