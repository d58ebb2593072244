/*
 * Applies one file event from DirectoryWatcher to the downloads grid on the main looper. A created
 * or moved-in .jpg file is measured from its header and inserted at the front of the adapter. A
 * deleted or moved-out file is removed by matching its full path against fullUrl. Other event
 * codes are ignored, and no event has any effect before LoadImagesTask has installed an adapter.
 */
package cache.wind.wallpaper.fragments;

import android.graphics.BitmapFactory;
import android.os.FileObserver;

import java.io.File;

import cache.wind.wallpaper.api.model.ImageInfo;

class WatchEventTask implements Runnable
{
    final DirectoryWatcher watcher;
    final DownloadsFragment fragment;
    final int event;
    final String fileName;

    WatchEventTask(DirectoryWatcher watcher, DownloadsFragment fragment, int event, String fileName)
    {
        this.watcher = watcher;
        this.fragment = fragment;
        this.event = event;
        this.fileName = fileName;
    }

    @Override
    public void run()
    {
        ImageAdapter adapter = fragment.getAdapter();
        File file = fragment.getAlbumDir();

        switch (event)
        {
            case FileObserver.CREATE:
            case FileObserver.MOVED_TO:
                // This suffix check matches ImageFileFilter, so the live list admits the same
                // files as the initial scan.
                if (adapter != null && fileName.toLowerCase().endsWith(".jpg"))
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(new File(file, fileName).getPath(), options);

                    adapter.addItem(new ImageInfo(null, null,
                        new File(file, fileName).getPath(),
                        options.outWidth, options.outHeight));
                    adapter.notifyDataSetChanged();
                }
                break;

            case FileObserver.DELETE:
            case FileObserver.MOVED_FROM:
                // There is no suffix check here; removeItem returns -1 and leaves the list
                // unchanged when the path is not listed.
                if (adapter != null)
                {
                    adapter.removeItem(new File(file, fileName).getPath());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
