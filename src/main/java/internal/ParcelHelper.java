/*
 * Static helpers whose read and write sides mirror each other.
 */
package internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the arguments of Binder calls. A Parcelable goes behind an int that is 0 for
 * null and 1 otherwise.
 */
public final class ParcelHelper {
	
	private ParcelHelper() {
	}
	
	public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		// The leading int must be read first, since the creator expects the parcel positioned at
		// the value's own data.
		if (parcel.readInt() == 0) {
			return null;
		}
		return creator.createFromParcel(parcel);
	}
	
	public static void writeParcelable(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		}
		else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}
	
	public static void writeStrongBinder(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}
	
}
