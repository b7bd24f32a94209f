package play.services.core;

import android.content.Context;
import android.content.res.Resources;

/**
 * Static helpers that delegate to {@link GooglePlayServicesUtil}.
 */
public abstract class GooglePlayServicesHelper extends GooglePlayServicesUtil {
	/**
	 * Same value as {@link GooglePlayServicesUtil#clientVersion}.
	 */
	public static final int playServicesVersion = GooglePlayServicesUtil.clientVersion;

	/**
	 * Static forwarders only, so results match GooglePlayServicesUtil exactly.
	 */
	public static Context getRemoteContext(Context context) {
		return GooglePlayServicesUtil.getRemoteContext(context);
	}

	public static Resources getRemoteResources(Context context) {
		return GooglePlayServicesUtil.getRemoteResources(context);
	}

	/**
	 * Returns the Google Play services error code for the given minimum version.
	 * 
	 * @param context
	 *            - Any valid Context for the current application.
	 * @param minApkVersion
	 *            - The minimum Google Play services version to check for.
	 */
	public static int getPlayServicesErrorCode(Context context, int minApkVersion) {
		// Unlike GoogleApiAvailability.checkServicesAvailability, this does not remap a service
		// that may be updating.
		return GooglePlayServicesUtil.getPlayServicesErrorCode(context, minApkVersion);
	}
}
