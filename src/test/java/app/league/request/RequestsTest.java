/*
 * These tests run each league request class against TestServer and record what its callback
 * receives. One Callbacks object implements every request's callback interface and appends either
 * the delivered value or a marker string ("cached", "invalid", "error") to got. run clears got,
 * executes a request, waits until at least one entry has arrived, and returns the newest one. The
 * tests check the parsed content and order of results, the cached-schedule and invalid-credential
 * paths, and what happens when a server sends unreadable or failing answers.
 */
package app.league.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.Division;
import app.model.League;
import app.model.LeagueStats;
import app.model.Match;
import app.model.NewsItem;
import app.model.Standing;
import app.model.Team;
import app.model.User;
import loader.Loader;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestServer;

/** Each league API call through its request class, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What a callback was told, in order: a value, or the name of the call. */
    private final List<Object> got = new ArrayList<>();

    /**
     * Because the list is cleared first, the returned value comes from this request only. It is
     * the newest entry at the moment the first entry arrives.
     */
    private Object run(Loader request) {
        got.clear();
        request.execute(context);
        TestServer.await(() -> !got.isEmpty());
        return got.get(got.size() - 1);
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Each onSuccess overload stores its argument unchanged, except the coach-login success, which
     * stores only the user so that run returns the same User object that was passed in.
     */
    private class Callbacks implements LeaguesRequest.LeaguesCallback, DivisionsRequest.DivisionsCallback,
            TeamsRequest.TeamsCallback, StandingsRequest.StandingsCallback, SchedulesRequest.SchedulesCallback,
            NewsRequest.NewsCallback, NewsArticleRequest.NewsArticleCallback, MyStatsRequest.MyStatsCallback,
            AboutRequest.AboutCallback, FaqRequest.FaqCallback, CoachLoginRequest.CoachLoginCallback {
        public void onSuccess(League[] v) { got.add(v); }
        public void onSuccess(Division[] v) { got.add(v); }
        public void onSuccess(Team[] v) { got.add(v); }
        public void onSuccess(Standing[] v) { got.add(v); }
        public void onSuccess(Match[] v) { got.add(v); }
        public void onSuccess(NewsItem[] v) { got.add(v); }
        public void onSuccess(NewsItem v) { got.add(v); }
        public void onSuccess(LeagueStats v) { got.add(v); }
        public void onSuccess(String v) { got.add(v); }
        public void onSuccess(String teamId, User user) { got.add(user); }
        public void onCached() { got.add("cached"); }
        public void onInvalidCredentials() { got.add("invalid"); }
        public void onError() { got.add("error"); }
    }

    private final Callbacks callbacks = new Callbacks();

    @Test
    public void leaguesDivisionsAndTeams() {
        League[] leagues = (League[]) run(LeaguesRequest.create(callbacks));
        assertEquals("Riverside Youth Soccer League", leagues[0].getName());
        assertEquals(2, leagues.length);
        Division[] divisions = (Division[]) run(DivisionsRequest.create(leagues[0].getId(), callbacks));
        assertEquals("Under 12 Boys", divisions[0].getName());
        assertEquals(2, divisions.length);
        Team[] teams = (Team[]) run(TeamsRequest.create("1", divisions[0].getId(), callbacks));
        assertEquals(4, teams.length);
        assertEquals("Riverside Rangers", teams[0].getTeamName());
    }

    @Test
    public void standingsInRankOrder() {
        Standing[] standings = (Standing[]) run(StandingsRequest.create("1", "11", callbacks));
        String[] names = new String[standings.length];
        for (int i = 0; i < standings.length; i++) {
            names[i] = standings[i].getRank() + " " + standings[i].getTeamName() + " " + standings[i].getPoints();
        }
        // Each entry reads as rank, name and points, and the array order must follow rank.
        assertArrayEquals(new String[] {"1 Riverside Rangers 8", "2 Lakeside Falcons 4", "3 Hillcrest Wolves 1",
                "4 Northgate Comets 0"}, names);
    }

    @Test
    public void teamAndDivisionSchedules() {
        Match[] team = (Match[]) run(SchedulesRequest.create(context, "1", "101", callbacks));
        assertTrue(team.length > 1);
        for (Match match : team) {
            // Every match in the team schedule has team 101 on one side.
            assertTrue(match.getHomeTeam().getTeamId().equals("101") || match.getAwayTeam().getTeamId().equals("101"));
        }
        assertTrue(team[0].hasScore());
        // The first match has a score and the last has none, which shows that played games come
        // before upcoming ones.
        assertTrue(!team[team.length - 1].hasScore());
        Match[] division = (Match[]) run(AllSchedulesRequest.create(context, "1", "11", callbacks));
        assertEquals(9, division.length);
    }

    @Test
    public void scheduleFallsBackToTheCacheWhenTheServerIsDown() {
        Match[] fresh = (Match[]) run(SchedulesRequest.create(context, "1", "101", callbacks));
        // The pause lets the first load finish before the server stops.
        TestServer.settle(300);
        TestServer.stop();
        Match[] cached = (Match[]) run(SchedulesRequest.create(context, "1", "101", callbacks));
        // The cached marker must be the first entry, so it is reported before the schedule data.
        assertEquals("cached", got.get(0));
        assertEquals(fresh.length, cached.length);
        assertEquals(fresh[0].getNumber(), cached[0].getNumber());
        // Team 102 has never been loaded, so with the server down nothing can be served for it and
        // the error callback runs.
        assertEquals("error", run(SchedulesRequest.create(context, "1", "102", callbacks)));
    }

    @Test
    public void newsAndArticle() throws Exception {
        NewsItem[] current = (NewsItem[]) run(NewsRequest.create("1", NewsRequest.NewsType.CURRENT, callbacks));
        assertEquals(3, current.length);
        assertEquals("5", current[0].getId());
        NewsItem[] archive = (NewsItem[]) run(NewsRequest.create("1", NewsRequest.NewsType.ARCHIVE, callbacks));
        assertEquals(2, archive.length);
        NewsItem article = (NewsItem) run(NewsArticleRequest.create("1", current[1], callbacks));
        assertEquals("Spring 2027 registration", article.getHeading());
        // The article body arrives URL-encoded and is decoded here before its markup is checked.
        assertTrue(URLDecoder.decode(article.getBody(), "UTF-8").startsWith("<p>Registration"));
    }

    @Test
    public void statsPerCompetition() {
        LeagueStats stats = (LeagueStats) run(MyStatsRequest.create("1", "11", "101", callbacks));
        assertEquals(2, stats.getCompetitions().length);
        assertEquals("League", stats.getCompetitions()[0].getCompetitionName());
        assertEquals("5", stats.getCompetitions()[0].getStats().getPoints());
        assertEquals("Owen Patel", stats.getCompetitions()[0].getScorers()[0].getName());
        assertEquals(1, stats.getShutouts().length);
        assertEquals(2, stats.getDisciplines().length);
    }

    @Test
    public void coachLogin() {
        User user = new User("rangers.coach", "Rangers#2027");
        // On success, the request fills in the passed user's id ("501") and returns that same
        // object.
        assertEquals(user, run(CoachLoginRequest.create(context, user, "1", "101", callbacks)));
        assertEquals("501", user.getUserId());
        // A wrong password and an unknown team (999) both end in onInvalidCredentials and not in
        // onError.
        assertEquals("invalid", run(CoachLoginRequest.create(context, new User("rangers.coach", "wrong"), "1", "101", callbacks)));
        assertEquals("invalid", run(CoachLoginRequest.create(context, new User("rangers.coach", "Rangers#2027"), "1", "999", callbacks)));
    }

    @Test
    public void aboutAndFaqAddresses() {
        // The about and FAQ requests deliver page addresses under the test server's host and port,
        // not page content.
        assertEquals("http://localhost:8765/pages/about.html", run(AboutRequest.create(callbacks)));
        assertEquals("http://localhost:8765/pages/faq.html", run(FaqRequest.create(callbacks)));
    }

    @Test
    public void answersThatCannotBeReadReachOnError() throws Exception {
        TestServer.stop();
        // A bare HttpServer takes TestServer's port. It answers /GetLeagues with "{}", every other
        // path with "not json", and /GetCoach with status 500, so each request below hits a
        // different failure, and each must reach onError.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", TestServer.PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/GetLeagues") ? "{}" : "not json")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/GetCoach") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("error", run(LeaguesRequest.create(callbacks)));
            assertEquals("error", run(FaqRequest.create(callbacks)));
            assertEquals("error", run(CoachLoginRequest.create(context, new User("a", "b"), "1", "101", callbacks)));
        } finally {
            // stop(0) shuts the server down without waiting, which frees the port for later tests.
            server.stop(0);
        }
    }
}
