package play.services.core;

public abstract class GmsResources {
	
	/**
	 * Compile-time constant, inlined into callers, so changing it requires recompiling them.
	 */
	public static final int layoutResourceId = 2131558443;
	
}
