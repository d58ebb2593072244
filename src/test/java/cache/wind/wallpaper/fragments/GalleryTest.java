/*
 * Tests the gallery page against the local PixabayServer held by AppTestBase. It covers the first
 * page of 50, appending page 2 on scroll, stopping at the server's error for page 3, pull to
 * refresh, the shuffle item, and retry after a server failure or loss of connectivity. Requests
 * and palettes finish on later looper turns, so the tests poll with idleUntil. The palette race is
 * forced by building a ThumbnailLoadListener for one position and delivering its palette only
 * after the holder has been bound to another.
 */
package cache.wind.wallpaper.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import cache.wind.wallpaper.AppTestBase;
import cache.wind.wallpaper.MainActivity;
import cache.wind.wallpaper.R;
import cache.wind.wallpaper.api.model.ImageInfo;
import pixabay.PixabayServer;

public class GalleryTest extends AppTestBase {

    private GalleryFragment loadedGallery() throws Exception {
        GalleryFragment gallery = page(startMain(), GalleryFragment.class);
        idleUntil("the first page", () -> count(gallery) == 50);
        return gallery;
    }

    @Test
    public void firstPageFillsTheGridWithPaletteColouredLabels() throws Exception {
        GalleryFragment gallery = loadedGallery();
        idleUntil("coloured labels", () -> labelColour(gallery, 0) != 0);
        // Cells 0 and 1 are the first two served images in name order, each one pixel larger in
        // both sides than the one before.
        assertEquals("100 x 60", label(gallery, 0).getText().toString());
        assertEquals("101 x 61", label(gallery, 1).getText().toString());
        // Image 0 is red: its palette's swatch is red too
        int background = labelColour(gallery, 0);
        // The same red test as the downloads page: a high red byte and a low blue byte.
        assertTrue(Integer.toHexString(background), ((background >> 16) & 0xFF) > 0xA0 && (background & 0xFF) < 0x60);
    }

    @Test
    public void aPaletteThatEndsAfterItsCellIsBoundAgainColoursNoOtherLabel() throws Exception {
        GalleryFragment gallery = loadedGallery();
        WallpaperViewHolder holder = (WallpaperViewHolder) grid(gallery).getRecyclerView()
            .getChildViewHolder(grid(gallery).getRecyclerView().getChildAt(0));
        // Represents image 0's finished thumbnail load on this holder. Its palette is delivered
        // only after the holder shows image 1.
        ThumbnailLoadListener pending = new ThumbnailLoadListener(gallery.adapter, 0, holder);
        // Scrolling binds the cell to image 1 before image 0's palette is ready
        gallery.adapter.onBindViewHolder(holder, 1);
        Palette palette = paletteOf(COLOURS[0]);
        new ThumbnailPaletteListener(pending).onGenerated(palette);
        // The swatch must still land on item 0, while the label now showing image 1 keeps a
        // different colour.
        assertNotEquals(palette.getVibrantSwatch().getRgb(), labelColour(gallery, 0));
        assertSame(palette.getVibrantSwatch(), ((ImageInfo) gallery.adapter.items.get(0)).swatch);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilThePastLast() throws Exception {
        GalleryFragment gallery = loadedGallery();
        // Reaching the last cell, 49, asks for more. page becomes 2 once those 10 items arrive.
        grid(gallery).getRecyclerView().scrollToPosition(49);
        idleUntil("page 2", () -> count(gallery) == 60);
        assertEquals(2, gallery.page);
        // 159 x 119 is (100 + 59) x (60 + 59), the 60th image in the same progression.
        assertEquals("159 x 119", ((ImageInfo) gallery.adapter.items.get(59)).width
            + " x " + ((ImageInfo) gallery.adapter.items.get(59)).height);
        // Page 3 is past the last: the stand-in answers an error, the cells stay
        grid(gallery).getRecyclerView().scrollToPosition(59);
        // The server answers page 3 with status 400. The load then ends with no items added:
        // loading stops, shuffling stays allowed, and page stays at 2.
        idleUntil("the failed page 3", () -> !grid(gallery).isLoadingMore() && gallery.canShuffle);
        assertEquals(60, count(gallery));
        assertEquals(2, gallery.page);
    }

    @Test
    public void pullToRefreshLoadsPageOneAnewBypassingTheCache() throws Exception {
        GalleryFragment gallery = loadedGallery();
        // Serving only 3 images shows whether the refresh really asks the server again, since a
        // cached answer would keep 50.
        server.folder = makeImages(3);
        // SwipeRefreshLayout offers no public way to fire its listener. Reflection reads the
        // private mListener field and calls onRefresh, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid(gallery).getSwipeToRefresh())).onRefresh();
        idleUntil("the new first page", () -> count(gallery) == 3);
        assertEquals(1, gallery.page);
    }

    @Test
    public void shuffleShowsOnceAPageHasLoadedAndReordersTheCells() throws Exception {
        MainActivity activity = startMain();
        GalleryFragment gallery = page(activity, GalleryFragment.class);
        idleUntil("the first page", () -> count(gallery) == 50);
        idleUntil("the shuffle item", () -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
            .findItem(R.id.action_shuffle).isVisible());
        List before = new ArrayList(gallery.adapter.items);
        shadowOf(activity).clickMenuItem(R.id.action_shuffle);
        // The order must change while every old item remains.
        assertNotEquals(before, gallery.adapter.items);
        assertTrue(gallery.adapter.items.containsAll(before));
    }

    @Test
    public void failingServerShowsTheRetryImageAndTappingItLoadsAgain() throws Exception {
        // With the server stopped, the first request fails. count -1 then means no list at all was
        // shown.
        server.stop();
        GalleryFragment gallery = page(startMain(), GalleryFragment.class);
        idleUntil("the retry image", () -> gallery.errorView.getVisibility() == View.VISIBLE);
        assertEquals(-1, count(gallery));
        // A new server on the same port is at the address the app requests, so the retry can
        // succeed.
        server = new PixabayServer(images, PixabayServer.PORT);
        gallery.errorView.performClick();
        idleUntil("the first page", () -> count(gallery) == 50);
        assertEquals(View.GONE, gallery.errorView.getVisibility());
    }

    @Test
    public void offlineShowsTheRetryImageAndReturningConnectivityLoadsByItself() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment
            .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is how Robolectric reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = startMain();
        GalleryFragment gallery = page(activity, GalleryFragment.class);
        idleUntil("the retry image", () -> gallery.errorView.getVisibility() == View.VISIBLE);
        // Still offline: a tap changes nothing
        gallery.errorView.performClick();
        assertEquals(View.VISIBLE, gallery.errorView.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After Wi-Fi is set as connected, this broadcast must make the page reload without a tap.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil("the first page", () -> count(gallery) == 50);
        assertEquals(View.GONE, gallery.errorView.getVisibility());
    }
}
