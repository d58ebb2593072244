/*
 * Turns a GlideUrl into a GlideUrlFetcher. With a ModelCache, an equal URL seen before is swapped
 * for its first stored instance, so fetchers share one object.
 */
package cache.wind.wallpaper.glide;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

public class GlideUrlLoader implements ModelLoader {

  private final ModelCache modelCache;

  public GlideUrlLoader() {
    // Without a cache, every request uses the URL exactly as given.
    this(null);
  }

  public GlideUrlLoader(ModelCache modelCache) {
    this.modelCache = modelCache;
  }

  public DataFetcher buildLoadData(GlideUrl url, int width, int height) {

    // Reuse an equal cached url instance, or cache this one
    if (modelCache != null) {
      // Width and height are keyed as 0, so one URL has one entry whatever size is requested.
      GlideUrl cached = (GlideUrl) modelCache.get(url, 0, 0);
      if (cached == null) {
        modelCache.put(url, 0, 0, url);
      } else {
        url = cached;
      }
    }

    return new GlideUrlFetcher(url);
  }

  @Override
  public DataFetcher getResourceFetcher(Object model, int width, int height) {
    return buildLoadData((GlideUrl) model, width, height);
  }
}
