/*
 * Wraps PendingIntent.getActivity so that callers never set FLAG_IMMUTABLE themselves.
 */
package compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * PendingIntent factory for every Android version. The pending intents it makes are immutable,
 * which Android 12 and later require of each one.
 */
public final class PendingIntentCompat {
	
	/**
	 * Re-exported, so callers can build the flags from this class alone.
	 */
	public static final int FLAG_UPDATE_CURRENT = PendingIntent.FLAG_UPDATE_CURRENT;
	
	private PendingIntentCompat() {
	}
	
	public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
		// FLAG_IMMUTABLE exists from Android 6 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.getActivity(context, requestCode, intent, flags);
	}
	
}
