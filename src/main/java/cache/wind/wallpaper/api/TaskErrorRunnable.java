/*
 * Carries a failure message from the background thread to the task's callback, which runs on the
 * handler's thread.
 */
package cache.wind.wallpaper.api;

class TaskErrorRunnable implements Runnable {
	final ImageListTask task;
	final String message;

	TaskErrorRunnable(ImageListTask task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		task.callback.onError(message);
	}
}
