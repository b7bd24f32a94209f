/*
 * Supplies the screens' typefaces: regular, bold, and a bold sans-serif for titles, all built from
 * the system's fonts.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces. The app ships no font files, so these are the system's own.
 */
public class FontHelper {

    public static Typeface getRegularTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTitleTypeface(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
