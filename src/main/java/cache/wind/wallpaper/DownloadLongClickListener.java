package cache.wind.wallpaper;

import android.view.View;

import com.koushikdutta.ion.Ion;

class DownloadLongClickListener implements View.OnLongClickListener {

    final DetailActivity activity;

    DownloadLongClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Start downloading or cancel download if in progress
        if (activity.pendingLoad == null) {
            // A non-null pendingLoad marks a load in progress; another long click cancels through
            // stopDownload(false).
            activity.pendingLoad = Ion.with(activity).load(activity.photo.fullUrl).progressHandler(activity.progressListener).asInputStream();
            activity.startDownload();
            activity.refreshButton.animate().rotation(360.0f).setDuration(450)
                    .setListener(new LongClickAnimationEndListener(this)).start();
        } else {
            // Already downloading
            activity.stopDownload(false);
        }
        // Returning true consumes the long click, so no click event follows it.
        return true;
    }
}
