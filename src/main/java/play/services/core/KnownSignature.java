/*
 * Value holder for certificate bytes, compared by content.
 */
package play.services.core;

import java.util.Arrays;

/**
 * A signing certificate, held as its encoded bytes. Two are equal when their bytes are.
 */
class KnownSignature {
	
	final byte[] bytes;
	
	KnownSignature(byte[] bytes) {
		this.bytes = bytes;
	}
	
	@Override
	public boolean equals(Object other) {
		// instanceof rather than a class check: a PackageSignature equals a KnownSignature with
		// the same bytes.
		return other instanceof KnownSignature && Arrays.equals(bytes, ((KnownSignature) other).bytes);
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
	}
	
}
