/*
 * Thin layer over Google Play services checks: each method hands its arguments straight to
 * GooglePlayServicesUtilLight and returns its answer, except isPackageInstalled, which asks the
 * package manager itself.
 */
package play.services.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

/**
 * Static helpers over Google Play services. Where the library's GooglePlayServicesUtilLight does
 * the work, the call is handed on to it unchanged.
 */
public class GooglePlayServicesUtil {
	
	/**
	 * The Google Play services version this client was built against.
	 */
	public static final int clientVersion = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
	
	/**
	 * Package-private, so only this package can make one; every member is static.
	 */
	GooglePlayServicesUtil() {
	}
	
	/**
	 * 0 when Google Play services of at least minApkVersion is there, otherwise its error code.
	 */
	public static int getPlayServicesErrorCode(Context context, int minApkVersion) {
		return GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, minApkVersion);
	}
	
	/**
	 * True when Google Play services is being installed or updated, so the error is passing.
	 */
	public static boolean isPlayServicesPossiblyUpdating(Context context, int errorCode) {
		return GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, errorCode);
	}
	
	/**
	 * A readable name for the error code.
	 */
	public static String getErrorString(int errorCode) {
		return GooglePlayServicesUtilLight.getErrorString(errorCode);
	}
	
	/**
	 * True when the user can act on the error, for example by installing or updating Google Play
	 * services.
	 */
	public static boolean isUserRecoverableError(int errorCode) {
		return GooglePlayServicesUtilLight.isUserRecoverableError(errorCode);
	}
	
	public static Context getRemoteContext(Context context) {
		return GooglePlayServicesUtilLight.getRemoteContext(context);
	}
	
	public static Resources getRemoteResources(Context context) {
		return GooglePlayServicesUtilLight.getRemoteResource(context);
	}
	
	/**
	 * Asks for the package info with no flags: a missing package throws NameNotFoundException, the
	 * only way this returns false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
}
