/*
 * Answers whether Google Play services is usable and turns an error code into a way out: a
 * resolution Intent, a PendingIntent wrapping it, or a system notification. Availability checks
 * run through GooglePlayServicesUtil against this library's clientVersion. showErrorNotification
 * builds its tap action from getErrorPendingIntentFor, which depends on getErrorResolutionIntent,
 * so only codes with a resolution get a tap action.
 */
package play.services.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import compat.PendingIntentCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Facade over GooglePlayServicesUtil. Error codes pass through unchanged, except where
 * checkServicesAvailability remaps a service that may be updating.
 */
public class GoogleApiAvailability {
	
	/**
	 * The minimum services version that getErrorCode checks against and that the referrer string
	 * embeds.
	 */
	public static final int clientVersion = GooglePlayServicesUtil.clientVersion;
	
	/**
	 * Built once when the class loads; the constructor is package-private.
	 */
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();
	
	// The channel and notification id that Google Play services uses for its availability errors.
	private static final String NOTIFICATION_CHANNEL = "com.google.android.gms.availability";
	private static final int NOTIFICATION_ID = 10436;
	
	GoogleApiAvailability() {
	}
	
	/**
	 * Only three codes have a resolution. Missing or outdated services lead to the Play Store page
	 * with a referrer (or the instant-app intent inside an instant app), disabled services lead to
	 * the plain store page, and every other code gives null.
	 */
	public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
		switch (errorCode) {
		case ConnectionResult.SERVICE_MISSING:
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			if (context != null && InstantApps.isInstantApp(context)) {
				return PlayStoreIntents.getInstantAppIntent();
			}
			// Referrer: gcore_<version>-<tag>-<package>-<versionCode>
			StringBuilder builder = new StringBuilder();
			builder.append("gcore_");
			builder.append(clientVersion);
			builder.append("-");
			// Each part may be empty but its dash stays, so with no context and no tag the
			// referrer is "gcore_" + clientVersion + "---".
			if (!TextUtils.isEmpty(trackingSource)) {
				builder.append(trackingSource);
			}
			builder.append("-");
			if (context != null) {
				builder.append(context.getPackageName());
			}
			builder.append("-");
			if (context != null) {
				try {
					PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(context.getPackageName(), 0);
					// If the package lookup fails the trailing version field stays empty, for
					// example "gcore_" + clientVersion + "-n-app.pkg-".
					builder.append(packageInfo.versionCode);
				}
				catch (PackageManager.NameNotFoundException ignored) {
				}
			}
			return PlayStoreIntents.getPlayStoreIntentWithReferrer("com.google.android.gms", builder.toString());
		
		case ConnectionResult.SERVICE_DISABLED:
			return PlayStoreIntents.getPlayStoreIntent("com.google.android.gms");
		
		default:
			return null;
		}
	}
	
	/**
	 * Same as getErrorPendingIntentFor with no tracking tag, so the referrer's tag field is empty.
	 */
	public PendingIntent getErrorPendingIntent(Context context, int errorCode, int requestCode) {
		return getErrorPendingIntentFor(context, errorCode, requestCode, null);
	}
	
	public PendingIntent getErrorPendingIntentFor(Context context, int errorCode, int requestCode, String trackingSource) {
		Intent intent = getErrorResolutionIntent(context, errorCode, trackingSource);
		// Null, not an exception, marks a code without resolution; callers must check for it.
		if (intent == null) {
			return null;
		}
		else {
			// The request code distinguishes pending intents that would otherwise match the same
			// target.
			return PendingIntentCompat.getActivity(context, requestCode, intent, PendingIntentCompat.FLAG_UPDATE_CURRENT);
		}
	}
	
	public String getErrorString(int errorCode) {
		return GooglePlayServicesUtil.getErrorString(errorCode);
	}
	
	/**
	 * Checks against the library's own clientVersion, so code 18 can appear here as well.
	 */
	public int getErrorCode(Context context) {
		return checkServicesAvailability(context, clientVersion);
	}
	
	public int checkServicesAvailability(Context context, int minApkVersion) {
		int errorCode = GooglePlayServicesUtil.getPlayServicesErrorCode(context, minApkVersion);
		// A service that may be updating replaces whatever code came back, so callers always see
		// 18 in that case.
		if (GooglePlayServicesUtil.isPlayServicesPossiblyUpdating(context, errorCode)) {
			return ConnectionResult.SERVICE_UPDATING;
		}
		else {
			return errorCode;
		}
	}
	
	public boolean isPackageInstalled(Context context, String packageName) {
		return GooglePlayServicesUtil.isPackageInstalled(context, packageName);
	}
	
	public boolean isUserRecoverableError(int errorCode) {
		return GooglePlayServicesUtil.isUserRecoverableError(errorCode);
	}
	
	/**
	 * Posts a notification with the error's text; a tap on it opens the error's resolution. The
	 * referrer tag "n" marks the notification as the source.
	 */
	public void showErrorNotification(Context context, int errorCode) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 on, a notification without a channel is not shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelName = context.getString(com.google.android.gms.base.R.string.common_google_play_services_notification_channel_name);
			// Creating a channel whose id already exists keeps the one channel, so repeating this
			// for each notification yields no duplicates.
			manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, channelName, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
		}
		else {
			builder = new Notification.Builder(context);
		}
		// Codes 1 to 3 get play-services-base's title and text; the text takes the app's name.
		String title = null;
		String text = getErrorString(errorCode);
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		// Any other code keeps a null title and the generic error string as text.
		switch (errorCode) {
		case ConnectionResult.SERVICE_MISSING:
			title = context.getString(com.google.android.gms.base.R.string.common_google_play_services_install_title);
			text = context.getString(com.google.android.gms.base.R.string.common_google_play_services_install_text, appName);
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			title = context.getString(com.google.android.gms.base.R.string.common_google_play_services_update_title);
			text = context.getString(com.google.android.gms.base.R.string.common_google_play_services_update_text, appName);
			break;
		case ConnectionResult.SERVICE_DISABLED:
			title = context.getString(com.google.android.gms.base.R.string.common_google_play_services_enable_title);
			text = context.getString(com.google.android.gms.base.R.string.common_google_play_services_enable_text, appName);
			break;
		}
		// For a code without a resolution the content intent is null, so the notification carries
		// no tap action.
		builder.setSmallIcon(android.R.drawable.stat_sys_warning)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(getErrorPendingIntentFor(context, errorCode, 0, "n"))
				.setAutoCancel(true);
		// The fixed id makes each new error notification replace the previous one rather than
		// stacking.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
	
}
