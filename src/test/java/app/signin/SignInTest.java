/*
 * Checks that each sign-in Parcelable writes and reads back without loss by comparing the bytes it
 * writes before and after a round trip through its creator. Also drives SignInServiceProxy with
 * SignInServiceStandIn and checks that the callbacks receive one record whose connection status
 * equals SIGN_IN_REQUIRED and which has no scopes.
 */
package app.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import auth.ScopeList;
import play.services.core.ConnectionStatus;
import play.services.core.FeatureCreator;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void messagesReadBackWhole() {
		List<Scope> scopes = Arrays.asList(new Scope("email"), new Scope("profile"));
		Parcelable[] messages = {
				new SignInRequest(1, new Account("ann@example.com", "com.google")),
				new SignInResponse(1, 2, new Intent("sign.in")),
				new AuthorizationRecord(1, new ConnectionStatus(4, 1, null, "needs sign-in"), new ScopeList(scopes)),
				new AuthResultList(scopes, "token"),
				new Feature("sign_in", 2, 7L),
		};
		// Each creator sits at the same index as the message it reads back.
		Parcelable.Creator<?>[] creators = { SignInRequest.CREATOR, SignInResponse.CREATOR, AuthorizationRecord.CREATOR,
				AuthResultList.CREATOR, new FeatureCreator() };
		for (int i = 0; i < messages.length; i++) {
			byte[] written = bytes(messages[i]);
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(written, 0, written.length);
			// unmarshall leaves the read position at the end of the data, so it must be reset to 0
			// before createFromParcel reads.
			parcel.setDataPosition(0);
			Parcelable read = (Parcelable) creators[i].createFromParcel(parcel);
			parcel.recycle();
			// Equal bytes from writing the original and the copy show that every written field
			// survived; the class name labels a failure.
			assertArrayEquals(messages[i].getClass().getSimpleName(), written, bytes(read));
		}
	}

	@Test
	public void signInReachesTheCallbacksWithSignInRequired() throws Exception {
		List<AuthorizationRecord> records = new ArrayList<>();
		SignInCallbacksStub callbacks = new SignInCallbacksStub() {
			@Override
			public void onAuthorizationRecord(AuthorizationRecord record) {
				records.add(record);
			}
		};
		new SignInServiceProxy(new SignInServiceStandIn()).signIn(new SignInRequest(1, null), callbacks);
		assertEquals(1, records.size());
		// The connection status is compared by its written bytes rather than with equals.
		assertArrayEquals(bytes(new ConnectionStatus(ConnectionResult.SIGN_IN_REQUIRED, 0, null, null)),
				bytes(records.get(0).getConnectionStatus()));
		assertNull(records.get(0).getScopes());
	}

	private static byte[] bytes(Parcelable message) {
		Parcel parcel = Parcel.obtain();
		message.writeToParcel(parcel, 0);
		// The bytes are copied out before the parcel is recycled and goes back to the pool.
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}
}
