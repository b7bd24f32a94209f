/*
 * Marks certificate bytes read from an installed package; equality is the base class's.
 */
package play.services.core;

/**
 * The certificate of an installed package's signature, to compare with the known ones.
 */
final class PackageSignature extends KnownSignature {
	
	PackageSignature(byte[] bytes) {
		super(bytes);
	}
	
}
