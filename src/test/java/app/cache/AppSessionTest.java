/*
 * Robolectric tests of AppSession, which holds the teams, the current team and coach logins:
 * storing teams with the same id, logging a coach out, and saving teams that lack a league or
 * division and reading them back after the in-memory session is dropped.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.model.Team;
import app.model.User;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppSession session;

    @Before
    public void setUp() {
        // Drops the shared instances so getInstance builds a fresh session for each test.
        TestServer.resetSingletons();
        session = AppSession.getInstance(app);
    }

    @Test
    public void storingAnEqualTeamReplacesItAndOnlyMakesItCurrentWhenAsked() throws Exception {
        session.store(app, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
        Team renamed = TestServer.team("101", "Riverside Rangers", "11", "1");
        renamed.setNickname("Rangers");
        // Same team id as the stored one, so it replaces it; false does not take away its current
        // status, and the current team shows the new nickname.
        session.store(app, renamed, false);
        // A new id adds a second team without changing which one is current.
        session.store(app, TestServer.team("102", "Lakeside Falcons", "11", "1"), false);
        assertEquals(2, session.getTeams().size());
        assertEquals("Rangers", session.getCurrentTeam().getNickname());
        assertEquals("101", session.getCurrentTeam().getTeamId());
    }

    @Test
    public void loggingOutDropsTheLoginAndTheTeamsCachedData() throws Exception {
        Team team = TestServer.team("101", "Riverside Rangers", "11", "1");
        session.store(app, team, true);
        session.storeCoachLogin(team, new User("rangers.coach", "Rangers#2027"));
        File json = new File(app.getCacheDir(), "League-1-Team-101-GetSchedulesAndResults.json");
        File images = new File(app.getCacheDir(), "League-1-Team-101");
        File other = new File(app.getCacheDir(), "League-1-Team-102-GetSchedulesAndResults.json");
        // The first two names share the logged-out team's League-1-Team-101 prefix; the third
        // belongs to team 102 and must survive.
        assertTrue(json.createNewFile() && other.createNewFile() && images.mkdir());
        assertTrue(new File(images, "photo.png").createNewFile());
        assertEquals(1, session.getCoachTeamCount());

        session.logoutCoach(team);
        // Removal may not be finished when logoutCoach returns, so the test polls until both the
        // file and the directory with its contents are gone.
        TestServer.await(() -> !json.exists() && !images.exists());
        assertFalse(session.hasCoachLogin());
        assertTrue(other.exists());
    }

    @Test
    public void teamsWithoutALeagueOrADivisionAreStoredAndReadBackWhole() throws Exception {
        // A division saved without its league: storing the team again replaces it.
        String saved = "{id:'301',name:'Harbour City FC',nickname:'Harbour',division:{id:'31',name:'Open'}}";
        session.store(app, Team.fromJson(new JSONObject(saved)), true);
        session.store(app, Team.fromJson(new JSONObject(saved)), false);
        assertEquals(1, session.getTeams().size());

        // A team without a division keeps its coach login when the session is read again.
        Team team = Team.parseBase(new JSONObject("{id:'302',name:'Metro United'}"));
        User coach = new User("metro.coach", "Metro#2027");
        coach.updateFromJson(new JSONObject("{userid:'7',name:'Sam Reyes'}"));
        session.store(app, team, false);
        session.storeCoachLogin(team, coach);
        // Forces getInstance to make a new session, so the coach below must come back from what
        // store and storeCoachLogin saved.
        TestServer.resetSingletons();
        assertEquals(coach, AppSession.getInstance(app).findTeam("302").getCoach());
    }
}
