/*
 * Builds ACTION_VIEW intents for a package's store details page, all three methods going through
 * getPlayStoreIntentWithReferrer.
 */
package play.services.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Intents that open a package's page in the Play Store.
 */
public final class PlayStoreIntents {
	
	private PlayStoreIntents() {
	}
	
	/**
	 * The store page of Google Play services, with no referrer: an instant app passes none on.
	 */
	public static Intent getInstantAppIntent() {
		return getPlayStoreIntent("com.google.android.gms");
	}
	
	public static Intent getPlayStoreIntent(String packageName) {
		return getPlayStoreIntentWithReferrer(packageName, null);
	}
	
	/**
	 * The package's store page; a non-empty referrer goes in as the pcampaignid parameter.
	 */
	public static Intent getPlayStoreIntentWithReferrer(String packageName, String referrer) {
		// Example: package a.b with referrer r gives the details URI with query
		// id=a.b&pcampaignid=r; a null or empty referrer leaves only id=a.b.
		Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
		if (!TextUtils.isEmpty(referrer)) {
			uri.appendQueryParameter("pcampaignid", referrer);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
		// Limits the intent to the Play Store app, so no other handler of market URIs is offered.
		intent.setPackage("com.android.vending");
		// Opens the store page in its own task, apart from the app's.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		return intent;
	}
	
}
