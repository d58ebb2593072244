/*
 * Colours a cell's size label once Glide has loaded its image. It reuses the swatch cached on the
 * ImageInfo, or else starts an asynchronous palette generation that PaletteListener answers.
 */
package cache.wind.wallpaper.fragments;

import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.common.AndroidUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for one cell. It keeps the item and holder captured at bind time.
 */
class PaletteRequestListener implements RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>
{
    final ImageInfo item;
    final ImageViewHolder holder;

    PaletteRequestListener(ImageAdapter adapter, int position, ImageViewHolder holder)
    {
        // Captures the item at bind time, because the adapter's list and the holder's binding can
        // change before Glide calls back.
        this.item = (ImageInfo) adapter.items.get(position);
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource)
    {
        return onLoadFailed(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        return applyPalette(resource, model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean applyPalette(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        // Convert the drawable to a bitmap and generate a palette from it
        android.support.v7.graphics.Palette.Swatch swatch = item.swatch;
        // First load for this item: a palette of at most 16 colours is built from the drawable
        // converted by AndroidUtils.drawableToBitmap.
        if (swatch == null)
        {
            android.support.v7.graphics.Palette.from(AndroidUtils.drawableToBitmap(resource))
                .maximumColorCount(16)
                .generate(new PaletteListener(this));
        }
        else
        {
            // A cached swatch is applied at once, inside the Glide callback for this holder.
            holder.dimensionsText.setBackgroundColor(swatch.getRgb());
            holder.dimensionsText.setTextColor(swatch.getTitleTextColor());
        }
        // Returning false lets Glide go on and set the drawable on the target itself.
        return false;
    }

    public boolean onLoadFailed(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource)
    {
        // Also false, so Glide still shows the ic_error drawable set up in bindItem.
        return false;
    }
}
