/*
 * Orders files newest first by last-modified time, for sorting the album listing in
 * LoadImagesTask.
 */
package cache.wind.wallpaper.fragments;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator
{
    final LoadImagesTask task;

    FileDateComparator(LoadImagesTask task)
    {
        this.task = task;
    }

    public int compareByDate(File lhs, File rhs)
    {
        // A file modified at 2000 against one at 1000 gives -1, so the newer file sorts first;
        // equal times give 0.
        return lhs.lastModified() > rhs.lastModified()
                ? -1 : (lhs.lastModified() < rhs.lastModified() ? 1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByDate((File) o1, (File) o2);
    }
}
