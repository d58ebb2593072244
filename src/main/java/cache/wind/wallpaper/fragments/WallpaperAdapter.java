/*
 * Shows ImageInfo items as thumbnail cards, each with a width x height label, and opens
 * DetailActivity for the card that is tapped. Binding resets the label colours and starts a Glide
 * load whose listener may recolour it. The bound position is stored as the view's tag, and onClick
 * reads it back to find the item. On a tap, the swatch colours are passed on. If a thumbnail
 * bitmap is shown, a weak reference to it goes into GalleryFragment.pendingBitmaps under that
 * position, and a shared-element transition named "cover" is started. Neither addItems nor
 * shuffleItems notifies the RecyclerView, so callers must do so.
 */
package cache.wind.wallpaper.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import cache.wind.wallpaper.DetailActivity;
import cache.wind.wallpaper.R;
import cache.wind.wallpaper.api.model.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> implements OnClickListener {

  private Activity activity;
  /**
   * Package-private so that ThumbnailLoadListener can read an item by position.
   */
  List items;

  public WallpaperAdapter(Activity activity, List items) {
    this.activity = activity;
    // Copied, so adding and shuffling never change the caller's list.
    this.items = new ArrayList<>(items);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void addItems(List items) {
    this.items.addAll(items);
  }

  public void shuffleItems() {
    // Seeding from nanoTime gives a different order on each call.
    long seed = System.nanoTime();
    Collections.shuffle(items, new Random(seed));
  }

  @Override
  public void onBindViewHolder(WallpaperViewHolder wallpaperViewHolder, int position) {
    wallpaperViewHolder.imageUrl = items.get(position).toString();
    wallpaperViewHolder.itemView.setOnClickListener(this);
    // Holds the position at bind time; if the list changes without a rebind, onClick opens
    // whatever item is now at that index.
    wallpaperViewHolder.itemView.setTag(position);
    wallpaperViewHolder.dimensionsView.setText(((ImageInfo) items.get(position)).width + " x " + ((ImageInfo) items.get(position)).height);
    // Holders are recycled, so the previous item's swatch colours must be cleared before the new
    // thumbnail loads.
    wallpaperViewHolder.dimensionsView.setBackgroundColor(Color.TRANSPARENT);
    wallpaperViewHolder.dimensionsView.setTextColor(ContextCompat.getColor(wallpaperViewHolder.dimensionsView.getContext(), R.color.primary_text_default_material_light));

    // SOURCE caches the downloaded original on disk. dontAnimate makes the view's drawable the
    // loaded bitmap drawable itself, which onClick reads back.
    Glide.with(wallpaperViewHolder.thumbView.getContext())
        .load(((ImageInfo) items.get(position)).thumbUrl)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .error(R.drawable.ic_error)
        .centerCrop()
        .dontAnimate()
        .listener(new ThumbnailLoadListener(this, position, wallpaperViewHolder))
        .into(wallpaperViewHolder.thumbView);
  }

  @Override
  public WallpaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item, viewGroup, false);
    return new WallpaperViewHolder(this, view);
  }

  @Override
  public void onClick(View view) {
    // The tag is an Integer, so toString yields its decimal digits.
    int position = Integer.parseInt(view.getTag().toString());
    ImageInfo imageInfo = (ImageInfo) items.get(position);
    Intent intent = new Intent(view.getContext(), DetailActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("selected_image", imageInfo);
    // The screen opens in any case: without a swatch or a loaded thumbnail in its default colours,
    // with no shared element, and with no held bitmap of an earlier tap at this position.
    ActivityOptionsCompat options = null;
    // Cleared first, so only a bitmap from this tap can be under this position.
    GalleryFragment.pendingBitmaps.remove(position);

    if (imageInfo.swatch != null) {
      intent.putExtra("swatch_title_text_color", imageInfo.swatch.getTitleTextColor());
      intent.putExtra("swatch_rgb", imageInfo.swatch.getRgb());

      ImageView thumbView = (ImageView) view.findViewById(R.id.thumb);

      // On API 21 and up, turns off transition grouping on the thumbnail's parent, so the whole
      // card is not treated as one transition unit.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (thumbView != null && thumbView.getParent() != null) {
          ((ViewGroup) thumbView.getParent()).setTransitionGroup(false);
        }
      }

      if (thumbView != null && thumbView.getDrawable() != null) {
        Bitmap bitmap = ((GlideBitmapDrawable) thumbView.getDrawable()).getBitmap();

        if (bitmap != null && !bitmap.isRecycled()) {
          // A weak reference, so the pending map does not keep the bitmap from being collected.
          GalleryFragment.pendingBitmaps.put(position, new WeakReference<>(bitmap));

          options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, thumbView, "cover"); //For shared view transition (cover is the name of shared view element)
        }
      }
    }
    // A null bundle starts the activity without a shared-element transition.
    ActivityCompat.startActivity(activity, intent, options == null ? null : options.toBundle());
  }
}
