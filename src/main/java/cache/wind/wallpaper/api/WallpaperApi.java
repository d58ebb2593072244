/*
 * Lazily created singleton that holds one DAO and one memory cache, so cached pages last across
 * calls. fetchImages starts an ImageListTask, and when the task cannot start it reports the error
 * itself on the main thread.
 */
package cache.wind.wallpaper.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import cache.wind.wallpaper.api.dao.DaoFactory;
import cache.wind.wallpaper.api.dao.ImageDao;

public class WallpaperApi {

    static void logMessage(String msg) {
    	//no-op
    }
	private static WallpaperApi instance;

	final ImageDao imageDao;
	final MemoryCache memoryCache;

	private WallpaperApi() {
		memoryCache = new MemoryCache();
		imageDao = (ImageDao) DaoFactory.getInstance().createDao(ImageDao.class);
	}

	public static WallpaperApi getInstance() {
		synchronized ("LOCK") {
			if (instance == null) {
				instance = new WallpaperApi();
			}
		}
		return instance;
	}

	/**
	 * The callback may be null; then results and errors are dropped.
	 */
	public void fetchImages(Context context, int page, int perPage, WallpaperCallback callback, boolean useCache) {

		Handler callbackHandler = new Handler(context.getMainLooper());

		ImageListTask task = new ImageListTask(this, context, page, perPage, useCache, callback, callbackHandler);
		AsyncTask taskExecution = task.executeIfAvailable(new Void[0]);

		// A null return means the context was already collected or the network was not available.
		if (taskExecution == null) {

			logMessage("Network not available");
			if (callback != null) {
				callbackHandler.post(new NetworkErrorRunnable(this, callback));
			}
		}
	}
}
