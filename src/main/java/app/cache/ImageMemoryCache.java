package app.cache;

import g0.g_2;
import j.e_2;

/**
 * Each instance gets its own e_2, built with the argument 25.
 */
public class ImageMemoryCache implements g_2 {

	/** The LRU cache. */
	private final e_2 cache = new e_2(25);

}
