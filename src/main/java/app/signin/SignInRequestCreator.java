package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import android.accounts.Account;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {

	@Override
	public SignInRequest createFromParcel(Parcel parcel) {

		int header = SafeParcelReader.validateObjectHeader(parcel);

		// Without field 1 the code stays 0, and without field 2 the account stays null.
		int code = 0;
		Account account = null;

		// Unknown ids are skipped up to the header's end offset.
		while (parcel.dataPosition() < header) {

			int reader = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(reader)) {
				case 1:
					code = SafeParcelReader.readInt(parcel, reader);
					break;

				case 2:
					account = SafeParcelReader.createParcelable(parcel, reader, Account.CREATOR);
					break;

				default:
					SafeParcelReader.skipUnknownField(parcel, reader);
					break;
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, header);
		return new SignInRequest(code, account);
	}

	@Override
	public SignInRequest[] newArray(int size) {
		return new SignInRequest[size];
	}
}
