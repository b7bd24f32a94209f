package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthResultListCreator implements Parcelable.Creator<AuthResultList> {

	@Override
	public AuthResultList createFromParcel(Parcel parcel) {

		int header = SafeParcelReader.validateObjectHeader(parcel);

		// These stay null when the parcel lacks the field, so the result may hold a null list or
		// label.
		ArrayList list = null;
		String label = null;

		// Unknown field ids are skipped until the end offset from the header.
		while (parcel.dataPosition() < header) {

			int reader = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(reader)) {
				case 1:
					list = SafeParcelReader.createTypedList(parcel, reader, Scope.CREATOR);
					break;

				case 2:
					label = SafeParcelReader.createString(parcel, reader);
					break;

				default:
					SafeParcelReader.skipUnknownField(parcel, reader);
					break;
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, header);
		return new AuthResultList(list, label);
	}

	@Override
	public AuthResultList[] newArray(int size) {
		return new AuthResultList[size];
	}
}
