/*
 * Exposes one fixed int constant, named as a layout resource id.
 */
package play.services.core;

public abstract class GmsResources {
	
	public static final int layoutResourceId = 2131558443;
	
}
