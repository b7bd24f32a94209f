/*
 * Receives sign-in callback transactions over a binder and decodes each payload according to its
 * transaction code; code 8 alone is passed on, to onAuthorizationRecord.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import play.services.core.ConnectionStatus;
import internal.ParcelHelper;
import internal.RemoteStub;

/**
 * A callback used for communicating the results of a sign-in request.
 */
public abstract class SignInCallbacksStub extends RemoteStub implements SignInCallbacks {

	public SignInCallbacksStub() {
		super("com.google.android.gms.signin.internal.ISignInCallbacks");
	}

	@Override
	protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {

		// Codes 4 and 6 carry the same payload, a Status. Within each case the reads must follow
		// the order in which the sender wrote the values.
		switch (code) {
			case 3:
				ConnectionStatus status = ParcelHelper.readParcelable(data, ConnectionStatus.CREATOR);
				SignInResponse signIn = ParcelHelper.readParcelable(data, SignInResponse.CREATOR);
				break;

			case 4:
			case 6:
				Status resolve = ParcelHelper.readParcelable(data, Status.CREATOR);
				break;

			case 7:
				Status status2 = ParcelHelper.readParcelable(data, Status.CREATOR);
				GoogleSignInAccount account = ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
				break;

			case 8:
				AuthorizationRecord record = ParcelHelper.readParcelable(data, AuthorizationRecord.CREATOR);
				onAuthorizationRecord(record);
				break;

			case 9:
				AuthResultList grant = ParcelHelper.readParcelable(data, AuthResultList.CREATOR);
				break;

			// An unknown code returns false without writing a reply; every handled code gets
			// writeNoException and true.
			default:
				return false;
		}

		reply.writeNoException();
		return true;
	}
}
