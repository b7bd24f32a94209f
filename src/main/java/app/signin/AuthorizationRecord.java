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

	final int													code;

	/**
	 * Holds a ConnectionStatus, serialized as field 2.
	 */
	private final ConnectionStatus						account;

	private final ScopeList									scopes;

	AuthorizationRecord(int code, ConnectionStatus account, ScopeList scopes) {
		this.code = code;
		this.account = account;
		this.scopes = scopes;
	}

	public final ConnectionStatus getAccount() {
		return account;
	}

	public final ScopeList getScopes() {
		return scopes;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Ids 1 for code, 2 for the status and 3 for scopes must match AuthorizationRecordCreator,
		// which reads by id.
		int writer = SafeParcelWriter.beginObjectHeader(dest);

		SafeParcelWriter.writeInt(dest, 1, this.code);
		SafeParcelWriter.writeParcelable(dest, 2, account, flags, false);
		SafeParcelWriter.writeParcelable(dest, 3, scopes, flags, false);

		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
}
