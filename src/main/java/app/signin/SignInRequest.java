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

	final int												code;

	final Account											account;

	SignInRequest(int code, Account account) {
		this.code = code;
		this.account = account;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Field 1 is the code and field 2 the account. SignInRequestCreator reads the same ids, so
		// renumbering needs both sides changed.
		int writer = SafeParcelWriter.beginObjectHeader(dest);

		SafeParcelWriter.writeInt(dest, 1, code);
		SafeParcelWriter.writeParcelable(dest, 2, account, flags, false);

		SafeParcelWriter.finishObjectHeader(dest, writer);
	}
}
