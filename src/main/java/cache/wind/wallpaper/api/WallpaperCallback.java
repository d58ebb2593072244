/*
 * Receives fetch outcomes on the main thread: onSuccess gets an ImageResult and onError gets a
 * message.
 */
package cache.wind.wallpaper.api;

public interface WallpaperCallback {

    void onSuccess(Object result);

    void onError(String message);
}
