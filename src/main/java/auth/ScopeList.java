/*
 * Packs a list of Scope objects into a safe parcel with a single field, id 1, and reads it back
 * through CREATOR.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * A list of scopes as one parcel; field 1 holds the Scopes.
 */
public final class ScopeList extends AbstractSafeParcelable {
	
	public static final Parcelable.Creator<ScopeList> CREATOR = new Parcelable.Creator<ScopeList>() {
		
		@Override
		public ScopeList createFromParcel(Parcel parcel) {
			// validateObjectHeader returns the position where this object ends. Fields are read
			// until that position.
			int end = SafeParcelReader.validateObjectHeader(parcel);
			List<Scope> scopes = null;
			// Unknown field ids are skipped up to the object's end.
			while (parcel.dataPosition() < end) {
				int header = SafeParcelReader.readHeader(parcel);
				if (SafeParcelReader.getFieldId(header) == 1) {
					scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
				}
				else {
					SafeParcelReader.skipUnknownField(parcel, header);
				}
			}
			// A field that ran past the object's end makes ensureAtEnd throw.
			SafeParcelReader.ensureAtEnd(parcel, end);
			return new ScopeList(scopes);
		}
		
		@Override
		public ScopeList[] newArray(int size) {
			return new ScopeList[size];
		}
	};
	
	private final List<Scope> scopes;
	
	public ScopeList(List<Scope> scopes) {
		this.scopes = scopes;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int writer = SafeParcelWriter.beginObjectHeader(dest);
		// With writeNull false, a null list writes no field. Reading then never sees id 1 and
		// returns a ScopeList with null scopes.
		SafeParcelWriter.writeTypedList(dest, 1, scopes, false);
		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
	
}
