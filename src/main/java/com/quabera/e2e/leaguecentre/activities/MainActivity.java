/*
 * Hosts one page fragment in content_frame and a sidebar ListView in a DrawerLayout. Its rows are
 * rebuilt from AppSession's teams, an add-team entry and the fixed pages array. Picking a team
 * makes it current, picking a page replaces the fragment, and the add-team entry starts
 * AddTeamActivity. pageIndex survives recreation through the saved state. pageTeam records the
 * team the shown page was built for, so onResume rebuilds the page when the current team changed
 * while this activity was not observing. Dialog results are forwarded to the shown page when it
 * implements the matching listener.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;
import app.dialog.CompetitionSelectDialog;
import app.dialog.DivisionSelectDialog;
import app.dialog.LoginDialog;
import app.dialog.TeamSelectDialog;
import app.league.AboutFragment;
import app.league.CoachSettingsFragment;
import app.league.FaqFragment;
import app.league.NewsFragment;
import app.league.ScheduleFragment;
import app.league.SidebarItem;
import app.league.StandingsFragment;
import app.league.StatisticsFragment;
import app.model.Team;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

import java.util.Arrays;
import java.util.Objects;

/**
 * The main screen: the chosen page, and a sidebar that slides in over it, opened and closed by the
 * app icon, with the user's teams, an entry that adds a team and the pages. The dialogs that the
 * pages open call back here, and each call goes on to the page shown.
 */
public class MainActivity extends FragmentActivity implements AppSession.NewsObserver,
		DivisionSelectDialog.DivisionListener, TeamSelectDialog.TeamListener,
		CompetitionSelectDialog.CompetitionListener, LoginDialog.LoginListener {

	/**
	 * Saved-state key of pageIndex.
	 */
	private static final String PAGE_KEY = MainActivity.class.getCanonicalName() + ".page";

	/**
	 * Positions in this array are what pageIndex stores, and position 0 is the page shown on a
	 * fresh start.
	 */
	private final SidebarItem[] pages = {
			new NewsFragment.NewsSidebarItem(),
			new ScheduleFragment.ScheduleTabFactory(),
			new StandingsFragment.StandingsPage(),
			new StatisticsFragment.StatisticsPage(),
			new CoachSettingsFragment.CoachSettingsPage(),
			new FaqFragment.FaqSidebarItem(),
			new AboutFragment.AboutSidebarItem() };

	private AppSession session;
	private SidebarAdapter sidebarAdapter;
	private DrawerLayout drawer;
	private int pageIndex;
	/** The current team when the shown page was made. */
	private Team pageTeam;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. The pages toggle this indicator
		// while they load.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		session = AppSession.getInstance(this);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		getActionBar().setHomeButtonEnabled(true);

		sidebarAdapter = new SidebarAdapter(this);
		ListView sidebar = (ListView) findViewById(R.id.sidebar_list);
		sidebar.setAdapter(sidebarAdapter);
		sidebar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawer.closeDrawer(Gravity.START);
				// A row is either a Team, one of the pages objects, or the add-team string, as
				// refresh builds them.
				Object row = sidebarAdapter.getItem(position);
				if (row instanceof Team) {
					session.setCurrentTeam((Team) row);
				} else if (row instanceof SidebarItem) {
					// The row is one of the pages objects refresh added, so indexOf finds its
					// position.
					showPage(Arrays.asList(pages).indexOf(row));
				} else {
					AddTeamActivity.launch(MainActivity.this, false);
				}
			}
		});

		pageIndex = savedInstanceState == null ? 0 : savedInstanceState.getInt(PAGE_KEY, 0);
		// After recreation the fragment manager restores the shown fragment by itself, so only the
		// fields and titles are rebuilt. Replacing it here would discard the restored page.
		if (savedInstanceState == null) {
			showPage(0);
		} else {
			pageTeam = session.getCurrentTeam();
			pages[pageIndex].setActionBarTitles(this, session.getCurrentTeam());
		}
	}

	/** Shows the page's fragment under the page's tag. */
	private void showPage(int index) {
		pageIndex = index;
		pageTeam = session.getCurrentTeam();
		SidebarItem page = pages[index];
		Fragment fragment = page.createFragment();
		// replace removes the previous page's fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, page.getTag()).commit();
		page.setActionBarTitles(this, session.getCurrentTeam());
		// Makes the menu be built again for the new page.
		invalidateOptionsMenu();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PAGE_KEY, pageIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		session.addObserver(this);
		// Changes made while paused were not observed, so the rows are rebuilt from the session.
		sidebarAdapter.refresh();
		pages[pageIndex].setActionBarTitles(this, session.getCurrentTeam());
		// A team made current while another screen was in front, which no page heard of.
		if (!Objects.equals(session.getCurrentTeam(), pageTeam)) {
			showPage(pageIndex);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No callbacks arrive while paused. onResume catches up on what was missed.
		session.removeObserver(this);
	}

	@Override
	public void onTeamChanged(Team team) {
		// Recording the new team here stops onResume from rebuilding the page. Pages that need the
		// change observe AppSession themselves.
		pageTeam = team;
		// Only redraws the rows, which moves the bold to the new current team.
		sidebarAdapter.notifyDataSetChanged();
		pages[pageIndex].setActionBarTitles(this, team);
	}

	@Override
	public void onDataChanged() {
		sidebarAdapter.refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The shown page decides which items are visible.
		pages[pageIndex].onCreateOptionsMenu(this, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		pages[pageIndex].onPrepareOptionsMenu(this, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The app icon toggles the sidebar.
		if (item.getItemId() == android.R.id.home) {
			if (drawer.isDrawerOpen(Gravity.START)) {
				drawer.closeDrawer(Gravity.START);
			} else {
				drawer.openDrawer(Gravity.START);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private Fragment shownPage() {
		return getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Override
	public void onDivisionSelected(int index) {
		// A page that does not implement the listener ignores the choice.
		if (shownPage() instanceof DivisionSelectDialog.DivisionListener) {
			((DivisionSelectDialog.DivisionListener) shownPage()).onDivisionSelected(index);
		}
	}

	@Override
	public void onTeamSelected(int index) {
		if (shownPage() instanceof TeamSelectDialog.TeamListener) {
			((TeamSelectDialog.TeamListener) shownPage()).onTeamSelected(index);
		}
	}

	@Override
	public void onCompetitionSelected(int index, boolean isAll) {
		if (shownPage() instanceof CompetitionSelectDialog.CompetitionListener) {
			((CompetitionSelectDialog.CompetitionListener) shownPage()).onCompetitionSelected(index, isAll);
		}
	}

	@Override
	public void onLogin(String name, String pw, String leagueId, String teamId) {
		if (shownPage() instanceof LoginDialog.LoginListener) {
			((LoginDialog.LoginListener) shownPage()).onLogin(name, pw, leagueId, teamId);
		}
	}

	/** The sidebar's rows: the teams, the add-team entry, then the pages. */
	private class SidebarAdapter extends ArrayAdapter<Object> {

		SidebarAdapter(Context context) {
			super(context, R.layout.list_sidebar_item);
		}

		void refresh() {
			clear();
			addAll(session.getTeams());
			add(getString(R.string.sidebar_add_team));
			// The cast passes the pages as the varargs array, one row for each page.
			addAll((Object[]) pages);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A recycled row is reused. Otherwise a new one is inflated.
			if (row == null) {
				row = LayoutInflater.from(getContext()).inflate(R.layout.list_sidebar_item, parent, false);
			}
			Object item = getItem(position);
			ImageView icon = (ImageView) row.findViewById(R.id.sidebar_item_icon);
			TextView title = (TextView) row.findViewById(R.id.sidebar_item_title);
			if (item instanceof SidebarItem) {
				icon.setImageResource(((SidebarItem) item).getIconRes());
				icon.setVisibility(View.VISIBLE);
				title.setText(((SidebarItem) item).getTitle(getContext()));
				title.setTypeface(FontHelper.getRegularTypeface(getContext()));
			} else {
				// Both branches set visibility and typeface, because a recycled row may come from
				// the other kind of row.
				icon.setVisibility(View.GONE);
				title.setText(item instanceof Team ? ((Team) item).getNickname() : item.toString());
				// getTeams copies the list but holds the same Team objects, so the current team's
				// row matches by identity and is shown in bold.
				title.setTypeface(item == session.getCurrentTeam() ? FontHelper.getBoldTypeface(getContext()) : FontHelper.getRegularTypeface(getContext()));
			}
			return row;
		}
	}
}
