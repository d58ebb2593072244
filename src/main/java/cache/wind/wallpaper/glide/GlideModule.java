/*
 * Configures Glide by leaving the builder's defaults alone and routing every GlideUrl model to
 * InputStream data through GlideUrlLoaderFactory.
 */
package cache.wind.wallpaper.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Registers this package's loader for GlideUrl models.
 */
public class GlideModule implements com.bumptech.glide.module.GlideModule {

  /**
   * Empty: Glide's default options stay in effect.
   */
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
    glide.register(GlideUrl.class, InputStream.class, new GlideUrlLoaderFactory());
  }
}
