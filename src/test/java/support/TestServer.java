/*
 * Test support that keeps one league server on a fixed loopback port, clears the app's cached
 * singletons between tests, builds Team objects from the JSON shape the app saves, and drives
 * Robolectric's main looper until asynchronous answers arrive. start and stop share the static
 * server field under the class lock, so a second start reuses the running server and a second stop
 * does nothing. A test calls resetSingletons in @Before, triggers network work and then waits with
 * await or settle.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.Team;
import exception.DataParseException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import leagueserver.LeagueServer;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs the league stand-in on the address that the app's setting names, and waits for answers. */
public final class TestServer {

    /**
     * Must match the port the app's server setting names; LeagueServer.DEFAULT_PORT holds the same
     * number but is not read here.
     */
    public static final int PORT = 8765;

    private static LeagueServer server;

    private TestServer() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = LeagueServer.start(PORT);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Robolectric keeps static fields from one test to the next, so the app's singletons would
     * keep the last test's preferences: call this in @Before to start each test like a new run.
     */
    public static void resetSingletons() {
        for (String name : new String[] {"app.cache.AppSession", "app.cache.DivisionPrefs",
                "app.cache.SelectionPrefs", "app.cache.ShowArchivedPrefs", "app.cache.RefreshNotifier"}) {
            try {
                // Each listed class must declare a static field named instance. A missing class or
                // field becomes an AssertionError, so the test fails at once rather than running
                // with stale state.
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A team as the app saves it: with its division and league and a nickname. */
    public static Team team(String id, String name, String divisionId, String leagueId) throws JSONException, DataParseException {
        return Team.fromJson(new JSONObject().put("id", id).put("name", name).put("nickname", name)
                .put("division", new JSONObject().put("id", divisionId).put("name", "Division " + divisionId)
                        .put("league", new JSONObject().put("id", leagueId).put("name", "League " + leagueId))));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The condition is tested before every idle, so a condition that already holds returns
        // after only the final idle, without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads, such as the server's handler threads,
                // time to answer before the looper is idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final idle runs callbacks posted by the same work that made the condition true, so
        // the test sees their effects too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets queued work run for a while, for answers that are not awaited by a condition. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Unlike await, this has no early exit: it always spends about millis milliseconds, idling
        // the looper every 10 ms or so.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
