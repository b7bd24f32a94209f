package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Each instance gets its own LruCache, built with the argument 25.
 */
public class ImageMemoryCache implements ImageCache {

	/** The LRU cache. */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(25);

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
