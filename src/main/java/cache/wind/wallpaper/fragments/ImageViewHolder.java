/*
 * Holds the views of one grid cell, looked up once from recycler_view_item when the holder is
 * created.
 */
package cache.wind.wallpaper.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cache.wind.wallpaper.R;

public class ImageViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Mutable: set on each bind to the item's string form, and read by PaletteListener to check
     * that the cell still shows that item.
     */
    public String url;
    public final View rootView;
    public final ImageView thumbnail;
    public final TextView dimensionsText;
    final ImageAdapter adapter;

    public ImageViewHolder(ImageAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        thumbnail = (ImageView) itemView.findViewById(R.id.thumb);
        dimensionsText = (TextView) itemView.findViewById(R.id.dimensionsTextView);
    }
}
