/*
 * Receives a generated colour palette for one grid cell, picks a swatch and paints that cell's
 * size label with it.
 */
package cache.wind.wallpaper.fragments;

class PaletteListener
implements android.support.v7.graphics.Palette.PaletteAsyncListener
{
    final PaletteRequestListener parent;

    PaletteListener(PaletteRequestListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette)
    {
        // Here's your generated palette
        android.support.v7.graphics.Palette.Swatch swatch = palette.getVibrantSwatch();

        // Fallback order is vibrant, light vibrant, dark vibrant, muted, light muted, dark muted;
        // the first non-null swatch is used.
        if (swatch == null)
            swatch = palette.getLightVibrantSwatch();

        if (swatch == null)
            swatch = palette.getDarkVibrantSwatch();

        if (swatch == null)
            swatch = palette.getMutedSwatch();

        if (swatch == null)
            swatch = palette.getLightMutedSwatch();

        if (swatch == null)
            swatch = palette.getDarkMutedSwatch();

        if (swatch != null)
        {
            // It's found a color in the palette! The label is coloured only while the cell still
            // shows this item.
            parent.item.swatch = swatch;
            if (parent.item.toString().equals(parent.holder.url))
            {
                parent.holder.dimensionsText.setBackgroundColor(swatch.getRgb());
                parent.holder.dimensionsText.setTextColor(swatch.getTitleTextColor());
            }
        }
    }
}
