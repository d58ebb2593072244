/*
 * Deletes the given files and directories, each tree depth-first, in runInBackground, then in
 * onResult asks the settings fragment to show the cache size again. The fragment is held through a
 * weak reference, so if it has been collected by the time the result arrives, the refresh is
 * skipped.
 */
package cache.wind.wallpaper.fragments;

import android.content.Context;

import cache.wind.wallpaper.common.WeakAsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;

final class CacheClearTask extends WeakAsyncTask {

  private WeakReference fragmentRef;

  public CacheClearTask(Context context, SettingsFragment fragment) {
    super(context);

    fragmentRef = new WeakReference<>(fragment);
  }

  /**
   * Deletes children before their parent, because File.delete removes a directory only when it is
   * empty; a null file is ignored.
   */
  private void deleteRecursive(File file) {
    if (file != null) {
      if (file.isDirectory()) {
        for (String child : file.list()) {
          this.deleteRecursive(new File(file, child));
        }
      }

      // The boolean result of delete is ignored, so a file that cannot be removed is silently left
      // in place.
      file.delete();
    }

  }

  @Override
  protected Object runInBackground(Object o, Object[] os) {
    // The first argument is the Context; the varargs array must really be a File[] at runtime, or
    // this cast throws ClassCastException.
    return deleteFiles((Context) o, (File[]) os);
  }

  protected Void deleteFiles(Context context, File... files) {
    for (File f : files) {
      if (f != null) {
        this.deleteRecursive(f);
      }
    }

    return null;
  }

  protected void notifyCleared(Context context, Void result) {
    SettingsFragment fragment = (SettingsFragment) fragmentRef.get();
    if (fragment != null) {
      fragment.showCacheSize(context);
    }
  }

  @Override
  protected void onResult(Object o, Object o1) {
    notifyCleared((Context) o, (Void) o1);
  }
}
