/*
 * Builds GlideUrlLoaders that all share one ModelCache, created with the factory, so URL instances
 * are reused across loaders; teardown has nothing to release.
 */
package cache.wind.wallpaper.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class GlideUrlLoaderFactory implements ModelLoaderFactory {

  private final ModelCache cache;

  public GlideUrlLoaderFactory() {
    // The 500 is the ModelCache size limit.
    cache = new ModelCache(500);
  }

  @Override
  public ModelLoader build(Context context, GenericLoaderFactory multiFactory) {
    return new GlideUrlLoader(cache);
  }

  @Override
  public void teardown() {

  }
}
