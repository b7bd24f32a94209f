/*
 * Turns a uniform file name into a pair of drawable resource ids and shows them stacked on an
 * ImageView. The constructor strips the extension, lowercases the name and tries each "on" in it
 * as the split between a primary and a secondary color name, looking both up in two static maps.
 * If no split matches both maps, both layers fall back to the "unknown" entries. displayOn later
 * loads the two resources and layers them.
 */
package app.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A uniform image built from two drawable layers (primary and secondary).
 */
public class UniformDrawable {

    /** Tag used for logging. */
    private static final String TAG = UniformDrawable.class.getName();

    /** Drawable resources for the primary colors. */
    private static final Map<String, Integer> primaryColors;

    /** Drawable resources for the secondary colors. */
    private static final Map<String, Integer> secondaryColors;

    /* Static initializer. */
    static {
        primaryColors = new HashMap<>();
        primaryColors.put("blackbluestripe", 2131165432);
        primaryColors.put("black", 2131165431);
        primaryColors.put("blackwhitestripe", 2131165433);
        primaryColors.put("blue", 2131165434);
        primaryColors.put("bluewhitestripe", 2131165435);
        primaryColors.put("brown", 2131165436);
        primaryColors.put("green", 2131165438);
        primaryColors.put("greenwhitestripe", 2131165439);
        primaryColors.put("grey", 2131165440);
        primaryColors.put("lightblue", 2131165441);
        primaryColors.put("lime", 2131165443);
        primaryColors.put("goldmaroonstripe", 2131165437);
        primaryColors.put("maroon", 2131165444);
        primaryColors.put("navy", 2131165445);
        primaryColors.put("orange", 2131165446);
        primaryColors.put("pink", 2131165447);
        primaryColors.put("purple", 2131165448);
        primaryColors.put("redblackstripe", 2131165450);
        primaryColors.put("redbluestripe", 2131165451);
        primaryColors.put("red", 2131165449);
        primaryColors.put("whiteredstripe", 2131165456);
        primaryColors.put("lightblueclaretstripe", 2131165442);
        primaryColors.put("tan", 2131165452);
        primaryColors.put("teal", 2131165453);
        primaryColors.put("white", 2131165455);
        primaryColors.put("yellowblackstripe", 2131165458);
        primaryColors.put("yellowbluestripe", 2131165459);
        primaryColors.put("yellow", 2131165457);
        primaryColors.put("unknown", 2131165454);

        secondaryColors = new HashMap<>();
        secondaryColors.put("black", 2131165460);
        secondaryColors.put("blue", 2131165461);
        secondaryColors.put("green", 2131165462);
        secondaryColors.put("grey", 2131165463);
        secondaryColors.put("navy", 2131165464);
        secondaryColors.put("orange", 2131165465);
        secondaryColors.put("red", 2131165466);
        secondaryColors.put("white", 2131165468);
        secondaryColors.put("yellow", 2131165469);
        secondaryColors.put("unknown", 2131165467);
    }

    /** The primary color. */
    private int primaryColorRes;

    /** The secondary color. */
    private int secondaryColorRes;

    /**
     * Creates an UniformDrawable with unknown colors.
     */
    UniformDrawable() {
        resetToUnknown();
    }

    /**
     * Create an UniformDrawable based on a uniform file name string.
     */
    UniformDrawable(String colorString) {
        boolean success = false;
        // The name needs an extension after at least one character, so "blueonwhite" with no dot,
        // or ".png", falls straight to the unknown colors.
        int extIndex = colorString.lastIndexOf(".");
        if (extIndex > 0) {
            // Locale.US keeps the lowercasing the same on every device locale, so map keys still
            // match.
            String nameString = colorString.substring(0, extIndex).toLowerCase(Locale.US);
            boolean found = false;
            int i = 0;
            // Each pass searches for the next "on" after the previous one, because color names may
            // contain "on" themselves. For "maroononwhite.png", the first hit at 4 gives "maroo"
            // and "nwhite", which fail; the next hit at 6 gives "maroon" and "white", which match.
            // The loop ends once indexOf returns -1.
            while (!found && i > -1) {
                i++;
                i = nameString.indexOf("on", i);
                // Searching always starts at 1 or later, so an "on" at the very start is never
                // taken as the split, and a primary name is never empty.
                if (i > 0) {
                    // Found a split point 'on'.
                    String primaryName = nameString.substring(0, i);
                    String secondaryName = nameString.substring(i + 2);
                    found = applyColors(primaryName, secondaryName);
                }
            }
            success = found;
        }
        if (!success) {
            Log.w(TAG, "Not a recognized uniform string: " + colorString);
            resetToUnknown();
        }
    }

    /**
     * Reset the colors to unknown.
     */
    private void resetToUnknown() {
        // Both maps must keep an "unknown" key, since unboxing a missing entry's null would throw
        // here.
        primaryColorRes = primaryColors.get("unknown");
        secondaryColorRes = secondaryColors.get("unknown");
    }

    /**
     * Try to apply colors that match the strings. Return true on success.
     */
    private boolean applyColors(String primary, String secondary) {
        // The fields change only when both names match, so a failed split leaves the earlier
        // colors as they were.
        if (primaryColors.containsKey(primary) && secondaryColors.containsKey(secondary)) {
            primaryColorRes = primaryColors.get(primary);
            secondaryColorRes = secondaryColors.get(secondary);
            return true;
        }
        return false;
    }

    /**
     * Display the drawable on the ImageView. Context is needed to find the resources.
     */
    public void displayOn(Context context, ImageView view) {

        final Resources res = context.getResources();
        final Drawable[] layers = new Drawable[2];
        // Below API 21 the one-argument getDrawable is the only form available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and later take a theme parameter, which may be null.
            layers[0] = res.getDrawable(primaryColorRes, null);
            layers[1] = res.getDrawable(secondaryColorRes, null);
        }
        else {
            layers[0] = res.getDrawable(primaryColorRes);
            layers[1] = res.getDrawable(secondaryColorRes);
        }

        // LayerDrawable draws index 0 first, so the secondary layer is painted over the primary.
        final Drawable colorDrawable = new LayerDrawable(layers);
        view.setImageDrawable(colorDrawable);
    }
}
