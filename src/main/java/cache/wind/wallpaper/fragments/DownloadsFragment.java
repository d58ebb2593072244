/*
 * Shows the JPEG images of the app's album directory in a two-column grid and keeps that grid in
 * step with the directory. onCreate resolves the directory and starts a DirectoryWatcher.
 * onViewCreated finds the recycler view and launches LoadImagesTask, which later installs an
 * ImageAdapter through setAdapter. Until then getAdapter returns null, and WatchEventTask ignores
 * any event that arrives before the first scan finishes.
 */
package cache.wind.wallpaper.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cache.wind.wallpaper.R;
import cache.wind.wallpaper.common.AndroidUtils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.File;

public class DownloadsFragment extends BaseFragment
{
    /**
     * Static, so entries outlive any one fragment instance; ImageAdapter stores weak bitmap
     * references here keyed by the tapped item's position.
     */
    public static final SparseArray transitionBitmaps = new SparseArray(1);
    private DirectoryWatcher watcher;
    private SuperRecyclerView recyclerView;
    private ImageAdapter adapter;
    private File albumDir;


    final ImageAdapter getAdapter()
    {
        return adapter;
    }

    private void setupLayoutManager()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadLocalImages()
    {
        // The album directory is the only element of the array; listing, sorting and measuring run
        // in the task, not on the main thread.
        new LoadImagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{albumDir});
    }

    final File getAlbumDir()
    {
        return albumDir;
    }

    /**
     * Called from LoadImagesTask.showResults; recyclerView must already have been set by
     * onViewCreated.
     */
    void setAdapter(ImageAdapter adapter)
    {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_downloads, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        albumDir = AndroidUtils.getPicturesDirectory(getString(R.string.album_name));

        // Observe the album directory for changes.
        watcher = new DirectoryWatcher(albumDir.getPath(), this);
        // Watching starts here and stops in onDestroy(). The watcher holds this fragment only weakly.
        watcher.startWatching();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (view != null)
        {
            recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
            setupLayoutManager();
            loadLocalImages();
        }
    }

    @Override
    public void onDestroy()
    {
        watcher.stopWatching();
        super.onDestroy();
    }
}
