/*
 * Rebuilds an AuthResultList from a SafeParcel, reading id 1 as a typed list of Scope and id 2 as
 * the label; the fields may arrive in any order.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthResultListCreator implements Parcelable.Creator<AuthResultList> {

	@Override
	public AuthResultList createFromParcel(Parcel parcel) {

		int end = SafeParcelReader.validateObjectHeader(parcel);

		ArrayList list = null;
		String label = null;

		while (parcel.dataPosition() < end) {

			int header = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					list = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
					break;

				case 2:
					label = SafeParcelReader.createString(parcel, header);
					break;

				// Unknown ids are stepped over rather than rejected, so fields this reader does
				// not handle do not stop the read.
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}

		// Throws if reading stopped anywhere other than the end the header gave.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new AuthResultList(list, label);
	}

	@Override
	public AuthResultList[] newArray(int size) {
		return new AuthResultList[size];
	}
}
