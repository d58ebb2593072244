package cache.wind.wallpaper;

import android.view.View;

import com.a.b.s;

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
            // setDownloading(false).
            activity.pendingLoad = s.a(activity).b(activity.photo.url).b(activity.loadOptions).a();
            activity.startDownload();
            activity.refreshButton.animate().rotation(360.0f).setDuration(450)
                    .setListener(new LongClickAnimationEndListener(this)).start();
        } else {
            // Already downloading
            activity.setDownloading(false);
        }
        // Returning true consumes the long click, so no click event follows it.
        return true;
    }
}
