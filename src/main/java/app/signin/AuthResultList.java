/*
 * Carries a list and a label across a Parcel as a SafeParcel object; AuthResultListCreator
 * rebuilds it, so field ids 1 and 2 must agree on both sides.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AuthResultList extends AbstractSafeParcelable {

	public static final Parcelable.Creator<AuthResultList> CREATOR = new AuthResultListCreator();

	private final List				items;

	private final String			label;

	public AuthResultList(List items, String label) {
		this.items = items;
		this.label = label;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// finishObjectHeader closes this header and records the object's length, which tells a
		// reader where the object ends.
		int writer = SafeParcelWriter.beginObjectHeader(dest);

		SafeParcelWriter.writeTypedList(dest, 1, items, false);
		SafeParcelWriter.writeString(dest, 2, label, false);

		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
}
