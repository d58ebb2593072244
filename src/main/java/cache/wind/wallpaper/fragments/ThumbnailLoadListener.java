/*
 * Listens to one thumbnail's Glide load and colours that card's dimensions label from the item's
 * palette swatch. If the item has no swatch yet, a 16-colour palette is generated from the drawn
 * bitmap and handed to ThumbnailPaletteListener. Both callbacks return false, so Glide still sets
 * the image, or the error drawable, on the view itself.
 */
package cache.wind.wallpaper.fragments;

import android.support.v7.graphics.Palette;

import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.common.AndroidUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ThumbnailLoadListener implements RequestListener<String, GlideDrawable> {

  final ImageInfo item;
  final WallpaperViewHolder holder;

  ThumbnailLoadListener(WallpaperAdapter adapter, int position, WallpaperViewHolder holder) {
    // The item is fixed when the listener is built, so a later reorder of the adapter's list does
    // not change which item is coloured.
    this.item = (ImageInfo) adapter.items.get(position);
    this.holder = holder;
  }

  @Override
  public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
    Palette.Swatch swatch = item.swatch;

    if (swatch == null) {
      // Palette is generated only once per item. The result is cached on the item by
      // ThumbnailPaletteListener.
      Palette.from(AndroidUtils.drawableToBitmap(resource)).maximumColorCount(16).generate(new ThumbnailPaletteListener(this));
    } else {
      // This replaces the default transparent background and text colour that onBindViewHolder
      // set.
      holder.dimensionsView.setBackgroundColor(swatch.getRgb());
      holder.dimensionsView.setTextColor(swatch.getTitleTextColor());
    }

    return false;
  }
}
