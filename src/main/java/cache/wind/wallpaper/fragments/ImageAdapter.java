/*
 * Backs the downloads grid with a mutable copy of a list of ImageInfo items, and opens
 * PhotoViewActivity when a cell is tapped. Each bind shows the image's pixel size, loads the file
 * through Glide without disk caching, and attaches a PaletteRequestListener that tints the size
 * label. addItem and removeItem change only the list, and WatchEventTask notifies the adapter
 * afterwards. On a tap the thumbnail bitmap goes into DownloadsFragment.transitionBitmaps under
 * the item's position before the shared-element launch.
 */
package cache.wind.wallpaper.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cache.wind.wallpaper.PhotoViewActivity;
import cache.wind.wallpaper.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cache.wind.wallpaper.api.model.ImageInfo;

public final class ImageAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    private Activity activity;
    /**
     * Package-visible so PaletteRequestListener can read the item at a bound position; raw type
     * whose elements are ImageInfo.
     */
    List items;

    public ImageAdapter(Activity activity, List items)
    {
        this.activity = activity;
        this.items = new ArrayList<ImageInfo>(items);
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Inserts at the front, matching the newest-first order of LoadImagesTask, and returns the new
     * item's index, 0.
     */
    public int addItem(ImageInfo item)
    {
        //noinspection unchecked
        items.add(0, item);
        return 0;
    }

    /**
     * Linear scan that skips null entries and compares each fullUrl with the given path; removes
     * the first match and returns its index, or -1 when none matches.
     */
    public int removeItem(String imagePath)
    {
        for (int i = 0, size = items.size(); i < size; i++)
            if (items.get(i) != null && ((ImageInfo) items.get(i)).fullUrl.equals(imagePath))
            {
                items.remove(items.get(i));
                return i;
            }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createImageViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public void bindItem(final ImageViewHolder holder, int position)
    {
        // Records which item this cell shows; PaletteListener compares it with the item's
        // toString() before colouring the label.
        holder.url = items.get(position).toString();
        holder.rootView.setOnClickListener(this);
        // The tag carries the item, so a click opens the image that the cell shows, also when an
        // add or remove has shifted the list before the cell is bound again.
        holder.rootView.setTag(items.get(position));

        holder.dimensionsText.setText(((ImageInfo) items.get(position)).width + " x " + ((ImageInfo) items.get(position)).height);

        // Resets to the default colours first, because a recycled holder may still carry the
        // previous item's swatch colours.
        holder.dimensionsText.setBackgroundColor(Color.TRANSPARENT);
        holder.dimensionsText.setTextColor(ContextCompat.getColor(holder.dimensionsText.getContext(), R.color.primary_text_default_material_light));
        com.bumptech.glide.Glide.with(holder.thumbnail.getContext())
            .load(((ImageInfo) items.get(position)).fullUrl)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).error(R.drawable.ic_error)
            .centerCrop().dontAnimate()
            .listener(new PaletteRequestListener(this, position, holder))
            .into(holder.thumbnail);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new ImageViewHolder(this, v);
    }

    @Override
    public void onClick(View v)
    {
        // The item is the one stored in the tag during binding; its position is looked up now.
        ImageInfo imageInfo = (ImageInfo) v.getTag();
        // indexOf uses ImageInfo equality and gives -1 if the item has left the list since the
        // cell was bound.
        int position = items.indexOf(imageInfo);

        Intent intent = new Intent(v.getContext(), PhotoViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("selected_image", imageInfo);

        final ImageView sharedImage = (ImageView) v.findViewById(R.id.thumb);
        if (sharedImage != null && sharedImage.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable)
        {
            com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable bitmapDrawable = (com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) sharedImage.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled())
            {
                // A weak reference keeps the map from holding the bitmap alive; the key is the
                // same position put in the intent extra.
                DownloadsFragment.transitionBitmaps.put(position, new WeakReference(bitmap));
                android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
                ActivityCompat.startActivity(activity, intent, options.toBundle());
            }
        }
    }
}
