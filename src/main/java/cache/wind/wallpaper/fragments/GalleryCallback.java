/*
 * Receives the result of the page-1 request made by GalleryFragment.loadPhotos and writes it
 * straight into the fragment's fields. On success it replaces the adapter with a new
 * WallpaperAdapter over the returned images and turns refresh and shuffle back on. On error it
 * shows the error view only when no adapter exists yet, so an earlier list stays visible. Both
 * paths do nothing once the weakly held activity is gone, and both end by rebuilding the options
 * menu.
 */
package cache.wind.wallpaper.fragments;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import cache.wind.wallpaper.api.WallpaperCallback;
import cache.wind.wallpaper.api.model.ImageResult;

class GalleryCallback implements WallpaperCallback
{
    final GalleryFragment fragment;
    final WeakReference activityRef;

    GalleryCallback(GalleryFragment fragment, WeakReference activityRef)
    {
        this.fragment = fragment;
        this.activityRef = activityRef;
    }

    public void handleResult(ImageResult result)
    {
        GalleryFragment.logMessage("onCallback -- result: " + result.toString());
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            fragment.canShuffle = true;
            // A refresh replaces the whole list instead of appending to it, so earlier pages are
            // dropped.
            fragment.adapter = new WallpaperAdapter(fragment.getActivity(), result.images);
            fragment.recyclerView.setAdapter(fragment.adapter);
            // Example: with 50 items and a totalSize of 200, 50 > 200 is false and false is
            // passed.
            fragment.recyclerView.setLoadingMore(fragment.adapter.getItemCount() > result.totalSize);
            fragment.recyclerView.getSwipeToRefresh().setRefreshing(false);
            fragment.recyclerView.getSwipeToRefresh().setEnabled(true);
            fragment.updateMenu();
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        handleResult((ImageResult) result);
    }

    @Override
    public void onError(String message)
    {
        GalleryFragment.logMessage("onFailed -- message: " + message);
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            if (fragment.adapter == null)
            {
                fragment.canShuffle = false;
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.recyclerView.hideRecycler();
            }
            else
                fragment.canShuffle = true;
            fragment.recyclerView.hideProgress();
            fragment.recyclerView.setLoadingMore(false);
            fragment.recyclerView.getSwipeToRefresh().setRefreshing(false);
            fragment.recyclerView.getSwipeToRefresh().setEnabled(true);
            fragment.updateMenu();
        }
    }
}
