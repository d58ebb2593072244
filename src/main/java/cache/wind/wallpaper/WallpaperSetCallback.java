package cache.wind.wallpaper;

import android.app.WallpaperManager;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.InputStream;

class WallpaperSetCallback implements FutureCallback<Response<InputStream>> {

    final DetailActivity activity;

    WallpaperSetCallback(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<InputStream> result) {
        boolean success = true;
        // Any error, error status (Ion hands on its body as the image), null result or null stream
        // calls stopDownload(true) and skips showResult.
        if (e == null && result != null && result.getResult() != null && result.getHeaders().code() < 400) {
            try {
                // Set wallpaper, mark image as saved
                final WallpaperManager manager = WallpaperManager.getInstance(activity);
                manager.setStream(result.getResult());
                activity.setSaved(true);
            } catch (Exception ex) {
                // A failed setStream still reaches showResult, with false, and the image is not
                // marked saved.
                success = false;
                DetailActivity.reportError(ex.toString());
            }
            activity.showResult(success);
        } else {
            activity.stopDownload(true);
        }
    }
}
