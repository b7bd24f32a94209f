/*
 * These tests start MainActivity under Robolectric, talk to TestServer, and store team 101 of
 * league 1, division 11 in the session before each test. openSchedule taps the sidebar entry that
 * holds a ScheduleFragment.ScheduleTabFactory and then waits until the schedule list has the
 * expected number of rows. After each later change, the test calls awaitRows or pick and waits for
 * the reload to finish. The tests cover the row contents and what a row click opens, the team and
 * division pickers and how they are kept across a restart, the cached and empty states when the
 * server is stopped, and the calendar email menu.
 */
package app.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quabera.e2e.leaguecentre.R;
import com.quabera.e2e.leaguecentre.activities.FutureGameDetailsActivity;
import com.quabera.e2e.leaguecentre.activities.MainActivity;
import com.quabera.e2e.leaguecentre.activities.PastGameDetailsActivity;

import app.cache.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    /**
     * The Robolectric application context, used for the session and for reading string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so that a test can pause, stop or destroy the activity and then build
     * a new one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset before the server starts and before the session is fetched, so
        // getInstance below builds a session for this test only.
        TestServer.resetSingletons();
        TestServer.start();
        AppSession.getInstance(context).store(context, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
    }

    /** Starts the app and opens the schedule page from the sidebar; waits for a list of rows. */
    private ListView openSchedule(int rows) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ListView sidebar = activity.findViewById(R.id.sidebar_list);
        // Every sidebar row whose item is a ScheduleTabFactory is clicked, with a null view and
        // its position used as both position and id; the loop does not stop at the first match.
        for (int i = 0; i < sidebar.getCount(); i++) {
            if (sidebar.getItemAtPosition(i) instanceof ScheduleFragment.ScheduleTabFactory) {
                sidebar.performItemClick(null, i, i);
            }
        }
        // Draining the main looper runs the queued click and fragment work before the wait for
        // rows begins.
        shadowOf(Looper.getMainLooper()).idle();
        return awaitRows(rows);
    }

    private ListView awaitRows(int rows) {
        ListView list = activity.findViewById(R.id.schedule_list);
        // The row count includes date header rows, so the count rises or falls with the number of
        // distinct game dates as well as the number of games.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads a label from the picker options block, where the current team and division are shown.
     */
    private String label(int id) {
        return text(activity.findViewById(R.id.schedule_options_layout), id);
    }

    /** Taps the row in the picker that the options row opened. */
    private void pick(View optionsRow, String dialogTag, int index) {
        // Tapping the row opens a dialog, which is added asynchronously, so the test waits for its
        // tag before it looks up the dialog's list and taps the given index.
        optionsRow.performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        ListView items = dialog.getDialog().findViewById(R.id.dialog_list);
        items.performItemClick(null, index, index);
    }

    @Test
    public void showsTheTeamsGamesUnderDateHeadersAndOpensThem() {
        // Twelve rows in this layout: a header at position 0 is followed by a played game, and
        // another header at position 8 is followed by an upcoming game at position 9.
        ListView list = openSchedule(12);
        ListAdapter adapter = list.getAdapter();

        assertEquals("Sep. 12, 2026", text(adapter.getView(0, null, list), R.id.list_date_header_text));
        View played = adapter.getView(1, null, list);
        assertEquals("Riverside Rangers", text(played, R.id.home_team_name));
        assertEquals("2", text(played, R.id.home_team_score));
        assertEquals("Lakeside Falcons", text(played, R.id.away_team_name));
        assertEquals("1", text(played, R.id.away_team_score));
        assertEquals("Apr. 10, 2027", text(adapter.getView(8, null, list), R.id.list_date_header_text));
        View coming = adapter.getView(9, null, list);
        assertEquals("Game #1006", text(coming, R.id.game_id));
        // Only the start of the time text is compared, so whatever follows "10:00" is not fixed by
        // this test.
        assertTrue(text(coming, R.id.game_time).startsWith("10:00"));
        assertEquals("Riverside Park Field 1", text(coming, R.id.field_name));

        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the second click: a played row opens the past-game screen and an
        // upcoming row opens the future-game screen.
        played.performClick();
        assertEquals(PastGameDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        coming.performClick();
        assertEquals(FutureGameDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickersChangeTheGamesShownAndAreKept() throws Exception {
        openSchedule(12);
        View options = activity.findViewById(R.id.schedule_options_layout);
        // The options block becomes visible only after the arrow menu item is tapped.
        shadowOf(activity).clickMenuItem(R.id.menu_options_arrow);
        assertEquals(View.VISIBLE, options.getVisibility());

        // "All teams" shows the whole division.
        pick(options.findViewById(R.id.schedule_options_team_layout), "e1.f", 0);
        // Row 0 of the "e1.f" team picker widens the list from 12 rows to the division's 18.
        awaitRows(18);
        assertEquals("All teams", label(R.id.schedule_options_team));

        // Row 1 of the "e1.d" division picker switches to a division with 6 rows, and row 2 of the
        // team picker then narrows the list to 4 rows.
        pick(options.findViewById(R.id.schedule_options_division_layout), "e1.d", 1);
        awaitRows(6);
        assertEquals("Under 14 Girls", label(R.id.schedule_options_division));
        pick(options.findViewById(R.id.schedule_options_team_layout), "e1.f", 2);
        awaitRows(4);
        assertEquals("Lakeside Lightning", label(R.id.schedule_options_team));

        // The picks are kept for the next start of the app.
        controller.pause().stop().destroy();
        openSchedule(4);
        assertEquals("Under 14 Girls", label(R.id.schedule_options_division));
        assertEquals("Lakeside Lightning", label(R.id.schedule_options_team));

        // Another team chosen in the session replaces the picks.
        AppSession.getInstance(context).store(context, TestServer.team("102", "Lakeside Falcons", "11", "1"), true);
        awaitRows(10);
        assertEquals("Lakeside Falcons", label(R.id.schedule_options_team));
    }

    @Test
    public void withTheServerDownShowsTheCachedScheduleOrTheEmptyText() throws Exception {
        ListView list = openSchedule(12);
        TestServer.stop();
        try {
            // Pausing and resuming makes the fragment load again; with the server stopped, the
            // cached toast appears and the 12 rows stay visible.
            controller.pause().resume();
            TestServer.await(() -> context.getString(R.string.toast_cached_response_error)
                    .equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(12, list.getAdapter().getCount());
            assertEquals(View.VISIBLE, list.getVisibility());

            // Team 104 has not been loaded in this test, so no cached schedule exists for it, and
            // the failure hides the list and shows the empty text.
            AppSession.getInstance(context).store(context, TestServer.team("104", "Northgate Comets", "11", "1"), true);
            TestServer.await(() -> context.getString(R.string.toast_response_error)
                    .equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_schedule_text).getVisibility());
        } finally {
            // The server is restarted even when an assertion fails.
            TestServer.start();
        }
    }

    @Test
    public void emailSendsTheCalendarLinkOrSaysThereIsNoEmailApp() {
        openSchedule(12);
        shadowOf(activity).clickMenuItem(R.id.menu_send_calendar);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The email body must name the team and end with the league and team ids as query
        // parameters.
        assertTrue(body, body.contains("Riverside Rangers") && body.endsWith("?LeagueID=1&TeamID=101"));

        // With activity checking turned on, Robolectric fails to start an intent that no
        // registered activity handles, so the second tap ends in the no-email toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_send_calendar);
        assertEquals(context.getString(R.string.toast_no_email_app), ShadowToast.getTextOfLatestToast());
    }
}
