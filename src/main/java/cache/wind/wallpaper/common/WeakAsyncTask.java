/*
 * AsyncTask that holds its target only weakly, so a running task does not keep a Context alive.
 * Each lifecycle step reads the reference again and skips the subclass hook once the target has
 * been collected. In that case doInBackground returns null and onResult is never called.
 */
package cache.wind.wallpaper.common;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask extends AsyncTask {

	protected final WeakReference weakRef;
	
	public WeakAsyncTask(Object target) {
		weakRef = new WeakReference(target);
	}
	
	protected abstract Object runInBackground(Object target, Object... params);
	
	protected void onPreparing(Object target) {}
	
	protected void onResult(Object target, Object result) {}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		Object target = weakRef.get();
		if (target != null) {
			return runInBackground(target, params);
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Object target = weakRef.get();
		if (target != null) {
			onResult(target, result);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		Object target = weakRef.get();
		if (target != null) {
			onPreparing(target);
		}
	}
}
