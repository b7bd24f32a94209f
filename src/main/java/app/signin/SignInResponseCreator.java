/*
 * Rebuilds a SignInResponse field by field; both codes default to 0 and the Intent to null when
 * their ids are absent.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator<SignInResponse> {

	@Override
	public SignInResponse createFromParcel(Parcel parcel) {

		int end = SafeParcelReader.validateObjectHeader(parcel);

		int statusCode = 0;
		int resultCode = 0;
		Intent data = null;

		while (parcel.dataPosition() < end) {

			// readHeader returns a value packing the field id and size; getFieldId extracts the
			// id, and the matching read uses the size.
			int header = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					statusCode = SafeParcelReader.readInt(parcel, header);
					break;

				case 2:
					resultCode = SafeParcelReader.readInt(parcel, header);
					break;

				case 3:
					data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
					break;

				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}

		// Rejects a parcel whose fields ran past the object's recorded end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SignInResponse(statusCode, resultCode, data);
	}

	@Override
	public SignInResponse[] newArray(int size) {
		return new SignInResponse[size];
	}
}
