/*
 * Handles a tap on the gallery's error image by showing the progress indicator and reloading page
 * 1 with skipCache false.
 */
package cache.wind.wallpaper.fragments;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener
{
    final GalleryFragment fragment;

    ErrorRetryClickListener(GalleryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.recyclerView.showProgress();
        fragment.loadPhotos(false);
    }
}
