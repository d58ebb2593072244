/*
 * Loads one page of image metadata off the main thread and hands it to a WallpaperCallback through
 * the given Handler. WeakAsyncTask calls runInBackground, which checks the shared memory cache
 * before asking the DAO; onResult then posts a TaskResultRunnable. A failure posts a
 * TaskErrorRunnable straight from the background thread, so both callbacks run on the handler's
 * thread.
 */
package cache.wind.wallpaper.api;

import android.content.Context;
import android.os.Handler;

import cache.wind.wallpaper.api.model.ImageResult;
import cache.wind.wallpaper.common.ContextAsyncTask;

class ImageListTask extends ContextAsyncTask {

	final WallpaperApi api;
	final int page;
	final int perPage;
	final boolean useCache;
	final WallpaperCallback callback;
	final Handler handler;

	ImageListTask(WallpaperApi api, Context context, int page, int perPage, boolean useCache, WallpaperCallback callback,
				  Handler handler) {
		super(context);

		this.api = api;
		this.page = page;
		this.perPage = perPage;
		this.useCache = useCache;
		this.callback = callback;
		this.handler = handler;
	}

	protected ImageResult loadImages(Context context, Void... voids) {

		ImageResult result = null;

		// The key holds only the page and the page size. For example, page 2 with perPage 20 gives
		// getWallpaperList_2_20, so each page size is cached separately.
		String cacheKey = new StringBuilder()
				.append("getWallpaperList")
				.append("_")
				.append(page)
				.append("_")
				.append(perPage)
				.toString();

		// With useCache false the DAO is always called, but its result still replaces the cached
		// entry.
		if (useCache && api.memoryCache.hasValue(cacheKey)) {
			result = (ImageResult) api.memoryCache.get(cacheKey);
			WallpaperApi.logMessage("Use cache: " + result);
		} else {
			try {
				result = api.imageDao.getImages(context, page, perPage);
				api.memoryCache.store(cacheKey, result);
				WallpaperApi.logMessage("Put cache: " + result);
			} catch (RuntimeException ex) {
				String message = ex.getLocalizedMessage();
				WallpaperApi.logMessage(message);
				if (callback != null) {
					handler.post(new TaskErrorRunnable(this, message));
				}
			}
		}

		return result;
	}

	@Override
	protected Object runInBackground(Object target, Object[] params) {
		Context context = (Context) target;
		return loadImages(context, (Void[]) params);
	}

	/**
	 * Success is posted only when a callback exists and the load produced a result, because
	 * failures were already reported in loadImages.
	 */
	protected void deliverResult(Context context, ImageResult result) {

		if (callback != null) {
			if (result != null) {
				handler.post(new TaskResultRunnable(this, result));
			}
		}
	}

	@Override
	protected void onResult(Object target, Object result) {
		Context context = (Context) target;
		deliverResult(context, (ImageResult) result);
	}
}
