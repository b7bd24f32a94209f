/*
 * Drives MainActivity through its sidebar under Robolectric and checks what each league page shows
 * from TestServer's answers. Each test starts with two stored teams, the first current, and a
 * running server; open clicks a sidebar row and polls until the matching fragment has a view, and
 * rows are read by asking the list's adapter for fresh views. Loads finish later, so each check of
 * loaded content first waits with TestServer.await, and settle is used where the point is that
 * nothing more changes.
 */
package app.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cache.AppSession;
import app.cache.DivisionPrefs;
import app.cache.ShowArchivedPrefs;

import com.quabera.e2e.leaguecentre.R;
import com.quabera.e2e.leaguecentre.activities.MainActivity;
import com.quabera.e2e.leaguecentre.activities.NewsDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;

/** News, Standings, FAQ and About, opened from MainActivity's sidebar against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LeaguePagesTest {

    // Sidebar rows: the two teams, "Add a team", then the pages.
    private static final int NEWS = 3, STANDINGS = 5, FAQ = 8, ABOUT = 9;
    /**
     * Titles of the current articles in list order; the ARCHIVED ones come after them once
     * archived news is shown.
     */
    private static final String[] CURRENT = {"Indoor winter sessions start January 9",
            "Spring registration now open", "Fall season wrap-up"};
    private static final String[] ARCHIVED = {"Fall schedules posted", "Referee clinic this summer"};

    private Application app;
    /**
     * Built on the first open and reused by later calls, so a test's pages share one activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.resetSingletons();
        // Two teams in different leagues and divisions; true makes the first one current, and the
        // pages load for it.
        AppSession.getInstance(app).store(app, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
        AppSession.getInstance(app).store(app, TestServer.team("201", "Metro United", "21", "2"), false);
        TestServer.start();
    }

    private void open(int row, Class<? extends Fragment> page) {
        if (activity == null) {
            // setup runs create, start and resume, so the sidebar exists before the click.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((ListView) activity.findViewById(R.id.sidebar_list)).performItemClick(null, row, row);
        // Waits for the view as well, since an instance of the page can be present before its view
        // is made.
        TestServer.await(() -> page.isInstance(shown()) && shown().getView() != null);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row each time, so rows can be read
        // without the ListView laying them out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the article rows, without the archive row. */
    private List<String> newsTitles() {
        ListView list = (ListView) activity.findViewById(R.id.news_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // The archive row has no title view, which is how it is told apart.
            if (row.findViewById(R.id.news_title) != null) {
                titles.add(text(row, R.id.news_title));
            }
        }
        return titles;
    }

    private List<String> standingNames() {
        ListView list = (ListView) activity.findViewById(R.id.standings_list);
        List<String> names = new ArrayList<>();
        // The adapter null check lets the loop run, returning an empty list, before the page has
        // set an adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null item is recorded as null instead of being read, which is how the row left by
            // a failed load is counted.
            names.add(list.getAdapter().getItem(i) == null ? null : text(row(list, i), R.id.standings_team_name));
        }
        return names;
    }

    private static List<String> concat(String[] a, String[] b) {
        List<String> all = new ArrayList<>(Arrays.asList(a));
        all.addAll(Arrays.asList(b));
        return all;
    }

    @Test
    public void newsListsCurrentThenArchivedAndOpensAnArticle() {
        open(NEWS, NewsFragment.class);
        ListView list = (ListView) activity.findViewById(R.id.news_list);
        // Polls until the three current articles are listed; archived ones are not shown yet.
        TestServer.await(() -> newsTitles().size() == 3);
        assertEquals(Arrays.asList(CURRENT), newsTitles());
        // Four rows: the three articles plus the archive row that newsTitles leaves out.
        assertEquals(4, list.getAdapter().getCount());
        View first = row(list, 0);
        // The optional period lets the check pass whether or not the abbreviated month is printed
        // with one.
        assertTrue(text(first, R.id.news_date).matches("Dec\\.? 12, 2026"));
        assertEquals("Weekly indoor sessions run at the Riverside Community Centre through February.",
                text(first, R.id.news_sentence));

        // Row 3 is the archive row; clicking it loads the archived articles after the current
        // ones.
        row(list, 3).performClick();
        TestServer.await(() -> newsTitles().size() == 5);
        assertEquals(concat(CURRENT, ARCHIVED), newsTitles());
        // Five rows and five titles: the archive row is gone once archived news is shown.
        assertEquals(5, list.getAdapter().getCount());

        // Archived news stays on the next time the page opens.
        open(FAQ, FaqFragment.class);
        open(NEWS, NewsFragment.class);
        TestServer.await(() -> newsTitles().size() == 5);
        assertEquals(concat(CURRENT, ARCHIVED), newsTitles());

        // Looked up again because reopening the page made a new view.
        row((ListView) activity.findViewById(R.id.news_list), 0).performClick();
        // The click only starts NewsDetailsActivity; Robolectric records the intent, and the
        // activity is built from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        // Waits for the article to load, then checks the long date as the title, the heading, and
        // the body as the HTML data last loaded into the WebView.
        TestServer.await(() -> text(details.getWindow().getDecorView(), R.id.news_heading).length() > 0);
        assertEquals("Saturday, December 12, 2026", details.getTitle().toString());
        assertEquals("Winter indoor sessions", text(details.getWindow().getDecorView(), R.id.news_heading));
        assertEquals("<p>Indoor sessions for all divisions start on <b>Saturday, January 9</b> at the Riverside "
                + "Community Centre.</p><p>Bring indoor shoes &amp; a water bottle. Sessions are free for "
                + "registered players.</p>",
                shadowOf((WebView) details.findViewById(R.id.news_body)).getLastLoadData().data);
    }

    @Test
    public void standingsShowTheDivisionInRankOrderAndKeepAnotherDivision() {
        open(STANDINGS, StandingsFragment.class);
        ListView list = (ListView) activity.findViewById(R.id.standings_list);
        // The four teams of the current team's division, compared below in rank order.
        TestServer.await(() -> standingNames().size() == 4);
        assertEquals(Arrays.asList("Riverside Rangers", "Lakeside Falcons", "Hillcrest Wolves", "Northgate Comets"),
                standingNames());
        View first = row(list, 0);
        // Columns are paired with values by index, so both arrays must stay in the same order.
        int[] columns = {R.id.standings_rank, R.id.standings_games_played, R.id.standings_wins, R.id.standings_ties,
                R.id.standings_losses, R.id.standings_goals_for, R.id.standings_goals_against,
                R.id.standings_plus_minus, R.id.standings_points};
        String[] values = {"1", "4", "2", "2", "0", "6", "3", "3", "8"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(values[i], text(first, columns[i]));
        }
        assertEquals("Division 11", ((TextView) activity.findViewById(R.id.division_name)).getText().toString());

        View divisionRow = activity.findViewById(R.id.standings_options_division_layout);
        // The division picker row stays hidden until the options menu arrow is pressed.
        assertEquals(View.GONE, divisionRow.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_options_arrow);
        assertEquals(View.VISIBLE, divisionRow.getVisibility());

        divisionRow.performClick();
        // The dialog may appear only after a later step, so the test polls until it is showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView divisions = (ListView) dialog.findViewById(R.id.dialog_list);
        assertEquals(2, divisions.getAdapter().getCount());
        // Index 1 is the second of the two divisions; picking it reloads the standings for that
        // division.
        divisions.performItemClick(null, 1, 1);
        List<String> u14 = Arrays.asList("Lakeside Lightning", "Hillcrest Hawks", "Riverside Rapids");
        TestServer.await(() -> standingNames().equals(u14));
        assertEquals("Under 14 Girls", ((TextView) activity.findViewById(R.id.division_name)).getText().toString());

        // The chosen division is kept when the page opens again.
        open(NEWS, NewsFragment.class);
        open(STANDINGS, StandingsFragment.class);
        // The name is checked before waiting, so it must already be set once the page's view
        // exists; the rows may come later.
        assertEquals("Under 14 Girls", ((TextView) activity.findViewById(R.id.division_name)).getText().toString());
        TestServer.await(() -> standingNames().equals(u14));
    }

    @Test
    public void faqAndAboutLoadTheServersPagesAndSendOtherLinksOut() {
        String[] pages = {"faq", "about"};
        int[] views = {R.id.faq_web_view, R.id.about_description};
        // The same steps for both pages, indexed into pages and views.
        for (int i = 0; i < 2; i++) {
            open(i == 0 ? FAQ : ABOUT, i == 0 ? FaqFragment.class : AboutFragment.class);
            WebView web = (WebView) activity.findViewById(views[i]);
            TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
            // The page is loaded from the server's pages path, named after the page.
            String url = "http://localhost:8765/pages/" + pages[i] + ".html";
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // A link to the same page stays in the WebView: false, and no activity is started.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#top"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // A link elsewhere is taken over: true, and an ACTION_VIEW intent for it is started
            // instead.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/contact"));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.example.org/contact", view.getDataString());
        }
        // The About page also shows the app's version, short and with its build number.
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about_app_version)).getText().toString());
        assertEquals("Version 1.0 (build 1)",
                ((TextView) activity.findViewById(R.id.about_app_version_details)).getText().toString());
    }

    @Test
    public void switchingTheTeamReloadsNewsAndStandings() {
        // Archived news on and another division chosen: the switch must still show the new team's own.
        ShowArchivedPrefs.getInstance(app).setShowArchived(true);
        open(NEWS, NewsFragment.class);
        TestServer.await(() -> newsTitles().size() == 5);
        ListView sidebar = (ListView) activity.findViewById(R.id.sidebar_list);
        // Switched back and forth before any answer: the first team's late answers must not show.
        sidebar.performItemClick(null, 1, 1);
        sidebar.performItemClick(null, 0, 0);
        sidebar.performItemClick(null, 1, 1);
        // The second team has no news, so its page ends on the empty text.
        TestServer.await(() -> activity.findViewById(R.id.empty_news_text).getVisibility() == View.VISIBLE);
        // Gives late answers for the first team time to arrive; the list must still be empty after
        // them.
        TestServer.settle(300);
        assertEquals(0, newsTitles().size());
        sidebar.performItemClick(null, 0, 0);
        // Back on the first team, archived news is still on, so all five titles return.
        TestServer.await(() -> newsTitles().size() == 5);
        assertEquals(concat(CURRENT, ARCHIVED), newsTitles());

        // Chooses the other division through the prefs, without the dialog, before the page opens.
        DivisionPrefs.getInstance(app).setDivision("12", "Under 14 Girls");
        open(STANDINGS, StandingsFragment.class);
        TestServer.await(() -> standingNames().size() == 3);
        // Clicking the team that is already current must not reset the chosen division.
        sidebar.performItemClick(null, 0, 0);
        // Lets any reload run before the division name is checked.
        TestServer.settle(100);
        assertEquals("Under 14 Girls", ((TextView) activity.findViewById(R.id.division_name)).getText().toString());
        sidebar.performItemClick(null, 1, 1);
        // The other team gets its own division's standings, not the division chosen for the first.
        TestServer.await(() -> standingNames().equals(Arrays.asList("Metro United", "Harbour City FC")));
        assertEquals("Division 21", ((TextView) activity.findViewById(R.id.division_name)).getText().toString());
    }

    @Test
    public void aTeamMadeCurrentBehindAnotherScreenShowsThePageAnew() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        open(NEWS, NewsFragment.class);
        TestServer.await(() -> newsTitles().size() == 3);
        // Stops the activity so the team change happens behind it, not through the sidebar.
        main.pause().stop();
        AppSession.getInstance(app).store(app, TestServer.team("201", "Metro United", "21", "2"), true);
        // Coming back to the front must reload the page for the new current team, whose news list
        // is empty.
        main.restart().resume();
        TestServer.await(() -> newsTitles().isEmpty());
    }

    @Test
    public void serverDownShowsEmptyPagesAndTheErrorToast() {
        // With the server stopped, each page's load fails.
        TestServer.stop();
        String error = app.getString(R.string.toast_response_error);
        // Checked with archived news both off and on.
        for (boolean archived : new boolean[] {false, true}) {
            ShowArchivedPrefs.getInstance(app).setShowArchived(archived);
            // Cleared each time so the check sees a toast from this load, not an earlier one.
            ShadowToast.reset();
            open(NEWS, NewsFragment.class);
            TestServer.await(() -> activity.findViewById(R.id.empty_news_text).getVisibility() == View.VISIBLE);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // On failure the list is hidden and the empty text is shown instead.
            assertEquals(View.GONE, activity.findViewById(R.id.news_list).getVisibility());
        }
        ShadowToast.reset();
        open(STANDINGS, StandingsFragment.class);
        TestServer.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A failed standings load leaves one row with a null item.
        assertEquals(Arrays.asList((String) null), standingNames());
        for (int page : new int[] {FAQ, ABOUT}) {
            ShadowToast.reset();
            open(page, page == FAQ ? FaqFragment.class : AboutFragment.class);
            // FAQ and About also report the failure with the same toast.
            TestServer.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
