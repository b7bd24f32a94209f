/*
 * Rebuilds an AuthorizationRecord by scanning SafeParcel fields up to the end the header gives and
 * dispatching on each field id.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import auth.ScopeList;
import play.services.core.ConnectionStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthorizationRecordCreator implements Parcelable.Creator<AuthorizationRecord> {

	@Override
	public AuthorizationRecord createFromParcel(Parcel parcel) {

		int end = SafeParcelReader.validateObjectHeader(parcel);

		// Absent fields keep these defaults: version code 0, status and scopes null.
		int versionCode = 0;
		ConnectionStatus connectionStatus = null;
		ScopeList scopes = null;

		// Each pass reads one field header and consumes that field's body, so the position moves
		// forward until it reaches end.
		while (parcel.dataPosition() < end) {

			int header = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(parcel, header);
					break;

				case 2:
					connectionStatus = SafeParcelReader.createParcelable(parcel, header, ConnectionStatus.CREATOR);
					break;

				case 3:
					scopes = SafeParcelReader.createParcelable(parcel, header, ScopeList.CREATOR);
					break;

				// Ids other than 1 to 3 are stepped over, which leaves the defaults in place for
				// any field that was not sent.
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new AuthorizationRecord(versionCode, connectionStatus, scopes);
	}

	@Override
	public AuthorizationRecord[] newArray(int size) {
		return new AuthorizationRecord[size];
	}
}
