/*
 * An ImageLoader that fetches through Loader's shared request queue and caches bitmaps in an
 * ImageMemoryCache.
 */
package app.net;

import android.content.Context;

import app.cache.ImageMemoryCache;

import com.android.volley.toolbox.ImageLoader;

import loader.Loader;

/**
 * Loads images through the app's request queue and keeps the recent ones in memory.
 */
public class ImageRequestQueue extends ImageLoader {

  public ImageRequestQueue(final Context context) {
    super(Loader.getQueue(context), new ImageMemoryCache());
  }

}
