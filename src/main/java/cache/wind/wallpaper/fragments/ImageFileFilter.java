/*
 * Accepts file names ending in .jpg in any letter case, so photo.JPG passes while photo.jpeg and
 * photo.png do not.
 */
package cache.wind.wallpaper.fragments;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter
{
    final LoadImagesTask task;

    ImageFileFilter(LoadImagesTask task)
    {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name)
    {
        return name.toLowerCase().endsWith(".jpg");
    }
}
