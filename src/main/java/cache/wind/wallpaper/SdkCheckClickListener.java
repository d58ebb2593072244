/*
 * Handles a tap on the refresh button according to the API level. On API 19 and up it triggers the
 * button's long click. Below that it either starts a download, with a spin that ends in
 * completeSdkCheck, or cancels the one already running.
 */
package cache.wind.wallpaper;

import android.os.Build;
import android.view.View;

import com.koushikdutta.ion.Ion;

class SdkCheckClickListener implements View.OnClickListener {

    final DetailActivity activity;

    SdkCheckClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and up, hand over to the long click handler
            activity.refreshButton.performLongClick();
        } else {
            // Start downloading or cancel download if in progress
            if (activity.pendingLoad == null) {
                // A non-null pendingLoad marks a load as running, so the next tap takes the
                // stopDownload(false) branch.
                activity.pendingLoad = Ion.with(activity).load(activity.photo.fullUrl)
                        .progressHandler(activity.progressListener).asInputStream();
                activity.startDownload();
                activity.refreshButton.animate().rotation(360.0f)
                        .setDuration(450)
                        .setListener(new SdkAnimationEndListener(this))
                        .start();
            } else {
                // Already downloading
                activity.stopDownload(false);
            }
        }
    }
}
