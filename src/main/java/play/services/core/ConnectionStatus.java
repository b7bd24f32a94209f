/*
 * Connection result for a Play services API, written as a safe parcel: status code, completion
 * status, an optional pending intent and an optional message, each under a fixed field id that
 * ConnectionStatusCreator reads back.
 */
package play.services.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The outcome of a connection to a Google Play services API, as a parcel.
 */
public final class ConnectionStatus extends AbstractSafeParcelable {
	
	/**
	 * Android finds this field by name when unparcelling; it is the reader paired with
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<ConnectionStatus> CREATOR = new ConnectionStatusCreator();
	
	private final int statusCode;
	private final int completionStatus;
	private final PendingIntent pendingIntent;
	private final String message;
	
	public ConnectionStatus(int statusCode, int completionStatus, PendingIntent pendingIntent, String message) {
		this.statusCode = statusCode;
		this.completionStatus = completionStatus;
		this.pendingIntent = pendingIntent;
		this.message = message;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field ids 1 to 4 must match the cases in ConnectionStatusCreator.
		int writer = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeInt(dest, 1, statusCode);
		SafeParcelWriter.writeInt(dest, 2, completionStatus);
		// With false, a null pending intent, or a null message below, is left out of the parcel
		// instead of being written as null.
		SafeParcelWriter.writeParcelable(dest, 3, pendingIntent, flags, false);
		SafeParcelWriter.writeString(dest, 4, message, false);
		// Writes the total length into the header begun above, which the reader uses to find where
		// this object ends.
		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
	
}
