package cache.wind.wallpaper.fragments;

import cache.wind.wallpaper.api.model.ImageInfo;

class PaletteListener
implements android.support.v7.c.k
{
    final PaletteRequestListener parent;

    PaletteListener(PaletteRequestListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void a(android.support.v7.c.e palette)
    {
        // Here's your generated palette
        android.support.v7.c.l swatch = palette.a();

        // Falls back through the palette's swatch getters in a fixed order. The first non-null
        // swatch wins.
        if (swatch == null)
            swatch = palette.c();

        if (swatch == null)
            swatch = palette.b();

        if (swatch == null)
            swatch = palette.d();

        if (swatch == null)
            swatch = palette.f();

        if (swatch == null)
            swatch = palette.e();

        // If every getter returns null, the label keeps its default colours and nothing is cached,
        // so the next bind computes the palette again.
        if (swatch != null)
        {
            // It's found a color in the palette!
            ((ImageInfo) parent.adapter.items.get(parent.position)).cachedData = swatch;
            parent.holder.dimensionsText.setBackgroundColor(swatch.a());
            parent.holder.dimensionsText.setTextColor(swatch.d());
        }
    }
}
