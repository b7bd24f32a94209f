/*
 * Packs a status code, a result code and an optional Intent into a SafeParcel object;
 * SignInResponseCreator reads ids 1 to 3 back with the same meaning.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable delivered to the sign-in callbacks together with a connection status.
 */
public final class SignInResponse extends AbstractSafeParcelable {

	public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

	final int			statusCode;

	private int			resultCode;

	private Intent		data;

	SignInResponse(int statusCode, int resultCode, Intent data) {
		this.statusCode = statusCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Passing false as the last argument of writeParcelable omits field 3 entirely when data
		// is null, so the reader keeps its null default.
		int writer = SafeParcelWriter.beginObjectHeader(dest);

		SafeParcelWriter.writeInt(dest, 1, statusCode);
		SafeParcelWriter.writeInt(dest, 2, resultCode);
		SafeParcelWriter.writeParcelable(dest, 3, data, flags, false);

		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
}
