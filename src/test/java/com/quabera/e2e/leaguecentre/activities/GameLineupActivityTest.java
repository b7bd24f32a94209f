/*
 * Checks how the lineup screen fetches, caches and reports errors. storeTeam seeds the current
 * team, with or without a coach login in its JSON. open starts GameLineupActivity the way a
 * details screen does and builds it from the recorded intent. The pager adapter's count shows how
 * many players arrived, and currentPage finds the page on show so its player views can be read.
 * Tests stop and restart TestServer part-way through to tell cached answers from fresh ones and to
 * force network failures.
 */
package com.quabera.e2e.leaguecentre.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cache.AppSession;
import app.model.Team;

import com.quabera.e2e.leaguecentre.R;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GameLineupActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Makes Riverside Rangers (league 1, division 11) the current team, with the given coach login. */
    private static void storeTeam(String coachJson) throws Exception {
        // The coach object is put into the team's JSON before Team.fromJson, so the stored team
        // carries the login; null leaves the team without one.
        JSONObject json = TestServer.team("101", "Riverside Rangers", "11", "1").toJson();
        if (coachJson != null) {
            json.put("coach", new JSONObject(coachJson));
        }
        Context context = RuntimeEnvironment.getApplication();
        AppSession.getInstance(context).store(context, Team.fromJson(json), true);
    }

    /** Opens the lineup of the game as FutureGameDetailsActivity's lineup row does. */
    private static GameLineupActivity open(String gameId) {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the game id, a competition label and the date text.
        GameLineupActivity.start(starter, gameId, "League", "Saturday, April 10, 2027");
        return Robolectric.buildActivity(GameLineupActivity.class,
                shadowOf(starter).getNextStartedActivity()).setup().get();
    }

    private static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.lineup_viewpager);
    }

    /** The view of the page that the pager shows, or null. */
    private static View currentPage(GameLineupActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Relies on the pager adapter marking only its current page's fragment as
            // menu-visible; pages that have no view yet are skipped.
            if (page.isMenuVisible() && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    @Test
    public void coachSeesEveryPlayerWithPhotoAndAgainFromTheCache() throws Exception {
        storeTeam("{userid:'501',username:'rangers.coach',password:'Rangers#2027',name:'Alex Moreau'}");
        GameLineupActivity activity = open("1006");
        // The lineup arrives asynchronously. More than one player is needed so the loop below
        // pages through several.
        TestServer.await(() -> pager(activity).getAdapter().getCount() > 0);
        int count = pager(activity).getAdapter().getCount();
        assertTrue(count > 1);

        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < count; i++) {
            // Passing false jumps straight to the page, with no smooth scroll.
            pager(activity).setCurrentItem(i, false);
            // Volley's ImageLoader hands out answers after a delay: let the paused clock run.
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View page = currentPage(activity);
                return page != null && ((ImageView) page.findViewById(R.id.lineup_player_photo)).getDrawable() != null;
            });
            View page = currentPage(activity);
            // Each page is keyed by player name and number, so a set the size of count means every
            // page showed a different player.
            shown.add(((TextView) page.findViewById(R.id.lineup_player_name)).getText() + " #"
                    + ((TextView) page.findViewById(R.id.lineup_player_number)).getText());
        }
        assertEquals(count, shown.size());

        // With the server stopped, the same count comes back, so the lineup was served from the
        // cache.
        TestServer.stop();
        assertEquals(count, pager(open("1006")).getAdapter().getCount());

        // Logging out empties the team's lineup cache: the lineup is asked for again, without a login.
        TestServer.start();
        AppSession session = AppSession.getInstance(RuntimeEnvironment.getApplication());
        session.logoutCoach(session.getCurrentTeam());
        GameLineupActivity loggedOut = open("1006");
        // The new activity asks the server again and, with no login, gets the login-failed toast
        // and an empty pager.
        TestServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.toast_login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager(loggedOut).getAdapter().getCount());
    }

    @Test
    public void withoutCoachLoginTheLoginToastShowsAndOtherFailuresTheErrorToast() throws Exception {
        // The team is stored with no coach login at all.
        storeTeam(null);
        GameLineupActivity activity = open("1007");
        TestServer.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.toast_login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager(activity).getAdapter().getCount());
        // Even after the failure, the action bar keeps the home-as-up button.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // With the server down, the failure is a response error, shown as the second toast of the
        // test.
        TestServer.stop();
        open("1007");
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.toast_response_error), ShadowToast.getTextOfLatestToast());
    }
}
