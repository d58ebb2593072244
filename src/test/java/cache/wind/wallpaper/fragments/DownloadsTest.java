/*
 * Exercises the downloads page against real files in the public Pictures/Wallpaper folder. It
 * covers listing JPEGs newest first, live updates when files move in or out, opening the photo
 * viewer from a cell, and two races in which the list changes under a cell. Most checks poll with
 * idleUntil, because listing, decoding and palettes finish on later looper turns. The race tests
 * run WatchEventTask and PaletteListener directly, which forces an exact order of events instead
 * of waiting on the file observer.
 */
package cache.wind.wallpaper.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.support.v7.graphics.Palette;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import cache.wind.wallpaper.AppTestBase;
import cache.wind.wallpaper.MainActivity;
import cache.wind.wallpaper.PhotoViewActivity;
import cache.wind.wallpaper.R;
import cache.wind.wallpaper.api.model.ImageInfo;

public class DownloadsTest extends AppTestBase {

    /** The album folder, made if missing. */
    private static File album() {
        // Every test uses the same path. mkdirs just returns false when the folder already exists.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper");
        album.mkdirs();
        return album;
    }

    /**
     * For downloads, fullUrl holds the local file path, which the assertions compare with
     * File.getPath().
     */
    private static String path(DownloadsFragment downloads, int index) {
        return ((ImageInfo) downloads.getAdapter().items.get(index)).fullUrl;
    }

    /**
     * Pager item 1 is the downloads page.
     */
    private DownloadsFragment openPage(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        return page(activity, DownloadsFragment.class);
    }

    @Test
    public void listsTheAlbumsJpegsNewestFirstWithTheirSizes() throws Exception {
        File album = album();
        writeJpeg(new File(album, "old.jpg"), 120, 80, COLOURS[0]);
        writeJpeg(new File(album, "NEW.JPG"), 90, 160, COLOURS[2]);
        // Only JPEG names count, in either case: other.png is written, yet the expected count is
        // 2.
        writeJpeg(new File(album, "other.png"), 10, 10, COLOURS[1]);
        // Sets old.jpg's time to long before the files were written, so NEW.JPG must come first.
        new File(album, "old.jpg").setLastModified(1_000_000_000_000L);
        DownloadsFragment downloads = openPage(startMain());
        idleUntil("the album", () -> count(downloads) == 2);
        assertEquals(new File(album, "NEW.JPG").getPath(), path(downloads, 0));
        // Cell 1 is old.jpg, written with COLOURS[0]. Waiting for its label colour waits for the
        // later palette.
        idleUntil("coloured labels", () -> labelColour(downloads, 1) != 0);
        assertEquals("90 x 160", label(downloads, 0).getText().toString());
        assertEquals("120 x 80", label(downloads, 1).getText().toString());
        int red = labelColour(downloads, 1);
        // In the packed ARGB int the red byte must be above 0xA0 and the blue byte below 0x60. The
        // hex string is the failure message.
        assertTrue(Integer.toHexString(red), ((red >> 16) & 0xFF) > 0xA0 && (red & 0xFF) < 0x60);
    }

    @Test
    public void anEmptyAlbumShowsAnEmptyGrid() throws Exception {
        DownloadsFragment downloads = openPage(startMain());
        // Nothing is written, so waiting for 0 requires an empty list to be delivered, not merely
        // the absence of cells.
        idleUntil("the album", () -> count(downloads) == 0);
    }

    @Test
    public void filesMovedInAndOutOfTheAlbumAppearAndDisappear() throws Exception {
        File album = album();
        writeJpeg(new File(album, "first.jpg"), 120, 80, COLOURS[0]);
        DownloadsFragment downloads = openPage(startMain());
        idleUntil("the album", () -> count(downloads) == 1);
        // The file is written in another folder and moved in whole, so the album only ever sees a
        // finished file arrive.
        File made = new File(Files.createTempDirectory("made").toFile(), "second.jpg");
        writeJpeg(made, 70, 50, COLOURS[3]);
        Files.move(made.toPath(), new File(album, "second.jpg").toPath());
        idleUntil("the new file", () -> count(downloads) == 2);
        // The arrival is newest, so it sorts first, and its width of 70 is read from the file.
        assertEquals(new File(album, "second.jpg").getPath(), path(downloads, 0));
        assertEquals(70, ((ImageInfo) downloads.getAdapter().items.get(0)).width);
        assertTrue(new File(album, "first.jpg").delete());
        idleUntil("the deleted file gone", () -> count(downloads) == 1);
        assertEquals(new File(album, "second.jpg").getPath(), path(downloads, 0));
    }

    @Test
    public void tappingACellOpensThePhotoViewerAndBackReturns() throws Exception {
        File album = album();
        writeJpeg(new File(album, "photo.jpg"), 300, 200, COLOURS[4]);
        MainActivity main = startMain();
        DownloadsFragment downloads = openPage(main);
        idleUntil("the thumbnail", () -> thumbnailShown(downloads));
        grid(downloads).getRecyclerView().getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ImageView photo = (ImageView) viewer.findViewById(R.id.photo);
        // The photo must reach the file's full 300-pixel width.
        idleUntil("the photo", () -> photo.getDrawable() instanceof GlideBitmapDrawable
            && ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getWidth() >= 300);
        viewer.findViewById(R.id.backButton).performClick();
        // Back finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    /**
     * Races a tap against a list change. arrived.jpg is newer, so the event puts it at index 0 and
     * pushes shown.jpg to index 1 while the cell still shows shown.jpg.
     */
    @Test
    public void aCellTappedBeforeItIsBoundAgainAfterAFileArrivesOpensTheImageThatItShows() throws Exception {
        File album = album();
        writeJpeg(new File(album, "shown.jpg"), 300, 200, COLOURS[4]);
        MainActivity main = startMain();
        DownloadsFragment downloads = openPage(main);
        idleUntil("the thumbnail", () -> thumbnailShown(downloads));
        writeJpeg(new File(album, "arrived.jpg"), 70, 50, COLOURS[3]);
        // Running the task directly delivers a CREATE event at once, instead of waiting on the
        // file observer.
        new WatchEventTask(null, downloads, FileObserver.CREATE, "arrived.jpg").run();
        grid(downloads).getRecyclerView().getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tap must open what the cell displays, shown.jpg, at its new position 1, not whatever
        // now sits at the cell's old index.
        assertEquals(new File(album, "shown.jpg").getPath(), ((ImageInfo) intent.getSerializableExtra("selected_image")).fullUrl);
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void aPaletteThatEndsAfterAFileArrivesGoesToItsOwnImageAndCell() throws Exception {
        File album = album();
        writeJpeg(new File(album, "red.jpg"), 120, 80, COLOURS[0]);
        DownloadsFragment downloads = openPage(startMain());
        idleUntil("the cell", () -> grid(downloads).getRecyclerView().getChildCount() == 1);
        ImageAdapter adapter = downloads.getAdapter();
        ImageViewHolder holder = (ImageViewHolder) grid(downloads).getRecyclerView()
            .getChildViewHolder(grid(downloads).getRecyclerView().getChildAt(0));
        // Built as if red.jpg's load at index 0 had finished on this holder. Its palette is
        // delivered only below, after the list has changed.
        PaletteRequestListener pending = new PaletteRequestListener(adapter, 0, holder);
        // A file arrives and the cell shows it before red.jpg's palette is ready
        writeJpeg(new File(album, "green.jpg"), 70, 50, COLOURS[1]);
        new WatchEventTask(null, downloads, FileObserver.CREATE, "green.jpg").run();
        // Rebinding index 0 makes the same holder show green.jpg, the newer file.
        adapter.bindItem(holder, 0);
        Palette palette = paletteOf(COLOURS[0]);
        new PaletteListener(pending).onGenerated(palette);
        // red.jpg is now at index 1. The palette must go to that item, leave green.jpg's swatch
        // unset, and not recolour the cell that now shows green.jpg.
        assertNull(((ImageInfo) adapter.items.get(0)).swatch);
        assertSame(palette.getVibrantSwatch(), ((ImageInfo) adapter.items.get(1)).swatch);
        assertNotEquals(palette.getVibrantSwatch().getRgb(), labelColour(downloads, 0));
    }
}
