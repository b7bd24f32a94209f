/*
 * Checks how UniformDrawable turns a file name such as "MaroonOnBlack.png" into two drawable
 * layers. layers() displays the uniform on an ImageView and reads back the resource id each layer
 * of the resulting LayerDrawable was created from.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.quabera.e2e.leaguecentre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniformDrawableTest {

    /**
     * Layer 0 is the primary colour and layer 1 the secondary colour; the Robolectric shadow
     * reports the resource each layer was made from.
     */
    private static int[] layers(UniformDrawable uniform) {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        uniform.displayOn(context, view);
        LayerDrawable drawable = (LayerDrawable) view.getDrawable();
        return new int[] {shadowOf(drawable.getDrawable(0)).getCreatedFromResId(),
                shadowOf(drawable.getDrawable(1)).getCreatedFromResId()};
    }

    /** An "on" inside the primary colour is passed over; names that are no pair are unknown. */
    @Test
    public void splitsTheNameAtTheOnThatGivesTwoColours() {
        // "MaroonOnBlack.png" gives maroon as the primary colour and black as the secondary.
        assertEquals(R.drawable.uniform_primary_maroon, layers(new UniformDrawable("MaroonOnBlack.png"))[0]);
        assertEquals(R.drawable.uniform_secondary_black, layers(new UniformDrawable("MaroonOnBlack.png"))[1]);
        // A name without the ".png" ending gives the unknown primary layer, and a name whose
        // second part is not a known colour gives the unknown secondary layer.
        assertEquals(R.drawable.uniform_primary_unknown, layers(new UniformDrawable("redonwhite"))[0]);
        assertEquals(R.drawable.uniform_secondary_unknown, layers(new UniformDrawable("redonplaid.png"))[1]);
    }
}
