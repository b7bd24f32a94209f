package play.services.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionStatusCreator implements Parcelable.Creator {
	
	public ConnectionStatusCreator() {
	}
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Despite the name, this is the end position of the object; the loop below reads fields
		// until it reaches it.
		int object_start = SafeParcelReader.validateObjectHeader(parcel);
		int statusCode = 0;
		int completionStatus = 0;
		PendingIntent pendingIntent = null;
		String message = null;
		
		// Fields may arrive in any order. Absent ones keep their defaults (0 or null), and unknown
		// ids are skipped, so extra fields do not break reading.
		while (parcel.dataPosition() < object_start) {
			int flags = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(flags);
			switch (fieldId) {
			case 1:
				statusCode = SafeParcelReader.readInt(parcel, flags);
				break;
			
			case 2:
				completionStatus = SafeParcelReader.readInt(parcel, flags);
				break;
			
			case 3:
				pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, flags, PendingIntent.CREATOR);
				break;
			
			case 4:
				message = SafeParcelReader.createString(parcel, flags);
				break;
			
			default:
				SafeParcelReader.skipUnknownField(parcel, flags);
				break;
			}
		}
		
		SafeParcelReader.ensureAtEnd(parcel, object_start);
		
		return new ConnectionStatus(statusCode, completionStatus, pendingIntent, message);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ConnectionStatus[size];
	}
}
