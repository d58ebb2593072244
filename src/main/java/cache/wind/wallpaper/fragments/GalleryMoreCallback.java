/*
 * Handles the result of a follow-on page request from GalleryFragment.loadMore. On success it
 * advances the page counter and appends the images to the existing adapter. On error page stays
 * unchanged, so the next scroll trigger asks for the same page again. Both paths stop the bottom
 * progress, turn swipe refresh back on and rebuild the menu, and both do nothing once the weakly
 * held activity is gone.
 */
package cache.wind.wallpaper.fragments;

import android.app.Activity;

import java.lang.ref.WeakReference;

import cache.wind.wallpaper.api.WallpaperCallback;
import cache.wind.wallpaper.api.model.ImageResult;

class GalleryMoreCallback implements WallpaperCallback
{
    final GalleryFragment fragment;
    final WeakReference activityRef;

    GalleryMoreCallback(GalleryFragment fragment, WeakReference activityRef)
    {
        this.fragment = fragment;
        this.activityRef = activityRef;
    }

    public void handleMoreResult(ImageResult result)
    {
        GalleryFragment.logMessage("onCallback -- result: " + result.toString());
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            fragment.page++;
            fragment.canShuffle = true;
            // Requires the adapter installed by GalleryCallback; appending keeps the earlier pages
            // in place.
            fragment.adapter.addItems(result.images);
            fragment.recyclerView.hideMoreProgress();
            fragment.recyclerView.setLoadingMore(fragment.adapter.getItemCount() > result.totalSize);
            fragment.recyclerView.getSwipeToRefresh().setEnabled(true);
            fragment.updateMenu();
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        handleMoreResult((ImageResult) result);
    }

    @Override
    public void onError(String message)
    {
        GalleryFragment.logMessage("onFailed -- message: " + message);
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            fragment.canShuffle = fragment.adapter.getItemCount() > 0;
            fragment.recyclerView.hideMoreProgress();
            fragment.recyclerView.setLoadingMore(false);
            fragment.recyclerView.getSwipeToRefresh().setEnabled(true);
            fragment.updateMenu();
        }
    }
}
