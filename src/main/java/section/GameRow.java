/*
 * Immutable pair of a match and the date string SectionAdapter compares to start a new section.
 */
package section;

import app.model.Match;

/**
 * One row of a sectioned schedule: the match and the formatted date that groups it.
 */
public class GameRow {

    public final Match match;
    public final String date;

    public GameRow(Match match, String date) {
        this.match = match;
        this.date = date;
    }
}
