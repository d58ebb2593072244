/*
 * Scans album directories for JPEG files in runInBackground, newest first, and reads each image's
 * dimensions without decoding pixels. The resulting ImageInfo list reaches DownloadsFragment as a
 * new ImageAdapter. runInBackground and onResult, the overridden WeakAsyncTask hooks, cast their
 * arguments and forward to scanImages and showResults. The fragment is held weakly, so both steps
 * return without effect once it has been collected.
 */
package cache.wind.wallpaper.fragments;

import android.app.Activity;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.common.WeakAsyncTask;

final class LoadImagesTask extends WeakAsyncTask
{
    private WeakReference fragmentRef;

    public LoadImagesTask(DownloadsFragment fragment)
    {
        super(fragment.getActivity());
        fragmentRef = new WeakReference(fragment);
    }

    private void sortByDate(File[] files)
    {
        Arrays.sort(files, new FileDateComparator(this));
    }

    private File[] listImages(File file)
    {
        // listFiles returns null when the path cannot be listed or an I/O error occurs; scanImages
        // skips such directories.
        return file.listFiles(new ImageFileFilter(this));
    }

    @Override
    protected Object runInBackground(Object obj, Object[] params)
    {
        return scanImages((Activity) obj, (File[]) params);
    }

    protected List scanImages(Activity activity, File... albumDirs)
    {
        DownloadsFragment fragment = (DownloadsFragment) fragmentRef.get();
        // If the fragment is gone before the scan starts, returns null instead of an empty list,
        // and showResults treats that as nothing to show.
        if (fragment != null)
        {
            // Collect the album's JPEG images, most recently modified first
            List images = new ArrayList();
            for (File albumDir : albumDirs)
            {
                if (albumDir != null && albumDir.isDirectory())
                {
                    File[] files = listImages(albumDir);
                    if (files == null)
                        continue;
                    sortByDate(files);

                    for (File file : files)
                    {
                        if (file != null)
                        {
                            // inJustDecodeBounds fills outWidth and outHeight from the file
                            // without allocating the bitmap.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getPath(), options);

                            // The path is the third argument; removeItem later matches it against
                            // fullUrl when the file is deleted.
                            images.add(new ImageInfo(null, null,
                                    file.getPath(),
                                    options.outWidth, options.outHeight));
                        }
                    }
                }
            }
            return images;
        }
        else
            return null;
    }

    protected void showResults(Activity activity, List images)
    {
        DownloadsFragment fragment = (DownloadsFragment) fragmentRef.get();
        // A new adapter replaces any earlier one, so every scan rebuilds the grid from scratch.
        if (fragment != null && images != null)
        {
            ImageAdapter adapter = new ImageAdapter(activity, images);
            fragment.setAdapter(adapter);
        }
    }

    @Override
    protected void onResult(Object obj, Object result)
    {
        showResults((Activity) obj, (List) result);
    }
}
