/*
 * Displays the details of an upcoming match that arrives as JSON. start() puts the league id and
 * the match's JSON string in the Intent, and onCreate parses them back into a Match, sets a styled
 * title, fills the views and keeps a CalendarHelper for the menu. populateGameViews binds the
 * number, competition, date, time and field, and makes the time and field block open a map. It
 * shows the lineup entry when the session's team plays, and fills each side's name, uniform and
 * suspension details. The add-to-calendar item passes an insert Intent to the calendar app through
 * CalendarHelper, which reads the titlePrefix built in onCreate; if the JSON fails to parse, the
 * views keep their layout defaults and the item does nothing.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.cache.AppSession;

import com.quabera.e2e.leaguecentre.R;

import exception.DataParseException;

import app.model.Match;
import app.model.MatchTeam;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;

/**
 * Shows the details of a game in the future.
 */
public class FutureGameDetailsActivity extends FragmentActivity {

    private static final String TAG = FutureGameDetailsActivity.class.getCanonicalName();

    /**
     * Both extra keys are prefixed with the class's canonical name so they cannot clash with other
     * extras in the Intent, and start and onCreate must read and write the same pair.
     */
    private static final String EXTRA_LEAGUE_ID = FutureGameDetailsActivity.class.getCanonicalName() + ".leagueId";
    private static final String EXTRA_GAME_JSON = FutureGameDetailsActivity.class.getCanonicalName() + ".gameJson";

    /**
     * The calendar event title is this prefix with the game number appended. It starts empty so it
     * is defined before onCreate replaces it.
     */
    private String titlePrefix = "";
    /**
     * Stays null unless the match JSON parses in onCreate. onOptionsItemSelected checks it, so
     * after a parse failure the calendar item returns true and does nothing.
     */
    private CalendarHelper calendarHelper;
    private AppSession session;


    /**
     * The match travels as its JSON string, so whatever getJson writes must be readable again by
     * Match.fromJson in onCreate.
     */
    public static void start(Activity starter, String leagueId, Match game) {
        Intent intent = new Intent(starter, FutureGameDetailsActivity.class);
        intent.putExtra(EXTRA_LEAGUE_ID, leagueId);
        intent.putExtra(EXTRA_GAME_JSON, game.getJson().toString());
        starter.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_game_details);

        View content = findViewById(R.id.future_game_content);

        // Must be assigned before populateGameViews, which reads the session to decide whether the
        // lineup entry is shown.
        session = AppSession.getInstance(this);

        String leagueId = getIntent().getStringExtra(EXTRA_LEAGUE_ID);
        // A missing league id becomes an empty string. For league "L1" the prefix is "L1 Game #",
        // and with no league id it is just " Game #".
        leagueId = leagueId == null ? "" : leagueId;
        titlePrefix = leagueId + " Game #";

        String gameJson = getIntent().getStringExtra(EXTRA_GAME_JSON);

        // Load the match data
        try {
            // A JSONException here jumps straight to the catch, so the title, populateGameViews
            // and calendarHelper are all skipped together.
            Match game = Match.fromJson(new JSONObject(gameJson));

            String titleText = String.format(getString(R.string.title_game_details), game.getNumber());
            SpannableString s = new SpannableString(titleText);
            // The span covers the whole string, from 0 to its length, so the entire title is drawn
            // in the title typeface.
            s.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTitle(s);

            populateGameViews(content, game);

            // Created only after the views are filled, inside the same try, so a helper exists
            // exactly when parsing succeeded.
            calendarHelper = new CalendarHelper(game);

        } catch (JSONException e) {
            Log.e(TAG, "Could not load SchedulesAndResultsGame object in FutureGameDetailsActivity", e);
        }

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    /**
     * Fills every view under content from the match. The home and away sides go through the same
     * steps with their own view ids, so a change to one side's layout ids needs the matching
     * change to the other.
     */
    private void populateGameViews(View content, final Match match) {

        // Section 1
        TextView tv;

        tv = (TextView) content.findViewById(R.id.game_id);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(String.format(getString(R.string.text_game_id), match.getNumber()));

        tv = (TextView) content.findViewById(R.id.short_competition_name);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(match.getShortName());

        tv = (TextView) content.findViewById(R.id.game_day_of_week);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(match.getTimestamp().getDayOfWeekString(this));

        tv = (TextView) content.findViewById(R.id.game_date);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(match.getTimestamp().getDateString(this));

        // Section 2
        View layout = content.findViewById(R.id.game_info_layout);

        // Tapping the time and field block opens the map for the field. A DataParseException from
        // openGeoLocation is logged and shown as a short toast, so a bad location does not end the
        // activity.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MapActivity.openGeoLocation(FutureGameDetailsActivity.this,
                            match.getFieldName(), match.getGeo());
                } catch (DataParseException e) {
                    Log.e(TAG, "Could not open map activity from FutureGameDetailsActivity", e);
                    Toast.makeText(FutureGameDetailsActivity.this,
                            R.string.toast_location_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv = (TextView) layout.findViewById(R.id.game_time);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(match.getTimestamp().getTimeString(this));

        tv = (TextView) layout.findViewById(R.id.field_name);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(match.getFieldName());

        // Section 3
        if (session.hasTeam() &&
                match.containsTeamId(session.getCurrentTeam().getTeamId())) {
            // Shown only when the session has a team and that team plays in this match. hasTeam is
            // checked first so getCurrentTeam is never called without a team, and
            // GameLineupActivity relies on that. Otherwise the layout keeps its XML visibility.
            layout = content.findViewById(R.id.show_lineup_layout);
            layout.setVisibility(View.VISIBLE);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game number becomes the lineup screen's game id, and the date is sent
                    // already formatted for display.
                    GameLineupActivity.start(FutureGameDetailsActivity.this,
                            match.getNumber(),
                            match.getCompetition(), match.getTimestamp().getFullDateString(FutureGameDetailsActivity.this));
                }
            });

            tv = (TextView) layout.findViewById(R.id.text_show_lineup);
            tv.setTypeface(FontHelper.getRegularTypeface(this));
        }

        // Section 3 Home team
        final MatchTeam homeTeam = match.getHomeTeam();
        final MatchTeam awayTeam = match.getAwayTeam();

        final View homeTeamLayout = content.findViewById(R.id.home_team_layout);
        View suspendedTriangle = homeTeamLayout.findViewById(R.id.home_team_suspended_triangle);

        // The side's block opens SuspensionsActivity only when that team has suspensions.
        // Otherwise the warning triangle is GONE and the block is made unclickable.
        if (homeTeam.hasSuspensions()) {
            suspendedTriangle.setVisibility(View.VISIBLE);
            homeTeamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuspensionsActivity.start(FutureGameDetailsActivity.this,
                            homeTeam.getSuspensions());
                }
            });
        } else {
            suspendedTriangle.setVisibility(View.GONE);
            homeTeamLayout.setClickable(false);
        }

        tv = (TextView) homeTeamLayout.findViewById(R.id.home_team_side);
        tv.setTypeface(FontHelper.getBoldTypeface(this));

        tv = (TextView) homeTeamLayout.findViewById(R.id.home_team_name);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(homeTeam.getTeamName());

        tv = (TextView) homeTeamLayout.findViewById(R.id.home_team_suspeneded_description);
        tv.setTypeface(FontHelper.getRegularTypeface(this));

        tv = (TextView) homeTeamLayout.findViewById(R.id.home_team_suspended_count);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(homeTeam.getSuspensionCount());

        ImageView uniformImage = (ImageView) homeTeamLayout.findViewById(R.id.home_team_uniform);
        // The uniform draws itself into the ImageView, using this activity as its context.
        homeTeam.getUniform().displayOn(this, uniformImage);

        // Section 3 Away team
        final View awayTeamLayout = content.findViewById(R.id.away_team_layout);
        suspendedTriangle = awayTeamLayout.findViewById(R.id.away_team_suspended_triangle);

        // The same rule as the home side: the click opens the suspensions only when there are
        // some.
        if (awayTeam.hasSuspensions()) {
            suspendedTriangle.setVisibility(View.VISIBLE);
            awayTeamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuspensionsActivity.start(FutureGameDetailsActivity.this,
                            awayTeam.getSuspensions());
                }
            });
        } else {
            suspendedTriangle.setVisibility(View.GONE);
            awayTeamLayout.setClickable(false);
        }

        tv = (TextView) awayTeamLayout.findViewById(R.id.away_team_side);
        tv.setTypeface(FontHelper.getBoldTypeface(this));

        tv = (TextView) awayTeamLayout.findViewById(R.id.away_team_name);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(awayTeam.getTeamName());

        tv = (TextView) awayTeamLayout.findViewById(R.id.away_team_suspeneded_description);
        tv.setTypeface(FontHelper.getRegularTypeface(this));

        tv = (TextView) awayTeamLayout.findViewById(R.id.away_team_suspended_count);
        tv.setTypeface(FontHelper.getRegularTypeface(this));
        tv.setText(awayTeam.getSuspensionCount());

        uniformImage = (ImageView) awayTeamLayout.findViewById(R.id.away_team_uniform);
        awayTeam.getUniform().displayOn(this, uniformImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_future_game_details, menu);
        // Returning true makes the inflated menu, including the add-to-calendar item, appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes, so the user returns to whatever activity started this one rather
        // than to a fixed parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_add_to_calendar:
                if (calendarHelper != null) {
                    calendarHelper.addToCalendar();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * An inner, non-static class so it can read titlePrefix and call getString and startActivity
     * on the activity.
     */
    private class CalendarHelper {
        private Match game;

        CalendarHelper(Match game) {
            this.game = game;
        }

        void addToCalendar() {
            // Launch calendar
            long startTime = game.getTimestamp().getTimestamp();
            // ACTION_INSERT on the events URI opens the calendar app's new-event editor prefilled
            // with these extras. Start and end use the same time zone id, and the description
            // reads home name, separator, away name, suffix.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, startTime +
                            game.getDuration())
                    .putExtra(CalendarContract.Events.TITLE, titlePrefix + game.getNumber())
                    .putExtra(CalendarContract.Events.EVENT_TIMEZONE,
                            game.getTimeZone().getID())
                    .putExtra(CalendarContract.Events.EVENT_END_TIMEZONE,
                            game.getTimeZone().getID())
                    .putExtra(CalendarContract.Events.DESCRIPTION, game.getHomeTeam().getTeamName()
                            + getString(R.string.text_calendar_teams_separator)
                            + game.getAwayTeam().getTeamName()
                            + getString(R.string.text_calendar_teams_suffix))
                    .putExtra(CalendarContract.Events.EVENT_LOCATION,
                            game.getFieldName())
                    .putExtra(CalendarContract.Events.AVAILABILITY,
                            CalendarContract.Events.AVAILABILITY_BUSY);
            // No event is written here; the calendar app saves it if the user confirms.
            startActivity(intent);
        }
    }

}
