package cache.wind.wallpaper;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.InputStream;

import cache.wind.wallpaper.common.AndroidUtils;

class FileSaveCallback implements FutureCallback<Response<InputStream>> {

    final DetailActivity activity;

    FileSaveCallback(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<InputStream> result) {
        boolean success = true;
        // Any error, error status (Ion hands on its body as the image), null result or null stream
        // calls stopDownload(true) and skips showResult.
        if (e == null && result != null && result.getResult() != null && result.getHeaders().code() < 400) {
            try {
                // Parse out image name from URL
                final String url = activity.photo.fullUrl;
                // The name is everything after the last slash; with no slash, lastIndexOf gives -1
                // and the whole URL is used. Example: "a/b.png" becomes "b.png.jpg".
                String fileName = url.substring(url.lastIndexOf('/') + 1,
                        url.length());
                // Append .jpg extension if missing
                if (!fileName.endsWith(".jpg")) {
                    fileName += ".jpg";
                }
                final File mediaDir = AndroidUtils.getPicturesDirectory(activity
                        .getString(R.string.album_name));
                final File saveFile = new File(mediaDir, fileName);
                // An existing file is kept and then overwritten by copyStream.
                if (!saveFile.exists()) {
                    saveFile.createNewFile();
                }

                // Save file to disk, mark image as saved
                AndroidUtils.copyStream(result.getResult(), saveFile);
                activity.setSaved(true);
            } catch (Exception ex) {
                // A failure anywhere in naming, creating or copying still reaches showResult, with
                // false.
                success = false;
                DetailActivity.reportError(ex.toString());
            }
            activity.showResult(success);
        } else {
            activity.stopDownload(true);
        }
    }
}
