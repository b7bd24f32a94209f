/*
 * Runs availability checks on a thread's message loop: a message with what 1 re-reads the error
 * code through the client and posts a notification only for user-recoverable errors, while any
 * other code is logged and dropped.
 */
package play.services.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ApiAvailabilityHandler extends Handler {
	
	final GoogleApiAvailability client;
	
	private final Context appContext;
	
	public ApiAvailabilityHandler(GoogleApiAvailability client, Context context) {
		// Falls back to the main looper when the constructing thread has none, since a Handler
		// needs a looper.
		super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
		this.client = client;
		// Keeps the application context rather than the one passed in, so the handler holds no
		// shorter-lived context.
		appContext = context.getApplicationContext();
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + message.what);
			break;
		
		case 1:
			int errorCode = client.getErrorCode(appContext);
			if (client.isUserRecoverableError(errorCode)) {
				client.showErrorNotification(appContext, errorCode);
			}
			break;
		}
	}
	
}
