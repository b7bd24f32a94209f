/*
 * Holds a connection status and a scope list, plus a version code, and writes them as a SafeParcel
 * object for the sign-in callbacks; AuthorizationRecordCreator reads them back by the same field
 * ids. The getters return the stored references as they are.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import auth.ScopeList;
import play.services.core.ConnectionStatus;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable delivered to the sign-in callbacks.
 */
public final class AuthorizationRecord extends AbstractSafeParcelable {

	public static final Parcelable.Creator<AuthorizationRecord>	CREATOR	= new AuthorizationRecordCreator();

	final int													versionCode;

	private final ConnectionStatus						connectionStatus;

	private final ScopeList									scopes;

	/**
	 * Package-private, so instances come from AuthorizationRecordCreator or other code in this
	 * package; a null status or null scopes are kept as given.
	 */
	AuthorizationRecord(int versionCode, ConnectionStatus connectionStatus, ScopeList scopes) {
		this.versionCode = versionCode;
		this.connectionStatus = connectionStatus;
		this.scopes = scopes;
	}

	public final ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	public final ScopeList getScopes() {
		return scopes;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Ids 1 for the version code, 2 for the status and 3 for scopes must match
		// AuthorizationRecordCreator, which reads by id.
		int writer = SafeParcelWriter.beginObjectHeader(dest);

		SafeParcelWriter.writeInt(dest, 1, this.versionCode);
		SafeParcelWriter.writeParcelable(dest, 2, connectionStatus, flags, false);
		SafeParcelWriter.writeParcelable(dest, 3, scopes, flags, false);

		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
}
