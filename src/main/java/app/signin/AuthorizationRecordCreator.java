package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import auth.ScopeList;
import play.services.core.ConnectionStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthorizationRecordCreator implements Parcelable.Creator<AuthorizationRecord> {

	@Override
	public AuthorizationRecord createFromParcel(Parcel parcel) {

		int header = SafeParcelReader.validateObjectHeader(parcel);

		// Absent fields keep these defaults: code 0, status and scopes null.
		int code = 0;
		ConnectionStatus account = null;
		ScopeList scopes = null;

		// Unknown field ids are skipped, and reading stops at the end offset from the header.
		while (parcel.dataPosition() < header) {

			int reader = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(reader)) {
				case 1:
					code = SafeParcelReader.readInt(parcel, reader);
					break;

				case 2:
					account = SafeParcelReader.createParcelable(parcel, reader, ConnectionStatus.CREATOR);
					break;

				case 3:
					scopes = SafeParcelReader.createParcelable(parcel, reader, ScopeList.CREATOR);
					break;

				default:
					SafeParcelReader.skipUnknownField(parcel, reader);
					break;
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, header);
		return new AuthorizationRecord(code, account, scopes);
	}

	@Override
	public AuthorizationRecord[] newArray(int size) {
		return new AuthorizationRecord[size];
	}
}
