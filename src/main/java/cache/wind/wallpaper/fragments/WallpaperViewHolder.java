/*
 * Holds the thumbnail and dimensions views of one list card, looked up once when the holder is
 * created so binding needs no further searches. It also carries the URL set at bind time and the
 * owning adapter.
 */
package cache.wind.wallpaper.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cache.wind.wallpaper.R;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {

  public final ImageView thumbView;
  public final TextView dimensionsView;
  public String imageUrl;
  final WallpaperAdapter adapter;
  /**
   * Hides RecyclerView.ViewHolder's own itemView field; both are set to the same view.
   */
  public final View itemView;

  public WallpaperViewHolder(WallpaperAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;
    thumbView = (ImageView) itemView.findViewById(R.id.thumb);
    dimensionsView = (TextView) itemView.findViewById(R.id.dimensionsTextView);
  }
}
