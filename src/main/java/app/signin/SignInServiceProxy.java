package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import internal.ParcelHelper;
import internal.RemoteProxy;

/**
 * Client-side proxy of the remote sign-in service.
 */
public final class SignInServiceProxy extends RemoteProxy {

	SignInServiceProxy(IBinder remote) {
		super(remote, "com.google.android.gms.signin.internal.ISignInService");
	}

	/**
	 * Sends the request to the service; results arrive through the given callbacks.
	 */
	public final void signIn(SignInRequest request, SignInCallbacks callback) throws RemoteException {
		// The request goes first, then the callback binder; the order and code 12 must match what
		// the service reads.
		Parcel call = obtainParcel();
		ParcelHelper.writeParcelable(call, request);
		ParcelHelper.writeStrongBinder(call, callback);
		transact(12, call);
	}
}
