package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import android.accounts.Account;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Request sent to the sign-in service.
 */
public final class SignInRequest extends AbstractSafeParcelable {

	public static final Parcelable.Creator<SignInRequest>	CREATOR	= new SignInRequestCreator();

	final int												versionCode;

	final Account											account;

	SignInRequest(int versionCode, Account account) {
		this.versionCode = versionCode;
		this.account = account;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Field 1 is the version code and field 2 the account. SignInRequestCreator reads the same
		// ids, so renumbering needs both sides changed.
		int writer = SafeParcelWriter.beginObjectHeader(dest);

		SafeParcelWriter.writeInt(dest, 1, versionCode);
		SafeParcelWriter.writeParcelable(dest, 2, account, flags, false);

		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
}
