/*
 * Adds up the byte size of the given files and directory trees in runInBackground. While the task
 * is preparing, it shows the usage summary with a blank size on the fragment's auto-clear
 * preference; once the result arrives, it shows the formatted total there. The fragment is held
 * weakly, and both updates are skipped if it has been collected.
 */
package cache.wind.wallpaper.fragments;

import android.content.Context;

import cache.wind.wallpaper.R;
import cache.wind.wallpaper.common.WeakAsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

final class CacheSizeTask extends WeakAsyncTask {

  private WeakReference fragmentRef;

  public CacheSizeTask(Context context, SettingsFragment fragment) {
    super(context);

    fragmentRef = new WeakReference<>(fragment);
  }

  /**
   * A directory's size is the sum of its children, found recursively, and a plain file contributes
   * its length; a null file counts as 0.
   */
  private long sumSize(File file) {

    long size = 0;
    if (file != null) {
      if (file.isDirectory()) {
        for (String child : file.list()) {
          size += this.sumSize(new File(file, child));
        }
      } else {
        size = file.length();
      }
    }

    return size;
  }

  protected Long sumFileSizes(Context context, File... files) {
    long size = 0;

    for (File f : files) {
      if (f != null) {
        size += this.sumSize(f);
      }
    }

    return size;
  }

  @Override
  protected Object runInBackground(Object o, Object[] os) {
    return sumFileSizes((Context) o, (File[]) os);
  }

  protected void showCalculating(Context context) {
    SettingsFragment fragment = (SettingsFragment) fragmentRef.get();
    if (fragment != null) {
      // An empty string fills the size slot of the usage text, so the summary reads without a
      // number while calculating.
      fragment.getAutoClearPreference().setSummary(context.getString(R.string.pref_cache_usage, ""));
    }
  }

  protected void showResult(Context context, Long size) {
    String unitString;
    // The comparisons are strict and the divisors are 1024 and 1024000. So 1024 shows "1024
    // Bytes", 2048 shows "2.00 K", and 2048000 shows "2.00 M".
    if (size > 1024L) {
      if (size > 1024000L) {
        unitString = new DecimalFormat("#0.00").format((float) size / 1024000.0F) + " M";
      } else {
        unitString = new DecimalFormat("#0.00").format((float) size / 1024.0F) + " K";
      }
    } else {
      unitString = size + " Bytes";
    }

    SettingsFragment fragment = (SettingsFragment) fragmentRef.get();
    if (fragment != null) {
      fragment.getAutoClearPreference().setSummary(context.getString(R.string.pref_cache_usage, unitString));
    }
  }

  @Override
  protected void onPreparing(Object o) {
    showCalculating((Context) o);
  }

  @Override
  protected void onResult(Object o, Object o1) {
    showResult((Context) o, (Long) o1);
  }
}
