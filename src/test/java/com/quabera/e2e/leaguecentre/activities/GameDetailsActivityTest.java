/*
 * Checks the past and future game detail screens against schedule data that SchedulesRequest
 * fetches from TestServer. Each test gets a Match with game(), passes it to the screen's start
 * method on a bare host activity, then builds the screen from the host's recorded intent with
 * open(). Views are read by id, lists through the recursive texts(), and uniform layers by the
 * drawable resource they were created from. Clicks and menu items are checked through the intents
 * the screen starts or the toast it shows.
 */
package com.quabera.e2e.leaguecentre.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabera.e2e.leaguecentre.R;

import app.cache.AppSession;
import app.league.request.SchedulesRequest;
import app.model.Match;

import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The plain activity that detail screens are started from; open() reads the intent it last
     * started.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.resetSingletons();
        TestServer.start();
        // Team 101 is stored as current before each test, so the screens treat it as the user's
        // team.
        AppSession.getInstance(context).store(context, TestServer.team("101", "Riverside Rangers", "11", "1"), true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game of that number in the team's schedule, as the server sends it. */
    private Match game(String teamId, String number) {
        // A one-slot array lets the anonymous callback hand back its result, since a captured
        // local variable must be effectively final.
        final Match[][] games = new Match[1][];
        // The request is for league "1" and the given team. Only onSuccess fills the slot, so a
        // cached or failed answer leaves the wait below unsatisfied.
        SchedulesRequest.create(context, "1", teamId, new SchedulesRequest.SchedulesCallback() {
            public void onCached() {
            }

            public void onSuccess(Match[] matches) {
                games[0] = matches;
            }

            public void onError() {
            }
        }).execute(context);
        TestServer.await(() -> games[0] != null);
        // The first match whose number equals the argument is returned; if none does, the test
        // fails with the number in the message.
        for (Match match : games[0]) {
            if (match.getNumber().equals(number)) {
                return match;
            }
        }
        throw new AssertionError("no game " + number);
    }

    private <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity consumes the recorded intent, so each start on host must be
        // matched by exactly one open.
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // Each text ends with ";", so a check such as contains("X;") matches a whole text ending
        // in X. For example, a row showing "X" and "2" gives "X;2;".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + ";";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static int layer(ImageView uniform, int index) {
        // Returns the resource id that layer index of the uniform's LayerDrawable was created
        // from, which is how the colours are told apart.
        return shadowOf(((LayerDrawable) uniform.getDrawable()).getDrawable(index)).getCreatedFromResId();
    }

    @Test
    public void playedGameShowsScoresAndEachTeamsScorersAndCards() {
        PastGameDetailsActivity.start(host, game("101", "1001"));
        PastGameDetailsActivity screen = open(PastGameDetailsActivity.class);

        assertEquals("Sep. 12, 2026", text(screen, R.id.game_date));
        assertTrue(text(screen, R.id.game_time).startsWith("10:00"));
        assertEquals("Riverside Rangers", text(screen, R.id.home_team_name));
        // The home side is shown first: the scores as numbers, with the home players in the
        // statistics list.
        assertEquals("2", text(screen, R.id.home_team_score));
        assertEquals("Lakeside Falcons", text(screen, R.id.away_team_name));
        assertEquals("1", text(screen, R.id.away_team_score));
        View stats = screen.findViewById(R.id.players_statistics_list);
        // texts(stats) is also the failure message, so a miss prints everything the list shows.
        assertTrue(texts(stats), texts(stats).contains("Lucas Ferreira;") && texts(stats).contains("Noah Bennett;"));

        // Tapping the away name selects it and swaps the list to the away team's players only.
        screen.findViewById(R.id.away_team_name).performClick();
        assertTrue(screen.findViewById(R.id.away_team_name).isSelected());
        assertTrue(texts(stats), texts(stats).contains("Daniel Kim;") && texts(stats).contains("Benjamin Okafor;"));
        assertFalse(texts(stats).contains("Lucas Ferreira"));
    }

    @Test
    public void gameToComeShowsItsDetailsAndOpensSuspensionsMapCalendarAndLineup() {
        FutureGameDetailsActivity.start(host, "1", game("101", "1006"));
        FutureGameDetailsActivity screen = open(FutureGameDetailsActivity.class);

        // The fields come from game 1006 in team 101's schedule.
        assertEquals("Game #1006", text(screen, R.id.game_id));
        assertEquals("LG", text(screen, R.id.short_competition_name));
        assertEquals("Saturday", text(screen, R.id.game_day_of_week));
        assertEquals("Apr. 10, 2027", text(screen, R.id.game_date));
        assertTrue(text(screen, R.id.game_time).startsWith("10:00"));
        assertEquals("Riverside Park Field 1", text(screen, R.id.field_name));
        ImageView home = screen.findViewById(R.id.home_team_uniform);
        // Layer 0 holds the primary colour and layer 1 the secondary colour.
        assertEquals(R.drawable.uniform_primary_red, layer(home, 0));
        assertEquals(R.drawable.uniform_secondary_white, layer(home, 1));
        assertEquals(R.drawable.uniform_primary_yellow, layer((ImageView) screen.findViewById(R.id.away_team_uniform), 0));
        // Suspended counts are kept per side: home has one suspension, away has none.
        assertEquals("1", text(screen, R.id.home_team_suspended_count));
        assertEquals("0", text(screen, R.id.away_team_suspended_count));
        assertEquals(R.drawable.ico_suspended, shadowOf(((ImageView) screen.findViewById(
                R.id.home_team_suspended_triangle)).getDrawable()).getCreatedFromResId());

        // Tapping the away side, which has no suspensions, starts nothing; tapping the home side
        // opens SuspensionsActivity listing the suspended player.
        screen.findViewById(R.id.away_team_layout).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.home_team_layout).performClick();
        SuspensionsActivity suspensions = Robolectric.buildActivity(SuspensionsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView names = suspensions.findViewById(R.id.suspensions_list);
        assertEquals("Noah Bennett", names.getAdapter().getItem(0));

        // Tapping the game info opens a geo: map intent at the field's coordinates, labelled with
        // the field name.
        screen.findViewById(R.id.game_info_layout).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The URI encodes spaces as %20; they are turned back into spaces so the label compares as
        // plain text.
        assertEquals("geo:43.6629,-79.3957?q=43.6629,-79.3957(Riverside Park Field 1)", map.getData().toString()
                .replace("%20", " "));

        // The calendar menu item starts an ACTION_INSERT event.
        shadowOf(screen).clickMenuItem(R.id.menu_add_to_calendar);
        Intent event = shadowOf(screen).getNextStartedActivity();
        long start = Instant.parse("2027-04-10T14:00:00Z").toEpochMilli();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(start, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The event lasts one hour: it ends 60 * 60000 = 3,600,000 ms after the start.
        assertEquals(start + 60 * 60000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("1 Game #1006", event.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION).startsWith("Riverside Rangers vs. Northgate Comets"));
        assertEquals("Riverside Park Field 1", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals("America/Toronto", event.getStringExtra(CalendarContract.Events.EVENT_TIMEZONE));

        screen.findViewById(R.id.show_lineup_layout).performClick();
        // The lineup row starts GameLineupActivity.
        assertEquals(GameLineupActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameWithoutUsableGeoShowsTheLocationToastAndNoLineupForTeamsNotInIt() throws Exception {
        // Game 1008 is fetched for team 104, and its geo value is replaced with text that holds no
        // coordinates.
        Match game = game("104", "1008");
        game.getJson().put("geo", "Northgate Park");
        FutureGameDetailsActivity.start(host, "1", game);
        FutureGameDetailsActivity screen = open(FutureGameDetailsActivity.class);

        // The current team, 101, does not play in this game, so the lineup row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.show_lineup_layout).getVisibility());
        screen.findViewById(R.id.game_info_layout).performClick();
        // Without usable coordinates no map intent is started, and the location-error toast shows
        // instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(context.getString(R.string.toast_location_error), ShadowToast.getTextOfLatestToast());
    }
}
