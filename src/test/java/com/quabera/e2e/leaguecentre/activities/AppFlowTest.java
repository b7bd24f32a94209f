/*
 * Drives the app's screens from start to finish under Robolectric. Each test starts from reset
 * singletons and a running TestServer, and stops the server afterwards. Tests build an activity,
 * read the intent it started from its shadow to build the next screen, and touch views directly.
 * The dialog and pick helpers wait on the fragment manager for tagged dialogs to appear and go,
 * and drawerOpen pushes the drawer's slide forward by hand. AppSession is the shared state: tests
 * seed it with store and read it back, sometimes after resetSingletons, to check what was kept.
 */
package com.quabera.e2e.leaguecentre.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;
import app.model.Team;

import com.quabera.e2e.leaguecentre.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;

/** Start, adding a team, the main screen's sidebar and coach login, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * The application that every AppSession call here reads and writes through; Robolectric gives
     * each test a fresh one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Singletons are reset before the server starts, so no AppSession state from an earlier
        // test carries into this one.
        TestServer.resetSingletons();
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Waits for the select or login dialog under the tag and returns it. */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Dialog fragments are added through a transaction, so the tag may not be found straight
        // after the click that asks for the dialog.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void pick(FragmentActivity activity, String tag, int position) {
        // Clicks the row at the given position, passing the position as the id too. It then waits
        // until the fragment under the tag is gone, so the choice is handled before the caller
        // presses the next button.
        ListView list = dialog(activity, tag).requireDialog().findViewById(R.id.dialog_list);
        list.performItemClick(null, position, position);
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    private static void tapSidebar(MainActivity main, int position) {
        // Positions count over the sidebar's whole adapter; the sidebar test shows how the number
        // of stored teams shifts the page rows.
        ListView sidebar = main.findViewById(R.id.sidebar_list);
        sidebar.performItemClick(null, position, position);
        // The condition already holds, so this adds only what TestServer.await does on its first
        // pass after the click.
        TestServer.await(() -> true);
    }

    /** Runs the drawer's slide to its end, which drawing runs on a device and nothing runs here. */
    private static boolean drawerOpen(DrawerLayout drawer) {
        // Moving the paused main-looper clock by a second lets the slide run past its duration.
        // computeScroll then takes the final step, and idle runs what that step posts, so
        // isDrawerOpen reports the settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(Gravity.START);
    }

    @Test
    public void startOpensAddTeamWithoutATeamAndMainWithOne() throws Exception {
        // With no team stored, the splash must route to AddTeamActivity and finish itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AddTeamActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Once a team is stored and made current (the true flag), a second splash routes to
        // MainActivity instead.
        AppSession.getInstance(app).store(app, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addATeamFromStartKeepsItAndGoesOnToMain() {
        // The splash is built but not set up, because it serves only as the context that launch
        // starts from; the started intent is therefore read from the application's shadow.
        AddTeamActivity.launch(Robolectric.buildActivity(SplashActivity.class).get(), true);
        AddTeamActivity add = Robolectric.buildActivity(AddTeamActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Each button opens a list dialog under its own tag. Picking league row 0, division row 0
        // and team row 1 gives team "102" in division "11" of league "1", as asserted below.
        add.findViewById(R.id.league_button).performClick();
        pick(add, "e1.e", 0);
        add.findViewById(R.id.division_button).performClick();
        pick(add, "e1.d", 0);
        add.findViewById(R.id.team_button).performClick();
        pick(add, "e1.f", 1);
        EditText nickname = add.findViewById(R.id.team_nickname);
        nickname.setText("Our Falcons");
        // Sending DONE from the nickname field submits the form and starts MainActivity.
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // With the singletons reset, the team read back is what AppSession kept, not an in-memory
        // copy.
        TestServer.resetSingletons();
        Team saved = AppSession.getInstance(app).getCurrentTeam();
        assertEquals("102", saved.getTeamId());
        assertEquals("Our Falcons", saved.getNickname());
        assertEquals("11", saved.getDivision().getId());
        assertEquals("1", saved.getDivision().getLeague().getId());
    }

    @Test
    public void sidebarSwitchesTheTeamAndOpensEveryPage() throws Exception {
        AppSession session = AppSession.getInstance(app);
        // The first team is stored as current (true) and the second is only added (false), so the
        // title starts on the first team.
        session.store(app, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
        session.store(app, TestServer.team("102", "Lakeside Falcons", "11", "1"), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Riverside Rangers", main.getActionBar().getTitle().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // android.R.id.home is the action bar's home button, which toggles the drawer here.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertTrue(drawerOpen(drawer));

        // With two teams the sidebar rows run: team 0, team 1, the add-team row at 2, then pages
        // from 3. Tapping a team switches to it and closes the drawer.
        tapSidebar(main, 1);
        assertFalse(drawerOpen(drawer));
        assertEquals("102", session.getCurrentTeam().getTeamId());
        assertEquals("Lakeside Falcons", main.getActionBar().getTitle().toString());

        String[] titles = {"News", "Schedule", "Standings", "Statistics", "Settings", "FAQ", "About"};
        for (int i = 0; i < titles.length; i++) {
            // Page i sits at row 3 + i, so "Settings" (i = 4) is at row 7. Each page shows its
            // title as the action bar subtitle and puts a fragment in content_frame.
            tapSidebar(main, 3 + i);
            assertEquals(titles[i], main.getActionBar().getSubtitle().toString());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame).isAdded());
        }
        // Row 2 opens AddTeamActivity rather than a page.
        tapSidebar(main, 2);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTeamActivity.class.getName(), add.getComponent().getClassName());
    }

    private void login(MainActivity main, String password) {
        // While logged out, row 0 of the coach team list opens the login dialog under tag "e1.b".
        ListView teams = main.findViewById(R.id.list_settings_coach_teams);
        teams.performItemClick(null, 0, 0);
        AlertDialog login = (AlertDialog) dialog(main, "e1.b").requireDialog();
        ((TextView) login.findViewById(R.id.username)).setText("rangers.coach");
        ((TextView) login.findViewById(R.id.password)).setText(password);
        // The positive button submits, but the outcome arrives later, so callers wait on a toast
        // or on hasCoachLogin.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void coachLogsInKeepsTheLoginAndLogsOut() throws Exception {
        AppSession.getInstance(app).store(app, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With one team the pages start at row 2, so 2 + 4 is row 6, the Settings page.
        tapSidebar(main, 2 + 4);
        // The coach box starts unticked for a team without a coach login.
        CheckBox coach = main.findViewById(R.id.checkbox_settings_coach);
        assertFalse(coach.isChecked());
        coach.setChecked(true);

        login(main, "wrong");
        // A rejected password shows the login-failed toast and stores no login.
        TestServer.await(() -> ShowToast.shown(app.getString(R.string.toast_login_failed)));
        assertFalse(AppSession.getInstance(app).hasCoachLogin());

        login(main, "Rangers#2027");
        TestServer.await(() -> AppSession.getInstance(app).hasCoachLogin());
        ListView teams = main.findViewById(R.id.list_settings_coach_teams);
        // Once the coach is logged in, row 0's subtitle becomes the logout text.
        assertEquals(app.getString(R.string.text_settings_subtitle_logout),
                ((TextView) teams.getAdapter().getView(0, null, teams).findViewById(R.id.text_subtitle)).getText().toString());

        // Resetting acts as a restart, so the coach's user id must come back from what was stored.
        TestServer.resetSingletons();
        Team restarted = AppSession.getInstance(app).findTeam("101");
        assertEquals("501", restarted.getCoach().getUserId());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapSidebar(main, 2 + 4);
        // The checkbox is restored ticked from the kept login. Tapping row 0 now logs out at once,
        // with no dialog.
        assertTrue(((CheckBox) main.findViewById(R.id.checkbox_settings_coach)).isChecked());
        ((ListView) main.findViewById(R.id.list_settings_coach_teams)).performItemClick(null, 0, 0);
        assertFalse(AppSession.getInstance(app).hasCoachLogin());

        // Unticking "coach" logs out of every team, so the next visit shows it unticked.
        login(main, "Rangers#2027");
        TestServer.await(() -> AppSession.getInstance(app).hasCoachLogin());
        ((CheckBox) main.findViewById(R.id.checkbox_settings_coach)).setChecked(false);
        // Unticking takes effect at once, with no wait.
        assertFalse(AppSession.getInstance(app).hasCoachLogin());
        // Reopening Settings rebuilds the checkbox from the session.
        tapSidebar(main, 2 + 4);
        assertFalse(((CheckBox) main.findViewById(R.id.checkbox_settings_coach)).isChecked());
    }

    private static class ShowToast {
        static boolean shown(String text) {
            // The expected text is the receiver of equals, so when no toast has been shown yet (a
            // null latest text) the result is simply false.
            return text.equals(ShadowToast.getTextOfLatestToast());
        }
    }
}
