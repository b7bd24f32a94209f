/*
 * Shows a game's lineup for the session's current team, one player per page. onCreate reads
 * league, team and coach from AppSession and the game id, competition and date from the Intent. It
 * then fills the pager from LineupCache or, on a miss, sends a LineupRequest whose parsed players
 * are cached and handed to LineupPagerAdapter. Each PlayerFragment requests its photo from the
 * activity's ImageRequestQueue and records the load in the static pendingImages map, which
 * onDestroyView uses to cancel it. The progress spinner goes on before the request and off on
 * response, error or onStop.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import app.cache.AppSession;
import app.cache.TeamCache;

import com.quabera.e2e.leaguecentre.R;

import data.LineupCache;

import exception.DataParseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Player;
import app.model.Team;
import app.model.User;

import app.net.ImageRequestQueue;

import repository.LineupRepositoryFactory;

import app.league.request.BaseRequest;

import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;

/**
 * Shows the information of an unplayed game.
 */
public class GameLineupActivity extends FragmentActivity {

    private static final String TAG = GameLineupActivity.class.getCanonicalName();

    /**
     * The extra keys use the class's canonical name as a prefix, and start and onCreate must use
     * the same three keys.
     */
    private static final String EXTRA_GAME_ID = GameLineupActivity.class.getCanonicalName()
            + ".gameId";
    private static final String EXTRA_COMPETITION_NAME = GameLineupActivity.class.getCanonicalName()
            + ".competitionName";
    private static final String EXTRA_GAME_DATE = GameLineupActivity.class.getCanonicalName()
            + ".gameDate";

    private TeamCache teamCache;
    private String leagueId;
    private String teamId;
    private String gameId;
    private LineupCache lineupCache;
    private ImageRequestQueue imageRequests;
    private User coach;
    /**
     * Non-null only when onCreate found no cached lineup and sent a request; onStop cancels it.
     */
    private BaseRequest pendingRequest;
    private LineupPagerAdapter lineupAdapter;

    /**
     * Static, so one map is shared by every instance of this activity and every player page. Its
     * keys are photo ImageViews and its values are the image containers cast back in
     * onDestroyView.
     */
    static private Map pendingImages = null;

    private static class LineupPagerAdapter extends FragmentStatePagerAdapter {
        private Player[] pages = null;
        /**
         * getCount reports zero pages until setPages runs, so the pager never indexes the null
         * array.
         */
        private boolean pagesLoaded = false;

        LineupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * players must be non-null, since getCount reads its length once pagesLoaded is true. An
         * empty array is allowed and gives zero pages.
         */
        void setPages(Player[] players) {
            pages = players;
            pagesLoaded = true;
            // Makes the ViewPager ask for the count again and build pages for the new players.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pagesLoaded ? pages.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each request. The state adapter may destroy off-screen
            // pages and call this again for the same position.
            return PlayerFragment.newInstance(pages[position]);
        }
    }

    /**
     * One page of the lineup: the player's photo, name and number. The photo's load is kept in
     * pendingImages by its ImageView until the page's view goes, and then cancelled.
     */
    public static class PlayerFragment extends Fragment {
        private static final String ARG_NAME = "name";
        private static final String ARG_NUMBER = "number";
        private static final String ARG_PHOTO = "photo";

        /**
         * The player's name, number and photo go into arguments, so a fragment the framework
         * recreates still has its data.
         */
        static PlayerFragment newInstance(Player player) {
            Bundle args = new Bundle();
            args.putString(ARG_NAME, player.getName());
            args.putString(ARG_NUMBER, player.getNumber());
            args.putString(ARG_PHOTO, player.getPhoto());
            PlayerFragment fragment = new PlayerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_lineup_player, container, false);

            TextView tv = (TextView) view.findViewById(R.id.lineup_player_name);
            tv.setTypeface(FontHelper.getBoldTypeface(getActivity()));
            tv.setText(getArguments().getString(ARG_NAME));

            tv = (TextView) view.findViewById(R.id.lineup_player_number);
            tv.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            tv.setText(getArguments().getString(ARG_NUMBER));

            ImageView photo = (ImageView) view.findViewById(R.id.lineup_player_photo);
            String url = getArguments().getString(ARG_PHOTO);
            // The cast needs a GameLineupActivity host whose imageRequests is already set.
            // Resource id 0 for the default and error images means neither is shown, and the
            // ImageView is the key so onDestroyView finds the same entry.
            pendingImages.put(photo, ((GameLineupActivity) getActivity()).imageRequests.get(url,
                    ImageLoader.getImageListener(photo, 0, 0)));
            return view;
        }

        /**
         * Before super.onDestroyView, the photo view is found again and removed from
         * pendingImages; the returned container's load is cancelled so a destroyed page does not
         * receive its image.
         */
        @Override
        public void onDestroyView() {
            ((ImageLoader.ImageContainer) pendingImages.remove(
                    getView().findViewById(R.id.lineup_player_photo))).cancelRequest();
            super.onDestroyView();
        }
    }

    /**
     * The lineup call for this game, with the coach login as HTTP Basic authorization.
     */
    private class LineupRequest extends BaseRequest {
        /**
         * Built once, when the request is constructed, so leagueId, teamId and gameId must be set
         * before new LineupRequest(). Uri.encode escapes each value, so a team id "A B" is sent as
         * "A%20B".
         */
        private final String url = getString(R.string.league_api_url) + "GetLineup?leagueid="
                + Uri.encode(leagueId) + "&teamid=" + Uri.encode(teamId) + "&gameid="
                + Uri.encode(gameId);

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Without a coach, the base request's headers are sent unchanged.
            return coach == null ? super.getHeaders() : basicAuthorization(coach);
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // The spinner is hidden first so it also goes away when parsing fails below.
            hideProgress();
            try {
                JSONArray jsonPlayers = response.getJSONArray("player");
                Player[] players = new Player[jsonPlayers.length()];
                for (int i = 0; i < players.length; i++) {
                    players[i] = Player.fromJson(jsonPlayers.getJSONObject(i));
                }
                // The cache is written only after the whole array parsed, so a bad player leaves
                // it untouched and the pager stays empty. An empty array is cached as a non-null
                // empty lineup, so later visits skip the request and show no pages.
                lineupCache.put(gameId, players);
                lineupAdapter.setPages(players);
            } catch (JSONException | DataParseException e) {
                Log.e(TAG, "Invalid response for GetLineup: " + response, e);
                Toast.makeText(GameLineupActivity.this, R.string.toast_response_error,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            hideProgress();
            // networkResponse is null when no HTTP response arrived, for example with no
            // connection. Only a 401 status shows the login-failed message; everything else shows
            // the generic error.
            boolean unauthorized = error.networkResponse != null
                    && error.networkResponse.statusCode == 401;
            Toast.makeText(GameLineupActivity.this, unauthorized ? R.string.toast_login_failed
                    : R.string.toast_response_error, Toast.LENGTH_SHORT).show();
        }
    }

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
        // gameDate is already display text, for example from getFullDateString, and is shown as
        // is; it is not parsed.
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
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_game_lineup);

        // The map is created only on the first onCreate; later instances reuse the same map.
        if (pendingImages == null) {
            Log.d(TAG, "Initializing pendingImages");
            pendingImages = new ConcurrentHashMap();
        } else {
            Log.d(TAG, "pendingImages is already initialized");
        }

        AppSession session = AppSession.getInstance(this);
        // getCurrentTeam is dereferenced directly, so this screen must only be started while the
        // session has a team.
        Team team = session.getCurrentTeam();
        coach = team.getCoach();
        leagueId = team.getDivision().getLeague().getId();
        teamId = team.getTeamId();
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        pendingRequest = null;
        // The cache and TeamCache are both keyed by leagueId and teamId; both must be assigned
        // before this line.
        lineupCache = LineupRepositoryFactory.getLineupCache(leagueId, teamId);
        // Constructed with the same league and team, but not read again in this class.
        teamCache = new TeamCache(this, leagueId, teamId);
        imageRequests = LineupRepositoryFactory.getImageRequestQueue(this);

        // The title shows the game id string passed in the Intent.
        String titleText = String.format(getString(R.string.title_game_details), gameId);
        SpannableString s = new SpannableString(titleText);
        s.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        TextView competitionNameText = (TextView) findViewById(R.id.competition_name);
        competitionNameText.setTypeface(FontHelper.getBoldTypeface(this));
        competitionNameText.setText(getIntent().getStringExtra(EXTRA_COMPETITION_NAME));

        TextView gameDateText = (TextView) findViewById(R.id.game_date);
        gameDateText.setTypeface(FontHelper.getBoldTypeface(this));
        gameDateText.setText(getIntent().getStringExtra(EXTRA_GAME_DATE));

        ViewPager viewPager = (ViewPager) findViewById(R.id.lineup_viewpager);
        lineupAdapter = new LineupPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(lineupAdapter);

        // The players come from the cache when it holds this game, else from the server.
        Player[] players = lineupCache.get(gameId);
        if (players != null) {
            lineupAdapter.setPages(players);
        } else {
            // The spinner is turned on before execute, and the request's response or error
            // callbacks turn it off.
            pendingRequest = new LineupRequest();
            setProgressBarIndeterminateVisibility(true);
            pendingRequest.execute(this);
        }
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

        // hideProgress runs even without a pending request, so the spinner never outlives the
        // visible screen.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        hideProgress();
    }
}
