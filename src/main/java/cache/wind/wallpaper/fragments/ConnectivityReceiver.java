/*
 * On each connectivity broadcast after registering, clicks the gallery's visible error view to
 * repeat its load if a network is now connected. errorView is tested for null before its
 * visibility is read.
 */
package cache.wind.wallpaper.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cache.wind.wallpaper.common.UrlFetcher;

/**
 * When connectivity comes back while the gallery shows its retry image, loads it again as the retry
 * does.
 */
class ConnectivityReceiver extends BroadcastReceiver
{
    final GalleryFragment fragment;

    ConnectivityReceiver(GalleryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The sticky broadcast delivered on registering reports no change.
        if (!isInitialStickyBroadcast() && UrlFetcher.isOnline(context) && fragment.errorView != null
            && fragment.errorView.getVisibility() == View.VISIBLE)
            fragment.errorView.performClick();
    }
}
