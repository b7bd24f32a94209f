/*
 * Checks that Player.fromJson rejects an object with no id, and that name, number and photo each
 * become an empty string when absent.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import exception.DataParseException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void missingIdFailsAndOtherFieldsFallBackToEmpty() throws Exception {
        assertThrows(DataParseException.class, () -> Player.fromJson(new JSONObject("{name:'Liam Carter',number:'1'}")));
        Player player = Player.fromJson(new JSONObject("{id:'1011'}"));
        // All three getters are joined, so the assertion passes only if each one returns an empty
        // string.
        assertEquals("", player.getName() + player.getNumber() + player.getPhoto());
    }
}
