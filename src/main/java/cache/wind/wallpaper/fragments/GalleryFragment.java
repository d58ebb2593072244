/*
 * Shows the remote wallpaper gallery as a paged two-column grid with pull-to-refresh,
 * scroll-triggered loading of further pages and a shuffle menu item. loadPhotos fetches page 1
 * through WallpaperApi with GalleryCallback, and loadMore fetches the next page with
 * GalleryMoreCallback. Both check connectivity first and turn off refresh and shuffle while a
 * request runs. The callbacks and listeners in this package read and write page, canShuffle,
 * errorView, recyclerView and adapter directly, and updateMenu makes onPrepareOptionsMenu apply
 * canShuffle.
 */
package cache.wind.wallpaper.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cache.wind.wallpaper.R;
import cache.wind.wallpaper.api.WallpaperApi;
import cache.wind.wallpaper.common.UrlFetcher;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.ref.WeakReference;

public class GalleryFragment extends BaseFragment
{
    public static final SparseArray pendingBitmaps = new SparseArray(1);
    /**
     * The last page loaded. loadMore requests page + 1 (after page 1 it asks for 2), and only
     * GalleryMoreCallback's success path advances it.
     */
    int page;
    /**
     * Controls whether the shuffle item is visible; it is false while a request is in flight and
     * when nothing has been loaded.
     */
    boolean canShuffle;
    ImageView errorView;
    SuperRecyclerView recyclerView;
    WallpaperAdapter adapter;

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);


    /**
     * Requests 50 items; the final true sits where loadPhotos passes its skipCache flag.
     */
    final void loadMore()
    {
        if (UrlFetcher.isOnline(getContext()))
        {
            canShuffle = false;
            recyclerView.getSwipeToRefresh().setEnabled(false);
            updateMenu();
            WeakReference activityRef = new WeakReference(getActivity());
            WallpaperApi.getInstance().fetchImages(getActivity(), page + 1, 50, new GalleryMoreCallback(this, activityRef), true);
        }
        else
        {
            // Offline: reads adapter.getItemCount(), so an adapter must already be set; shuffle
            // stays available only if items are shown.
            canShuffle = adapter.getItemCount() > 0;
            recyclerView.hideMoreProgress();
            recyclerView.setLoadingMore(false);
            updateMenu();
        }
    }

    /**
     * Does nothing when the fragment has no activity; otherwise invalidating the menu makes
     * onPrepareOptionsMenu run again and apply canShuffle.
     */
    final void updateMenu()
    {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null)
            activity.supportInvalidateOptionsMenu();
    }

    private void setupRecyclerView()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setupMoreListener(new LoadMoreListener(this), 1);

        recyclerView.getSwipeToRefresh().setColorSchemeColors(ContextCompat.getColor(getActivity(),
            R.color.color_primary));
        recyclerView.setRefreshListener(new RefreshListener(this));
    }

    /**
     * Resets to page 1 and replaces the list through GalleryCallback; skipCache is true from
     * onViewCreated and false from RefreshListener and ErrorRetryClickListener.
     */
    void loadPhotos(boolean skipCache)
    {
        if (UrlFetcher.isOnline(getContext()))
        {
            page = 1;
            canShuffle = false;
            errorView.setVisibility(View.GONE);
            // The full-screen progress appears only for the first load; a refresh keeps the
            // current list visible.
            if (adapter == null)
                recyclerView.showProgress();
            recyclerView.getSwipeToRefresh().setEnabled(false);
            recyclerView.setLoadingMore(true);
            updateMenu();
            WeakReference activityRef = new WeakReference(getActivity());
            WallpaperApi.getInstance().fetchImages(getActivity(), page, 50, new GalleryCallback(this, activityRef), skipCache);
        }
        else
        {
            // Offline with nothing loaded shows the tappable error image; offline with a list
            // keeps it and allows shuffling.
            if (adapter == null)
            {
                canShuffle = false;
                errorView.setVisibility(View.VISIBLE);
                recyclerView.hideRecycler();
            }
            else
                canShuffle = true;
            recyclerView.hideProgress();
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.getSwipeToRefresh().setEnabled(true);
            updateMenu();
        }
    }

    /**
     * The body is empty, so the callbacks' log calls have no output, though each caller still
     * builds its message string.
     */
    static void logMessage(String msg)
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy(), so the two must stay paired. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // Requires the gallery menu, which defines action_shuffle, to have been inflated by
        // onCreateOptionsMenu.
        menu.findItem(R.id.action_shuffle).setVisible(canShuffle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.gallery, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (view != null)
        {
            errorView = (ImageView) view.findViewById(R.id.errorImageView);
            recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
            setupRecyclerView();
            loadPhotos(true);
            errorView.setOnClickListener(new ErrorRetryClickListener(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_shuffle:
                // The shuffle item is visible only when canShuffle is true, which happens only
                // after an adapter exists.
                adapter.shuffleItems();
                adapter.notifyDataSetChanged();
                break;
        }
        // The superclass result is returned for every item, including shuffle.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }
}
