/*
 * Turns a SafeParcel back into a SignInRequest, reading the version code from id 1 and the Account
 * from id 2 through Account.CREATOR.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import android.accounts.Account;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {

	@Override
	public SignInRequest createFromParcel(Parcel parcel) {

		int end = SafeParcelReader.validateObjectHeader(parcel);

		// Without field 1 the version code stays 0, and without field 2 the account stays null.
		int versionCode = 0;
		Account account = null;

		// Fields are matched by id, not by position, so their order in the parcel does not matter;
		// a repeated id keeps the last value read.
		while (parcel.dataPosition() < end) {

			int header = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(parcel, header);
					break;

				case 2:
					account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
					break;

				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}

		// Throws if the loop ended anywhere but end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SignInRequest(versionCode, account);
	}

	@Override
	public SignInRequest[] newArray(int size) {
		return new SignInRequest[size];
	}
}
