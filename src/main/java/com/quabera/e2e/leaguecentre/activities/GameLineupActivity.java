package com.quabera.e2e.leaguecentre.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n0_2;

import app.cache.AppSession;
import app.cache.TeamCache;

import com.quabera.e2e.leaguecentre.R;

import data.LineupCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.model.Player;
import app.model.Team;
import app.model.User;

import app.net.ImageRequestQueue;

import repository.LineupRepositoryFactory;

import app.league.request.BaseRequest;

import ui.CustomTypefaceSpan;
import ui.FontHelper;

/**
 * Shows the information of an unplayed game.
 */
public class GameLineupActivity extends FragmentActivity {

    private static final String TAG = GameLineupActivity.class.getCanonicalName();

    /**
     * Extra keys are prefixed with the class name so they stay unique across Intents.
     */
    private static final String EXTRA_GAME_ID = GameLineupActivity.class.getCanonicalName()
            + ".gameId";
    private static final String EXTRA_COMPETITION_NAME = GameLineupActivity.class.getCanonicalName()
            + ".competitionName";
    private static final String EXTRA_GAME_DATE = GameLineupActivity.class.getCanonicalName()
            + ".gameDate";

    private TeamCache lineupService;
    private String leagueId;
    private String seasonId;
    private String gameId;
    private LineupCache lineupCache;
    private ImageRequestQueue imageRequests;
    private User lineup;
    private BaseRequest pendingRequest;
    private LineupPagerAdapter lineupAdapter;

    /**
     * Static, so one map is shared by every instance and survives recreation of the activity for
     * the life of the process; it is created only on the first onCreate.
     */
    static private Map pendingImages = null;

    private static class LineupPagerAdapter extends n0_2 {
        private Player[] pages = null;
        private boolean pagesLoaded = false;

        LineupPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    /**
     * Turns off the spinner enabled by FEATURE_INDETERMINATE_PROGRESS in onCreate.
     */
    private void hideProgress() {
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Start this {@link Activity}.
     *
     * @param starter         The Activity to start from.
     * @param gameId          The game number string.
     * @param competitionName The competition name string.
     * @param gameDate        The display date of the game.
     */
    public static void start(Activity starter, String gameId, String competitionName, String gameDate) {
        // gameDate is already display text, for example from formatLongDate, and is shown as is;
        // it is not parsed.
        Intent intent = new Intent(starter, GameLineupActivity.class);
        // Pass the vital information
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_COMPETITION_NAME, competitionName);
        intent.putExtra(EXTRA_GAME_DATE, gameDate);
        starter.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_game_lineup);

        if (pendingImages == null) {
            Log.d(TAG, "Initializing pendingImages");
            pendingImages = new ConcurrentHashMap();
        } else {
            Log.d(TAG, "pendingImages is already initialized");
        }

        AppSession session = AppSession.getInstance(this);
        // getTeam is dereferenced directly, so this screen must only be started while the session
        // has a team.
        Team team = session.getTeam();
        lineup = team.getCoach();
        leagueId = team.getDivision().getLeague().getId();
        seasonId = team.getId();
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        // Cleared on each create so onStop cancels only a request made by this instance.
        pendingRequest = null;
        // The cache and TeamCache are both keyed by leagueId and seasonId; both must be assigned
        // before this line.
        lineupCache = LineupRepositoryFactory.getLineupCache(leagueId, seasonId);
        lineupService = new TeamCache(this, leagueId, seasonId);
        imageRequests = LineupRepositoryFactory.getImageRequestQueue(this);

        // The title uses the raw game id string from the Intent, so a missing extra is formatted
        // as "null".
        String titleText = String.format(getString(R.string.title_game_details), gameId);
        SpannableString s = new SpannableString(titleText);
        s.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);

        TextView competitionNameText = (TextView) findViewById(R.id.competition_name);
        competitionNameText.setTypeface(FontHelper.getHeaderTypeface(this));
        competitionNameText.setText(getIntent().getStringExtra(EXTRA_COMPETITION_NAME));

        TextView gameDateText = (TextView) findViewById(R.id.game_date);
        gameDateText.setTypeface(FontHelper.getHeaderTypeface(this));
        gameDateText.setText(getIntent().getStringExtra(EXTRA_GAME_DATE));

        androidx.activity.result.d_2.a(findViewById(R.id.lineup_viewpager));
        lineupAdapter = new LineupPagerAdapter(getSupportFragmentManager());
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels the outstanding request so it does not complete after the screen is stopped; the
        // spinner is hidden either way.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        hideProgress();
    }
}
