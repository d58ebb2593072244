package cache.wind.wallpaper.fragments;

import android.support.v7.graphics.Palette;

import cache.wind.wallpaper.api.model.ImageInfo;

/**
 * Picks a swatch from the generated palette, caches it on the item and colours the cell's label.
 */
class PaletteListener2 implements Palette.PaletteAsyncListener {

  final ThumbnailLoadListener thumbListener;

  PaletteListener2(ThumbnailLoadListener thumbListener) {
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

    if (swatch != null) {
      ((ImageInfo) thumbListener.adapter.items.get(thumbListener.position)).cachedData = swatch;
      thumbListener.holder.dimensionsView.setBackgroundColor(swatch.getRgb());
      thumbListener.holder.dimensionsView.setTextColor(swatch.getTitleTextColor());
    }
  }
}
