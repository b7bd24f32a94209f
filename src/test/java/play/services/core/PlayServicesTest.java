/*
 * Tests the Play services availability helpers in play.services.core under Robolectric: error
 * codes and their resolution intents, the notification that ApiAvailabilityHandler posts,
 * ErrorDialogFragment's dialog and cancel handling, and GoogleSignatureVerifier's certificate
 * check. Each test builds its package state, activity or signatures directly and reads the results
 * back through Robolectric shadows.
 */
package play.services.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void missingPlayServicesLeadsToTheStoreAndANotification() {
		// With no Play Store either, the library answers SERVICE_INVALID instead.
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		// Only the store package is installed, not the services package, so the availability check
		// reports SERVICE_MISSING.
		shadowOf(context.getPackageManager()).installPackage(playStore);
		GoogleApiAvailability availability = new GoogleApiAvailability();
		assertEquals(ConnectionResult.SERVICE_MISSING, availability.getErrorCode(context));
		assertEquals("SERVICE_MISSING", availability.getErrorString(ConnectionResult.SERVICE_MISSING));

		// The resolution intent points at the store's details page for the services package. Its
		// campaign part joins clientVersion, the tag "n", this app's package name and a trailing
		// "1".
		Intent store = availability.getErrorResolutionIntent(context, ConnectionResult.SERVICE_MISSING, "n");
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("market://details?id=com.google.android.gms&pcampaignid=gcore_" + GooglePlayServicesUtil.clientVersion
				+ "-n-com.quabera.e2e.leaguecentre-1", store.getDataString());

		// The pending form of the intent must launch an activity and be immutable.
		PendingIntent pending = availability.getErrorPendingIntentFor(context, ConnectionResult.SERVICE_MISSING, 0, "n");
		assertTrue(shadowOf(pending).isActivityIntent());
		assertTrue(shadowOf(pending).isImmutable());

		// Message 1 makes the handler post the notification, which happens only once the main
		// looper is idled.
		new ApiAvailabilityHandler(availability, context).sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Get Google Play services", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("League Centre won't run without Google Play services, which are missing from your device.",
				posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification leads to the same store URI as the resolution intent.
		assertEquals(store.getDataString(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void errorDialogShowsTheDialogAndPassesItsCancelOn() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager manager = activity.getSupportFragmentManager();
		Dialog dialog = new AlertDialog.Builder(activity).create();
		List<Object> cancelled = new ArrayList<>();
		// The cancel listener is a method reference that adds each callback argument to the list,
		// so the list's size counts the cancels.
		ErrorDialogFragment shown = ErrorDialogFragment.newInstance(dialog, cancelled::add);
		shown.show(manager, "error");
		manager.executePendingTransactions();
		// The fragment shows the very dialog it was given.
		assertSame(dialog, shown.getDialog());
		dialog.cancel();
		// Dialog cancel callbacks are delivered through a message, so the looper is idled before
		// counting.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, cancelled.size());

		// Without a dialog (as after a restore), none is shown.
		ErrorDialogFragment empty = new ErrorDialogFragment();
		empty.show(manager, "empty");
		manager.executePendingTransactions();
		// With no dialog supplied, getDialog stays null after the transaction runs.
		assertNull(empty.getDialog());
	}

	@Test
	public void onlyAPackageSignedWithOneKnownCertificateIsGoogleSigned() {
		// The signatures are built from the bytes of the first two known certificates.
		Signature release = new Signature(KnownSignatures.all[0].bytes);
		Signature second = new Signature(KnownSignatures.all[1].bytes);
		assertTrue(GoogleSignatureVerifier.isGoogleSigned(signedWith(release), false));
		// The second certificate counts only when every known one may match.
		assertTrue(GoogleSignatureVerifier.isGoogleSigned(signedWith(second), true));
		assertFalse(GoogleSignatureVerifier.isGoogleSigned(signedWith(second), false));
		// Unknown bytes fail, and so does a package with an empty signature array.
		assertFalse(GoogleSignatureVerifier.isGoogleSigned(signedWith(new Signature(new byte[] { 1, 2, 3 })), true));
		assertFalse(GoogleSignatureVerifier.isGoogleSigned(signedWith(), true));
		// Exactly one signature is required: the same known certificate twice fails, as does a
		// PackageInfo whose signatures field was never set.
		assertFalse(GoogleSignatureVerifier.isGoogleSigned(signedWith(release, release), true));
		assertFalse(GoogleSignatureVerifier.isGoogleSigned(new PackageInfo(), true));
	}

	private static PackageInfo signedWith(Signature... signatures) {
		PackageInfo info = new PackageInfo();
		info.signatures = signatures;
		return info;
	}
}
