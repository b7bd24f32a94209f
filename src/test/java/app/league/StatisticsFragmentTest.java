/*
 * These tests open the statistics page of MainActivity with the session's teams against
 * TestServer, then read the page as plain text. texts walks a view tree depth-first and joins the
 * text of every visible TextView, adding a space after each, and text trims that into one
 * comparable string. choose opens the competition picker tagged "e1.c", records its row labels and
 * taps a row, and the totals and player lists are then checked for that competition. PickerHost
 * tests CompetitionSelectDialog on its own, so its callback arguments can be checked without the
 * statistics page.
 */
package app.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;
import app.dialog.CompetitionSelectDialog;
import app.model.Team;

import com.quabera.e2e.leaguecentre.R;
import com.quabera.e2e.leaguecentre.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;

/** The statistics page against the league stand-in (league 1, division 11). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /**
     * The session is fetched after the singletons are reset, so each test gets a fresh one.
     */
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        TestServer.resetSingletons();
        TestServer.start();
        session = AppSession.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The server is stopped after each test because setUp starts it again.
        TestServer.stop();
    }

    private Team team(String id, String name) throws Exception {
        Team team = TestServer.team(id, name, "11", "1");
        // Passing true here makes the stored team the shown one, which is why a later call to
        // team() while the page is open triggers a reload.
        session.store(RuntimeEnvironment.getApplication(), team, true);
        return team;
    }

    /** Opens the main screen and taps the statistics entry below the teams and "Add a team". */
    private FragmentActivity openStatistics() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tapped position is counted from the number of stored teams, so it moves as teams are
        // added; with one team it is 1 + 1 + 3 = 5.
        shadowOf((ListView) activity.findViewById(R.id.sidebar_list)).performItemClick(session.getTeams().size() + 1 + 3);
        // Waiting for the totals view shows that the fragment has been added; its text may still
        // be empty at this point.
        TestServer.await(() -> activity.findViewById(R.id.statistics_totals) != null);
        return activity;
    }

    private static String text(FragmentActivity activity, int id) {
        return texts(activity.findViewById(id)).trim();
    }

    /**
     * Only a TextView's own visibility is checked, so a visible TextView inside a hidden parent
     * still counts; a view that is neither a TextView nor a ViewGroup adds nothing. For example,
     * visible labels "Scorers", "Owen Patel" and "2" give "Scorers Owen Patel 2 ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test inside the loop condition ends the loop at once for a plain View, so
        // the cast only ever runs on a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Taps the options arrow and, in the competition picker, the given row. */
    private static String[] choose(FragmentActivity activity, int row) {
        // The picker is shown asynchronously, so the test lets work settle before it looks up the
        // "e1.c" tag and again after the tap so the page can redraw.
        shadowOf(activity).clickMenuItem(R.id.menu_options_arrow);
        TestServer.settle(50);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("e1.c");
        ListView list = picker.getDialog().findViewById(R.id.dialog_list);
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) list.getAdapter().getItem(i);
        }
        shadowOf(list).performItemClick(row);
        TestServer.settle(50);
        return names;
    }

    @Test
    public void showsTotalsAndPlayersOfEachCompetitionAndOfAll() throws Exception {
        team("101", "Riverside Rangers");
        FragmentActivity activity = openStatistics();
        TestServer.await(() -> text(activity, R.id.statistics_totals).length() > 0);
        assertEquals("League", text(activity, R.id.statistics_competition_name));
        // The totals agree with each other: +/- 1 is GF 3 minus GA 2, and PTS 5 is 1 win at 3
        // points plus 2 ties at 1 point each.
        assertEquals("GP 3, W 1, T 2, L 0, GF 3, GA 2, +/- 1, PTS 5", text(activity, R.id.statistics_totals));
        assertEquals("Scorers Owen Patel 2 Lucas Ferreira 1 Shutouts Liam Carter 1 Discipline Noah Bennett 1 1 Mason Kowalski 1 0",
                text(activity, R.id.players_statistics_list));

        // Row 1 is Cup. The returned labels show that "All competitions" is appended after the
        // real competitions.
        String[] names = choose(activity, 1);
        assertEquals("League|Cup|All competitions", String.join("|", names));
        assertEquals("Cup", text(activity, R.id.statistics_competition_name));
        assertEquals("GP 1, W 1, T 0, L 0, GF 3, GA 1, +/- 2, PTS 3", text(activity, R.id.statistics_totals));
        assertTrue(text(activity, R.id.players_statistics_list).startsWith("Scorers Lucas Ferreira 2 Ethan Walsh 1 Shutouts"));

        choose(activity, 2);
        assertEquals("All competitions", text(activity, R.id.statistics_competition_name));
        // The "All competitions" row adds League and Cup together: GP 3 + 1 = 4, GF 3 + 3 = 6, GA
        // 2 + 1 = 3, and PTS 5 + 3 = 8.
        assertEquals("GP 4, W 2, T 2, L 0, GF 6, GA 3, +/- 3, PTS 8", text(activity, R.id.statistics_totals));
        assertTrue(text(activity, R.id.players_statistics_list).startsWith("Scorers Lucas Ferreira 3 Owen Patel 2 Ethan Walsh 1 Shutouts"));
    }

    @Test
    public void switchingToATeamWithoutGamesReloadsAndShowsTheEmptyText() throws Exception {
        Team rangers = team("101", "Riverside Rangers");
        team("104", "Northgate Comets");
        // Rangers is made current before the page opens, so the first load is for Rangers and not
        // for the team stored last.
        session.setCurrentTeam(rangers);
        FragmentActivity activity = openStatistics();
        TestServer.await(() -> text(activity, R.id.statistics_totals).length() > 0);

        // Changing the current team while the page is open reloads it. Team 104 has no games, so
        // the totals are cleared and both empty texts are shown.
        session.setCurrentTeam(session.findTeam("104"));
        TestServer.await(() -> activity.findViewById(R.id.statistics_empty_text).getVisibility() == View.VISIBLE);
        assertEquals("", text(activity, R.id.statistics_totals));
        assertEquals("No player statistics available", text(activity, R.id.players_statistics_list));
    }

    @Test
    public void aFailedLoadShowsTheErrorToastAndNoStatistics() throws Exception {
        team("101", "Riverside Rangers");
        FragmentActivity activity = openStatistics();
        TestServer.await(() -> text(activity, R.id.statistics_totals).length() > 0);
        // Storing team 999 switches the page to it, and its load fails; the toast and the cleared
        // views are what the failure path shows.
        team("999", "Unknown");
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load data from the server", ShadowToast.getTextOfLatestToast());
        assertEquals("No statistics available", text(activity, R.id.statistics_empty_text));
        assertEquals("", text(activity, R.id.statistics_totals));
        assertEquals("No player statistics available", text(activity, R.id.players_statistics_list));
    }

    /** A host that keeps what the competition picker told it, as "index isAll". */
    public static class PickerHost extends FragmentActivity implements CompetitionSelectDialog.CompetitionListener {
        final List<String> picks = new ArrayList<>();

        @Override
        public void onCompetitionSelected(int index, boolean isAll) {
            picks.add(index + " " + isAll);
        }
    }

    @Test
    public void onlyTheLastRowOfTheCompetitionPickerIsAllCompetitions() {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        for (int row : new int[] {1, 2}) {
            // A new picker is shown on each pass with row 0 preselected, and the looper is drained
            // once to show it and once to deliver the tap.
            CompetitionSelectDialog.newInstance(host, new String[] {"League", "Cup", "All competitions"}, 0);
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("e1.c");
            shadowOf((ListView) picker.getDialog().findViewById(R.id.dialog_list)).performItemClick(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Of the two rows tapped, only the last row reports isAll as true.
        assertEquals(Arrays.asList("1 false", "2 true"), host.picks);
    }
}
