/*
 * Rebuilds a ConnectionStatus from a safe-parcel: the object header gives the end position, and
 * tagged fields are read until that point, mapping ids 1 to 4 to status code, completion status,
 * pending intent and message.
 */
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
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int statusCode = 0;
		int completionStatus = 0;
		PendingIntent pendingIntent = null;
		String message = null;
		
		// Fields may come in any order or be absent; absent ones keep 0 or null.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(header);
			switch (fieldId) {
			case 1:
				statusCode = SafeParcelReader.readInt(parcel, header);
				break;
			
			case 2:
				completionStatus = SafeParcelReader.readInt(parcel, header);
				break;
			
			case 3:
				pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
				break;
			
			case 4:
				message = SafeParcelReader.createString(parcel, header);
				break;
			
			default:
				// Skipping unknown ids lets a parcel carrying extra fields still be read.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		}
		
		// Checks that reading stopped exactly at the object's end position.
		SafeParcelReader.ensureAtEnd(parcel, end);
		
		return new ConnectionStatus(statusCode, completionStatus, pendingIntent, message);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ConnectionStatus[size];
	}
}
