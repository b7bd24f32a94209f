package app.signin;

import android.os.IInterface;

/**
 * The calls that the sign-in service makes back to its client.
 */
public interface SignInCallbacks extends IInterface {

	/**
	 * The outcome of a sign-in request.
	 */
	void onAuthorizationRecord(AuthorizationRecord record);
}
