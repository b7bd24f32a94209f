/*
 * Reads a Feature back from its safe-parcel form: the header gives the object's end, each field is
 * read by its id until then, and fields left out keep their defaults.
 */
package play.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {
	
	public FeatureCreator() {
	}
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// The position where this object's fields stop; both the loop and ensureAtEnd check
		// against it.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String name = null;
		// Stays 0 when field 2 is absent.
		int oldVersion = 0;
		// Stays -1 when field 3 is absent, which keeps it distinct from a real version of 0.
		long version = -1L;
		// Same loop as ConnectionStatusCreator: any field order, and unknown ids are skipped.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(header);
			switch (fieldId) {
			case 1:
				name = SafeParcelReader.createString(parcel, header);
				break;
			
			case 2:
				oldVersion = SafeParcelReader.readInt(parcel, header);
				break;
			
			case 3:
				version = SafeParcelReader.readLong(parcel, header);
				break;
			
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		
		// Fails with a parse exception if the reads ended anywhere but the recorded end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		
		return new Feature(name, oldVersion, version);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Feature[size];
	}
}
