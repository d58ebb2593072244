package cache.wind.wallpaper;

import android.view.View;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;

import cache.wind.wallpaper.common.AndroidUtils;

/**
 * Starts downloading an image to save to storage, or cancels the download in progress
 */
class StorageCheckClickListener implements View.OnClickListener {

    final DetailActivity activity;

    StorageCheckClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Start downloading or cancel download if in progress
        if (activity.pendingLoad == null) {
            // Verify device has a place to save file to
            if (!AndroidUtils.isExternalStorageMounted()) {
                // Nothing starts and pendingLoad stays null, so the next tap checks storage again.
                Toast.makeText(activity, R.string.error_no_storage, Toast.LENGTH_SHORT).show();
            } else {
                // Set before startDownload so a second tap cancels instead of starting another
                // load.
                activity.pendingLoad = Ion.with(activity).load(activity.photo.fullUrl).progressHandler(activity.progressListener).asInputStream();
                activity.startDownload();
                // The spin ends in completeStorageCheck, whether it finishes or is cancelled.
                activity.refreshButton.animate().rotation(360.0f).setDuration(450)
                        .setListener(new StorageAnimationEndListener(this)).start();
            }
        } else {
            // Already downloading
            activity.stopDownload(false);
        }
    }
}
