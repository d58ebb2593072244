/*
 * Posted on the main-looper handler when a fetch could not start, and reports a fixed network
 * message through onError.
 */
package cache.wind.wallpaper.api;

class NetworkErrorRunnable implements Runnable {
	final WallpaperApi api;
	final WallpaperCallback callback;

	NetworkErrorRunnable(WallpaperApi api, WallpaperCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onError("Network not available");
	}
}
