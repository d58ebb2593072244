/*
 * Delivers a loaded ImageResult to the task's callback on the handler's thread; ImageListTask
 * posts it only for non-null results.
 */
package cache.wind.wallpaper.api;

import cache.wind.wallpaper.api.model.ImageResult;

class TaskResultRunnable implements Runnable {
	final ImageListTask task;
	final ImageResult result;

	TaskResultRunnable(ImageListTask task, ImageResult result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onSuccess(result);
	}
}
