/*
 * Checks whether an installed package is signed with a known signature. It accepts only packages
 * carrying exactly one signature, wraps that signature's bytes and compares them against a list of
 * KnownSignature values. isGoogleSigned reduces the match to a boolean and chooses between the
 * whole list and its first entry. getInstance keeps one shared verifier in a static field.
 */
package play.services.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public class GoogleSignatureVerifier {
	
	private final Context appContext;
	private static GoogleSignatureVerifier instance;
	
	public GoogleSignatureVerifier(Context context) {
		appContext = context.getApplicationContext();
	}
	
	/**
	 * The first call also runs LibraryInitializer before the instance exists; later calls return
	 * the stored one and ignore their context.
	 */
	public static GoogleSignatureVerifier getInstance(Context context) {
		Preconditions.checkNotNull(context);
		synchronized (GoogleSignatureVerifier.class) {
			if (instance == null) {
				LibraryInitializer.initialize(context);
				instance = new GoogleSignatureVerifier(context);
			}
		}
		return instance;
	}
	
	static final KnownSignature findMatchingSignature(PackageInfo packageInfo, KnownSignature... knownSignatures) {
		Signature[] signatures = packageInfo.signatures;
		if (signatures == null) {
			return null;
		}
		// A package with zero signatures also returns null here, as does any package with several.
		if (signatures.length != 1) {
			Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
			return null;
		}
		PackageSignature packageSignature = new PackageSignature(packageInfo.signatures[0].toByteArray());
		for (int i = 0; i < knownSignatures.length; i++) {
			// The first match in argument order wins.
			if (knownSignatures[i].equals(packageSignature)) {
				return knownSignatures[i];
			}
		}
		return null;
	}
	
	/**
	 * False for a null package, missing signatures or no match; with checkAll false only all[0] is
	 * compared.
	 */
	public static final boolean isGoogleSigned(PackageInfo packageInfo, boolean checkAll) {
		boolean signed;
		if (packageInfo != null) {
			if (packageInfo.signatures != null) {
				KnownSignature match;
				if (checkAll) {
					match = findMatchingSignature(packageInfo, KnownSignatures.all);
				}
				else {
					// Only the first known signature is accepted
					match = findMatchingSignature(packageInfo, KnownSignatures.all[0]);
				}
				if (match != null) {
					return true;
				}
			}
			signed = false;
		}
		else {
			signed = false;
		}
		return signed;
	}
}
