/*
 * Turns Ion download progress into a percentage on the detail screen's progress bar.
 */
package cache.wind.wallpaper;

import com.koushikdutta.ion.ProgressCallback;

class ProgressListener implements ProgressCallback {

    final DetailActivity activity;

    ProgressListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(final long downloaded, final long total) {
        int percent = (int) (downloaded * 100.0 / total);
        // Keeps the bar at least 1 while progress is reported: 5 of 1000 bytes gives 0, which is
        // shown as 1.
        if (percent < 1) {
            percent += 1;
        }
        activity.progressBar.setProgress(percent);
    }
}
