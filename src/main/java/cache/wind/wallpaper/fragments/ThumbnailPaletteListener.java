/*
 * Runs when a thumbnail's palette has been generated, using the item and grid cell held by the
 * ThumbnailLoadListener that started it. The chosen swatch is stored on the item whether or not
 * the cell still shows that item. Only the label colours depend on the cell.
 */
package cache.wind.wallpaper.fragments;

import android.support.v7.graphics.Palette;

/**
 * Picks a swatch from the generated palette, caches it on the item and colours the cell's label.
 */
class ThumbnailPaletteListener implements Palette.PaletteAsyncListener {

  final ThumbnailLoadListener thumbListener;

  ThumbnailPaletteListener(ThumbnailLoadListener thumbListener) {
    this.thumbListener = thumbListener;
  }

  @Override
  public void onGenerated(Palette palette) {
    Palette.Swatch swatchDefault = palette.getVibrantSwatch();
    Palette.Swatch swatchLightVibrant = palette.getLightVibrantSwatch();
    Palette.Swatch swatchDarkVibrant = palette.getDarkVibrantSwatch();
    Palette.Swatch swatchMuted = palette.getMutedSwatch();
    Palette.Swatch swatchLightMuted = palette.getLightMutedSwatch();
    Palette.Swatch swatchDarkMuted = palette.getDarkMutedSwatch();

    // Use the first swatch that the palette provides
    Palette.Swatch swatch = null;
    // The order is vibrant, light vibrant, dark vibrant, muted, light muted, then dark muted, so a
    // vibrant swatch always wins when present.
    if (swatchDefault != null) {
      swatch = swatchDefault;
    } else if (swatchLightVibrant != null) {
      swatch = swatchLightVibrant;
    } else if (swatchDarkVibrant != null) {
      swatch = swatchDarkVibrant;
    } else if (swatchMuted != null) {
      swatch = swatchMuted;
    } else if (swatchLightMuted != null) {
      swatch = swatchLightMuted;
    } else if (swatchDarkMuted != null) {
      swatch = swatchDarkMuted;
    }

    // The label is coloured only while the cell still shows this item.
    if (swatch != null) {
      // With no swatch at all, as for a plain white image, the item's swatch and the label are
      // left as they were.
      thumbListener.item.swatch = swatch;
      // A recycled cell now bound to another item has a different imageUrl, so it keeps that
      // item's colours.
      if (thumbListener.item.toString().equals(thumbListener.holder.imageUrl)) {
        thumbListener.holder.dimensionsView.setBackgroundColor(swatch.getRgb());
        thumbListener.holder.dimensionsView.setTextColor(swatch.getTitleTextColor());
      }
    }
  }
}
