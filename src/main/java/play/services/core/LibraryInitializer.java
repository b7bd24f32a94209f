/*
 * Stores one application context for the process, the first time a non-null context is passed.
 */
package play.services.core;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the application context for the signature checks. Only the first call counts.
 */
final class LibraryInitializer {
	
	private static Context appContext;
	
	private LibraryInitializer() {
	}
	
	static synchronized void initialize(Context context) {
		if (appContext == null) {
			// A null context leaves the field unset, so a later call can still initialize it.
			if (context != null) {
				appContext = context.getApplicationContext();
			}
		}
		else {
			Log.w("LibraryInitializer", "Already initialized.");
		}
	}
	
}
