/*
 * Shows player statistics (scorers, shutouts and disciplinary cards) as a vertical list, rebuilt
 * each time RefreshNotifier delivers new LeagueStats. The fragment registers as a listener in
 * onResume and removes itself in onPause, so rebuilds happen only while it is resumed. Each
 * onChanged call clears the list and adds up to three sections in a fixed order. Scorers depend on
 * the tab: either one competition or a merged total over all competitions. Shutouts and cards
 * ignore the tab. Each section reports whether it added rows, and an empty-state view is shown
 * when none did.
 */
package app.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.cache.RefreshNotifier;
import app.model.CompetitionStats;
import app.model.Discipline;
import app.model.LeagueStats;
import app.model.Scorer;
import app.model.Shutout;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayerStatisticsFragment extends Fragment implements RefreshNotifier.RefreshListener {

    /**
     * Set in onCreateView. onChanged finds the list container inside it, so notifications must not
     * arrive before the view exists.
     */
    private View rootView;
    /**
     * Obtained in onCreateView. The Fragment lifecycle runs that before the onResume and onPause
     * calls that use it.
     */
    private RefreshNotifier repo;

    public PlayerStatisticsFragment() {
    }

    /**
     * Returns true only if scorer rows were added. Example: with 2 competitions, tabIndex 0 or 1
     * shows that competition's scorers, while tabIndex 2 or higher shows the merged total. A null
     * or empty competitions array adds nothing and returns false.
     */
    private boolean addScorersSection(final LeagueStats stats, final int tabIndex, final LayoutInflater inflater, final LinearLayout layout) {
        boolean filled = false;
        final CompetitionStats[] competitions = stats.getCompetitions();
        if (competitions != null && competitions.length > 0) {
            Scorer[] scorers;
            if (tabIndex < competitions.length) {
                // Use content from a specific competition
                scorers = competitions[tabIndex].getScorers();
                filled = addScorerEntries(scorers, inflater, layout);
            } else {
                // Build scorers list out of all competitions
                final ArrayList<Scorer> totalScorers = new ArrayList<>();
                int index;
                for (final CompetitionStats competition : competitions) {
                    scorers = competition.getScorers();
                    for (Scorer scorer : scorers) {
                        // indexOf uses Scorer.equals to decide whether this entry is a player
                        // already collected from an earlier competition.
                        index = totalScorers.indexOf(scorer);
                        if (index < 0) {
                            // The first occurrence is stored as a Scorer.copyOf result. Later
                            // matches are summed into it with addTotal, not into the object held
                            // by the competition.
                            totalScorers.add(Scorer.copyOf(scorer));
                        } else {
                            totalScorers.get(index).addTotal(scorer);
                        }
                    }
                }

                // Converted to an array because addScorerEntries sorts and iterates an array.
                filled = addScorerEntries(totalScorers.toArray(new Scorer[totalScorers.size()]), inflater, layout);
            }
        } // if (competitions != null && competitions.length > 0)

        return filled;
    }

    /**
     * Adds a header and one row per scorer, ordered by Scorer's natural ordering. Arrays.sort
     * reorders the passed array in place. A null or empty array adds nothing and returns false.
     */
    private boolean addScorerEntries(final Scorer[] scorers, final LayoutInflater inflater, final LinearLayout layout) {
        boolean filled = false;
        if (scorers != null && scorers.length > 0) {
            View child;
            TextView textView;
            // Add title
            child = inflater.inflate(R.layout.list_statistics_players_header, layout, false);
            textView = child.findViewById(R.id.list_statistics_players_header_text);
            textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            textView.setText(getString(R.string.text_stats_scorers));
            layout.addView(child);

            // Sort scorers (use Comparable implementation)
            Arrays.sort(scorers);

            // Add list of scorers
            for (final Scorer scorer : scorers) {
                // Inflated with attachToRoot false so the parent's layout params apply, then added
                // explicitly so rows keep the sorted order.
                child = inflater.inflate(R.layout.list_statistics_players_counter_item, layout, false);

                textView = child.findViewById(R.id.player_name);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(scorer.getName());
                textView = child.findViewById(R.id.stats_counter);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(scorer.getTotalString());

                layout.addView(child);
            }
            filled = true;
        }

        return filled;
    }

    /**
     * Same shape as the scorer list, but read straight from LeagueStats. Every tab shows the same
     * shutout list.
     */
    private boolean addShutoutsSection(final LeagueStats stats, final LayoutInflater inflater, final LinearLayout layout) {
        boolean filled = false;
        final Shutout[] shutouts = stats.getShutouts();
        if (shutouts != null && shutouts.length > 0) {
            View child;
            TextView textView;

            // Add title
            child = inflater.inflate(R.layout.list_statistics_players_header, layout, false);
            textView = child.findViewById(R.id.list_statistics_players_header_text);
            textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            textView.setText(getString(R.string.text_stats_shutouts));
            layout.addView(child);

            // Sort shutouts (use Comparable implementation)
            Arrays.sort(shutouts);

            // Add list of shutouts
            for (final Shutout shutout : shutouts) {
                child = inflater.inflate(R.layout.list_statistics_players_counter_item, layout, false);

                textView = child.findViewById(R.id.player_name);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(shutout.getName());
                textView = child.findViewById(R.id.stats_counter);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(shutout.getTotalString());

                layout.addView(child);
            }
            filled = true;
        }

        return filled;
    }

    /**
     * Uses a row layout with two counters, yellow and red cards, per player. Like shutouts, it
     * does not depend on tabIndex.
     */
    private boolean addCardsSection(final LeagueStats stats, final LayoutInflater inflater, final LinearLayout layout) {
        boolean filled = false;
        final Discipline[] disciplines = stats.getDisciplines();
        if (disciplines != null && disciplines.length > 0) {
            View child;
            TextView textView;

            // Add title
            child = inflater.inflate(R.layout.list_statistics_players_header, layout, false);
            textView = child.findViewById(R.id.list_statistics_players_header_text);
            textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            textView.setText(getString(R.string.text_stats_discipline));
            layout.addView(child);

            // Sort disciplines (use Comparable implementation)
            Arrays.sort(disciplines);

            // Add disciplines list
            for (final Discipline discipline : disciplines) {
                child = inflater.inflate(R.layout.list_statistics_players_discipline_item, layout, false);

                textView = child.findViewById(R.id.player_name);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(discipline.getName());
                textView = child.findViewById(R.id.yellow_cards);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(discipline.getYellowCards());
                textView = child.findViewById(R.id.red_cards);
                textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
                textView.setText(discipline.getRedCards());

                layout.addView(child);
            }
            filled = true;
        }
        return filled;
    }

    /**
     * Only inflates the layout and fetches the notifier. Content is filled later through
     * onChanged.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate layout xml
        rootView = inflater.inflate(R.layout.fragment_statistics_players, container, false);

        repo = RefreshNotifier.getInstance();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and removing in onPause limits view rebuilds to the time the fragment
        // is in the foreground.
        repo.addListener(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this, the notifier would keep calling onChanged on a paused fragment whose views
        // may be gone.
        repo.removeListener(this);
    }

    @Override
    public void onChanged(final LeagueStats stats, final int tabIndex, final boolean animate) {
        // Uses the hosting activity's inflater, so this needs the fragment to be attached when the
        // notification arrives.
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final LinearLayout layout = rootView.findViewById(R.id.players_statistics_list);
        // Clearing first keeps repeated notifications from stacking duplicate sections.
        layout.removeAllViews();

        // The three sections are built in separate statements. Each one is rendered even when an
        // earlier one already filled the list.
        final boolean hasScorers = addScorersSection(stats, tabIndex, inflater, layout);
        final boolean hasShutouts = addShutoutsSection(stats, inflater, layout);
        final boolean hasCards = addCardsSection(stats, inflater, layout);
        final boolean filled = hasScorers || hasShutouts || hasCards;

        if (!filled) {
            // The cast relies on the root of the empty-state layout being a TextView.
            TextView textView = (TextView) inflater.inflate(R.layout.view_statistics_players_empty, layout, false);
            textView.setTypeface(FontHelper.getRegularTypeface(getActivity()));
            layout.addView(textView);
        }
    }
}
