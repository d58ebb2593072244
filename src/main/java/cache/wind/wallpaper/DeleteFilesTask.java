/*
 * Deletes files and whole directory trees in the background: runInBackground casts its arguments
 * and passes them to deleteFiles, which sends each non-null file through deleteRecursively.
 */
package cache.wind.wallpaper;

import android.content.Context;

import java.io.File;

import cache.wind.wallpaper.common.WeakAsyncTask;

final class DeleteFilesTask extends WeakAsyncTask {

    public DeleteFilesTask(Context context) {
        super(context);
    }

    private void deleteRecursively(final File f) {
        if (f != null) {
            if (f.isDirectory()) {
                for (final String s : f.list()) {
                    deleteRecursively(new File(f, s));
                }
            }

            // Runs after the loop, so a directory's contents go before the directory itself; the
            // boolean result is dropped, so a failed delete goes unreported.
            f.delete();
        }
    }

    @Override
    protected Object runInBackground(Object context, Object[] files) {
        return this.deleteFiles((Context) context, (File[]) files);
    }

    protected Void deleteFiles(Context context, File... files) {
        for (final File file : files) {
            if (file != null) {
                this.deleteRecursively(file);
            }
        }
        return null;
    }
}
