/*
 * Checks that SectionAdapter wraps an adapter of GameRow items and puts a header position before
 * each run of consecutive rows with equal date text. A date that comes back after a different date
 * therefore gets a second header. The anonymous subclass supplies the two header hooks: it builds
 * a TextView and sets its text.
 */
package section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {

    /** The league's data has no two games on one day: this shows the grouping rule itself. */
    @Test
    public void putsOneHeaderBeforeEachRunOfTheSameDate() {
        final Context context = RuntimeEnvironment.getApplication();
        GameRow[] rows = {new GameRow(null, "May 1"), new GameRow(null, "May 1"),
                new GameRow(null, "May 8"), new GameRow(null, "May 1")};
        SectionAdapter adapter = new SectionAdapter(LayoutInflater.from(context),
                new ArrayAdapter<GameRow>(context, android.R.layout.simple_list_item_1, rows)) {
            @Override
            protected View createHeaderView() {
                return new TextView(context);
            }

            @Override
            protected void bindHeaderText(String text, View header) {
                ((TextView) header).setText(text);
            }
        };

        // Four rows make three runs (May 1 twice, then May 8, then May 1 again), so 3 headers and
        // 4 rows give 7 positions. Headers sit at 0, 3 and 5, and rows at 1, 2, 4 and 6.
        assertEquals(7, adapter.getCount());
        assertEquals("May 1", ((TextView) adapter.getView(0, null, null)).getText().toString());
        assertSame(rows[0], adapter.getItem(1));
        assertSame(rows[1], adapter.getItem(2));
        // A header position gives its date text from getItem and is disabled, while a row position
        // gives the wrapped item itself and stays enabled.
        assertEquals("May 8", adapter.getItem(3));
        assertFalse(adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(4));
        assertEquals("May 1", adapter.getItem(5));
        assertSame(rows[3], adapter.getItem(6));
    }
}
