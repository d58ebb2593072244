package cache.wind.wallpaper;

import android.view.View;

import com.koushikdutta.ion.Ion;

/**
 * Starts a download, or cancels the one in progress
 */
class DownloadClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DownloadClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Start downloading or cancel download if in progress
        if (activity.pendingLoad == null) {
            // A non-null pendingLoad marks a load in progress, so a second tap cancels instead of
            // starting another.
            activity.pendingLoad = Ion.with(activity).load(activity.photo.fullUrl).progressHandler(activity.progressListener).asInputStream();
            activity.startDownload();
            // A 450 ms full turn of the refresh button.
            activity.refreshButton.animate().rotation(360.0f).setDuration(450)
                    .setListener(new DownloadAnimationEndListener(this)).start();
        } else {
            // Already downloading
            activity.stopDownload(false);
        }
    }
}
