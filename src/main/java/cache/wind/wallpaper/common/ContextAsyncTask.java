package cache.wind.wallpaper.common;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Async task holding a weak reference to a context; it is only executed when the network is available
 * @see WeakAsyncTask
 */
public abstract class ContextAsyncTask extends WeakAsyncTask {

	public ContextAsyncTask(Context context) {
		super(context);		
	}

	/**
	 * Returns null without starting when the context is gone or the network is unavailable.
	 * Callers test for null to report the failure.
	 */
	public final AsyncTask executeIfAvailable(Object... params) {
		
		Context context = (Context) weakRef.get();
		if (context != null && UrlFetcher.isNetworkAvailable(context)) {
			return super.execute(params);			
		}
		return null;
	}
}
