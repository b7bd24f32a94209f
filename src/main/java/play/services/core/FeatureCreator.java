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
		int object_start = SafeParcelReader.validateObjectHeader(parcel);
		String whatever = null;
		int status = 0;
		// Stays -1 when field 3 is absent, which keeps it distinct from a real time of 0.
		long time = -1L;
		// Same loop as ConnectionStatusCreator: any field order, and unknown ids are skipped.
		while (parcel.dataPosition() < object_start) {
			int flags = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(flags);
			switch (fieldId) {
			case 1:
				whatever = SafeParcelReader.createString(parcel, flags);
				break;
			
			case 2:
				status = SafeParcelReader.readInt(parcel, flags);
				break;
			
			case 3:
				time = SafeParcelReader.readLong(parcel, flags);
				break;
			
			default:
				SafeParcelReader.skipUnknownField(parcel, flags);
				break;
			}
		}
		
		SafeParcelReader.ensureAtEnd(parcel, object_start);
		
		return new Feature(whatever, status, time);
	}
	
	@Override
	public final Object[] newArray(int i) {
		return new Feature[i];
	}
}
