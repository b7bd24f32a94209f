// Stand-in for Google's sign-in service (ISignInService), for tests: it signs nobody in.
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import internal.ParcelHelper;
import internal.RemoteStub;
import play.services.core.ConnectionStatus;

/**
 * Answers signIn (transaction 12) by calling the client's callbacks back with transaction 8: an
 * AuthorizationRecord whose status is SIGN_IN_REQUIRED.
 */
public final class SignInServiceStandIn extends RemoteStub {

	public SignInServiceStandIn() {
		super("com.google.android.gms.signin.internal.ISignInService");
	}

	@Override
	protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 12) {
			return false;
		}
		// The request is read only to move past it in the parcel and is then ignored, so every
		// caller gets the same SIGN_IN_REQUIRED answer.
		ParcelHelper.readParcelable(data, SignInRequest.CREATOR);
		IBinder callbacks = data.readStrongBinder();

		Parcel call = Parcel.obtain();
		Parcel answer = Parcel.obtain();
		try {
			call.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
			ConnectionStatus status = new ConnectionStatus(ConnectionResult.SIGN_IN_REQUIRED, 0, null, null);
			ParcelHelper.writeParcelable(call, new AuthorizationRecord(1, status, null));
			callbacks.transact(8, call, answer, 0);
			answer.readException();
		}
		finally {
			call.recycle();
			answer.recycle();
		}
		reply.writeNoException();
		return true;
	}
}
