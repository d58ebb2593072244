/*
 * Answers a swipe-to-refresh gesture by reloading the gallery from page 1 with skipCache false.
 */
package cache.wind.wallpaper.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final GalleryFragment fragment;

    RefreshListener(GalleryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadPhotos(false);
    }
}
