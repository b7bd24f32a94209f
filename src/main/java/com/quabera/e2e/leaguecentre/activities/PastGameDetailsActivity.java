/*
 * Shows one finished game. start() passes the Match as JSON text, onCreate parses it, titles the
 * screen with the game number and calls showGame, which fills the date, time, team names and
 * scores. The two team-name buttons work as a two-way toggle: each click marks one button selected
 * and calls showStatistics for that team. showStatistics rebuilds the shared
 * players_statistics_list from scratch, and the home team is shown first.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quabera.e2e.leaguecentre.R;

import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;
import app.model.Match;
import app.model.MatchTeam;

import org.json.JSONException;
import org.json.JSONObject;

public class PastGameDetailsActivity extends FragmentActivity {

    private static final String TAG = PastGameDetailsActivity.class.getCanonicalName();

    private static final String GAME_JSON_EXTRA = TAG + ".gameJson";

    /**
     * Clears the list first so switching teams never stacks rows from both teams. The order is:
     * the scorers header with one row per scorer, then a discipline header, then all red-card
     * rows, then all yellow-card rows. For example, scorers {"A","B"}, red cards null and yellow
     * cards {"C"} give: scorers header, A, B, discipline header, C. Null or empty arrays add
     * nothing, and if all three are empty the list stays blank.
     */
    private void showStatistics(MatchTeam team) {
        LayoutInflater inflator = getLayoutInflater();

        LinearLayout list = (LinearLayout) findViewById(R.id.players_statistics_list);
        list.removeAllViews();

        String[] scorers = team.getScorers();
        if (scorers != null && scorers.length > 0) {
            // Inflating with the list as parent but attachToRoot false gives the row the list's
            // layout params, while addView attaches it explicitly.
            View headerView = inflator.inflate(R.layout.list_statistics_players_header, list, false);
            TextView header = (TextView) headerView.findViewById(R.id.list_statistics_players_header_text);

            header.setTypeface(FontHelper.getRegularTypeface(this));
            header.setText(getString(R.string.text_stats_scorers));

            list.addView(headerView);

            // Each scorer string becomes its own row; a player listed twice gets two rows, since
            // nothing is counted and the counter view is GONE.
            for (String scorer : scorers) {
                View statsItem = inflator.inflate(R.layout.list_statistics_players_counter_item, list, false);

                TextView playerText = (TextView) statsItem.findViewById(R.id.player_name);
                playerText.setTypeface(FontHelper.getRegularTypeface(this));
                playerText.setText(scorer);

                TextView countText = (TextView) statsItem.findViewById(R.id.stats_counter);
                countText.setTypeface(FontHelper.getRegularTypeface(this));
                countText.setVisibility(View.GONE);

                list.addView(statsItem);
            }
        }

        String[] redCards    = team.getRedCards();
        String[] yellowCards = team.getYellowCards();

        // A single discipline header covers both card kinds and is added only when at least one of
        // the two arrays has entries.
        if ((redCards != null && redCards.length > 0) || (yellowCards != null && yellowCards.length > 0)) {
            View headerView = inflator.inflate(R.layout.list_statistics_players_header, list, false);
            TextView header = (TextView) headerView.findViewById(R.id.list_statistics_players_header_text);

            header.setTypeface(FontHelper.getRegularTypeface(this));
            header.setText(getString(R.string.text_stats_discipline));

            list.addView(headerView);
        }

        if (redCards != null) {
            for (String redCard : redCards) {
                View disciplineItem = inflator.inflate(R.layout.list_statistics_players_discipline_item, list, false);

                TextView playerText = (TextView) disciplineItem.findViewById(R.id.player_name);
                playerText.setTypeface(FontHelper.getRegularTypeface(this));
                playerText.setText(redCard);

                TextView yellowCardText = (TextView) disciplineItem.findViewById(R.id.yellow_cards);
                yellowCardText.setTypeface(FontHelper.getRegularTypeface(this));
                // INVISIBLE, unlike GONE, keeps the yellow column's space, so red and yellow rows
                // that share this layout stay aligned.
                yellowCardText.setVisibility(View.INVISIBLE);

                TextView redCardText = (TextView) disciplineItem.findViewById(R.id.red_cards);
                redCardText.setTypeface(FontHelper.getRegularTypeface(this));
                // The red column stays visible with empty text, so the row shows the player name
                // and the red-card column.
                redCardText.setText("");

                list.addView(disciplineItem);
            }
        }

        if (yellowCards != null) {
            for (String yellowCard : yellowCards) {
                View disciplineItem = inflator.inflate(R.layout.list_statistics_players_discipline_item, list, false);

                TextView playerText = (TextView) disciplineItem.findViewById(R.id.player_name);
                playerText.setTypeface(FontHelper.getRegularTypeface(this));
                playerText.setText(yellowCard);

                TextView yellowCardText = (TextView) disciplineItem.findViewById(R.id.yellow_cards);
                yellowCardText.setTypeface(FontHelper.getRegularTypeface(this));
                yellowCardText.setText("");

                TextView redCardText = (TextView) disciplineItem.findViewById(R.id.red_cards);
                redCardText.setTypeface(FontHelper.getRegularTypeface(this));

                // Mirrors the red-card row: here the red column is hidden but keeps its space.
                redCardText.setVisibility(View.INVISIBLE);

                list.addView(disciplineItem);
            }
        }
    }

    /**
     * match is final because both click listeners capture it and rebuild the list from it on every
     * tap.
     */
    private void showGame(final Match match) {
        ((TextView) findViewById(R.id.game_score_separator)).setTypeface(FontHelper.getRegularTypeface(this));

        TextView gameDate = (TextView) findViewById(R.id.game_date);
        gameDate.setTypeface(FontHelper.getRegularTypeface(this));
        gameDate.setText(match.getTimestamp().getDateString(this));

        TextView gameTime = (TextView) findViewById(R.id.game_time);
        gameTime.setTypeface(FontHelper.getRegularTypeface(this));
        gameTime.setText(match.getTimestamp().getTimeString(this));

        final Button homeTeamName = (Button) findViewById(R.id.home_team_name);
        homeTeamName.setTypeface(FontHelper.getRegularTypeface(this));
        homeTeamName.setText(match.getHomeTeam().getTeamName());

        TextView homeTeamScore = (TextView) findViewById(R.id.home_team_score);
        homeTeamScore.setTypeface(FontHelper.getRegularTypeface(this));
        homeTeamScore.setText(match.getHomeTeam().getScore());

        final Button awayTeamName = (Button) findViewById(R.id.away_team_name);
        awayTeamName.setTypeface(FontHelper.getRegularTypeface(this));
        awayTeamName.setText(match.getAwayTeam().getTeamName());

        TextView awayTeamScore = (TextView) findViewById(R.id.away_team_score);
        awayTeamScore.setTypeface(FontHelper.getRegularTypeface(this));
        awayTeamScore.setText(match.getAwayTeam().getScore());

        // The two buttons are always set opposite to each other, so the selected one marks whose
        // statistics are listed.
        homeTeamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTeamName.setSelected(true);
                awayTeamName.setSelected(false);

                showStatistics(match.getHomeTeam());
            }
        });

        awayTeamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTeamName.setSelected(false);
                awayTeamName.setSelected(true);

                showStatistics(match.getAwayTeam());
            }
        });

        // The initial state matches a home-team tap, so the screen opens on the home statistics.
        homeTeamName.setSelected(true);
        awayTeamName.setSelected(false);

        showStatistics(match.getHomeTeam());
    }

    public static void start(Activity parent, Match match) {
        Intent intent = new Intent(parent, PastGameDetailsActivity.class);
        intent.putExtra(GAME_JSON_EXTRA, match.getJson().toString());
        parent.startActivity(intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_past_game_details);

        String gameJsonString = getIntent().getStringExtra(GAME_JSON_EXTRA);

        try {
            Match match = Match.fromJson(new JSONObject(gameJsonString));

            // title_game_details must hold one placeholder that accepts the value of
            // match.getNumber().
            String title = String.format(getString(R.string.title_game_details), match.getNumber());

            SpannableString titleSpan = new SpannableString(title);
            titleSpan.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            setTitle(titleSpan);

            // If parsing fails, showGame is skipped, so the layout keeps its default texts and the
            // buttons get no listeners.
            showGame(match);
        } catch (JSONException e) {
            Log.e(TAG, "Could not load SchedulesAndResultsGame object in PastGameDetailsActivity activity", e);
        }

        // The Up arrow is handled in onOptionsItemSelected, which just finishes the activity.
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
