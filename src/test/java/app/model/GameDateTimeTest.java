/*
 * Checks that GameDateTime.fromJson reads a stamp string from the given key and that getDateString
 * formats the date using the zone offset in force at that instant, not the offset in force today.
 */
package app.model;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDateTimeTest {

    @Test
    public void aSummerStampGetsTheSummerOffsetWhateverTheDateToday() throws Exception {
        // 2026-08-14 04:30 UTC is 00:30 Eastern daylight time; standard time would make it Aug. 13.
        GameDateTime stamp = GameDateTime.fromJson(new JSONObject().put("timestamp", "1786681800"), "timestamp");
        String date = stamp.getDateString(RuntimeEnvironment.getApplication());
        // The regex accepts the month with or without a trailing period, so only the day and year
        // are fixed.
        assertTrue(date, date.matches("Aug\\.? 14, 2026"));
    }
}
