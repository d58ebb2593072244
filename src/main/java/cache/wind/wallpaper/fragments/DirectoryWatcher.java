/*
 * Relays file events in one directory to the main thread as WatchEventTask runs, and skips them
 * once the weakly held DownloadsFragment has been collected.
 */
package cache.wind.wallpaper.fragments;

import android.os.FileObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class DirectoryWatcher extends FileObserver
{
    private WeakReference fragmentRef;
    private Handler handler;

    public DirectoryWatcher(String path, DownloadsFragment fragment)
    {
        super(path);
        fragmentRef = new WeakReference(fragment);
        // onEvent runs on the observer's own thread, so this handler moves each event's work onto
        // the activity's main looper.
        handler = new Handler(fragment.getActivity().getMainLooper());
    }

    @Override
    public void onEvent(int event, String path)
    {
        DownloadsFragment fragment = (DownloadsFragment) fragmentRef.get();
        if (fragment != null)
            handler.post(new WatchEventTask(this, fragment, event, path));
    }
}
