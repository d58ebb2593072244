/*
 * Opens the detail screen as a gallery tap does and checks its colours, saving, wallpaper,
 * progress, cancel, failure and exit. Each test starts the main activity, waits on the grid,
 * clicks a cell, takes the intent that click would start and builds DetailActivity from it. Image
 * n's size and colour come from its index, so cell 1 opens as 101 x 61.
 */
package cache.wind.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.fragments.GalleryFragment;

public class DetailTest extends AppTestBase {

    /** Taps gallery cell `cell` once its palette is known, and starts the screen that the tap asks for. */
    private DetailActivity open(int cell) throws Exception {
        MainActivity main = startMain();
        GalleryFragment gallery = page(main, GalleryFragment.class);
        // Waiting for a label colour means the swatch exists, so the tap sends swatch extras
        // rather than the defaults.
        idleUntil("a coloured cell", () -> labelColour(gallery, cell) != 0);
        return tap(main, gallery, cell);
    }

    /** Taps gallery cell `cell` and starts the screen that the tap asks for. */
    private static DetailActivity tap(MainActivity main, GalleryFragment gallery, int cell) {
        grid(gallery).getRecyclerView().getChildAt(cell).performClick();
        // Robolectric records the started intent instead of launching it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static File saved(int image) {
        // This is where a save of image n is expected, e.g. Pictures/Wallpaper/img002.jpg for n =
        // 2.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            String.format("Wallpaper/img%03d.jpg", image));
    }

    @Test
    public void openShowsThePhotoInTheSwatchColours() throws Exception {
        DetailActivity detail = open(1);
        assertEquals("101 x 61", ((TextView) detail.findViewById(R.id.dimensionsTextView)).getText().toString());
        int rgb = ((ColorDrawable) detail.topView.getBackground()).getColor();
        // Image 1 is 0x388E3C, with green 0x8E and red 0x38. The palette and JPEG shift the exact
        // value, so the test only requires green above 0x60 and red below it.
        assertTrue(Integer.toHexString(rgb), ((rgb >> 8) & 0xFF) > 0x60 && ((rgb >> 16) & 0xFF) < 0x60);
        assertTrue(((ImageView) detail.findViewById(R.id.photo)).getDrawable() != null);
        // Both panels reach full height once the expand animations have run.
        idleUntil("the panels", () -> detail.topView.getScaleY() == 1 && detail.bottomView.getScaleY() == 1);
    }

    @Test
    public void aCellWithNoSwatchOpensInTheDefaultColours() throws Exception {
        // A white image's palette has no swatch
        server.folder = Files.createTempDirectory("white").toFile();
        // The server now serves only this folder, until the next startServer restores the shared
        // images.
        writeJpeg(new File(server.folder, "white.jpg"), 120, 90, 0xFFFFFF);
        MainActivity main = startMain();
        GalleryFragment gallery = page(main, GalleryFragment.class);
        // No label ever gets a colour here, so the loaded thumbnail is the signal to tap.
        idleUntil("the thumbnail", () -> thumbnailShown(gallery));
        DetailActivity detail = tap(main, gallery, 0);
        assertEquals("120 x 90", ((TextView) detail.findViewById(R.id.dimensionsTextView)).getText().toString());
        // Black is DetailActivity's default for swatch_rgb.
        assertEquals(Color.BLACK, ((ColorDrawable) detail.topView.getBackground()).getColor());
    }

    @Test
    public void saveWritesTheServedImageToTheAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetailActivity detail = open(2);
        detail.findViewById(R.id.saveButton).performClick();
        // The saved mark appears only after the file is written, so the bytes can be compared
        // then, and they must match the served file exactly.
        idleUntil("the saved mark", () -> detail.findViewById(R.id.savedTextView).getVisibility() == View.VISIBLE);
        assertArrayEquals(Files.readAllBytes(new File(images, "img002.jpg").toPath()), Files.readAllBytes(saved(2).toPath()));
        // Full progress, a "Done" toast and a cleared pendingLoad together mark a completed
        // delivery.
        assertEquals(100, detail.progressBar.getProgress());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertNull(detail.pendingLoad);
    }

    @Test
    public void progressFollowsTheBytesFromOnePercent() throws Exception {
        DetailActivity detail = open(0);
        // 5 of 1000 bytes is 0.5% yet must show 1, while 999 of 1000 must show 99, not 100.
        detail.progressListener.onProgress(5, 1000);
        assertEquals(1, detail.progressBar.getProgress());
        detail.progressListener.onProgress(999, 1000);
        assertEquals(99, detail.progressBar.getProgress());
    }

    @Test
    public void saveWithoutStorageTellsTheUserAndStartsNothing() throws Exception {
        // Storage is checked before any download starts, so pendingLoad stays null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DetailActivity detail = open(0);
        detail.findViewById(R.id.saveButton).performClick();
        assertNull(detail.pendingLoad);
        assertEquals(detail.getString(R.string.error_no_storage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperSetsTheServedImage() throws Exception {
        DetailActivity detail = open(3);
        detail.findViewById(R.id.wallpaperButton).performClick();
        idleUntil("the saved mark", () -> detail.findViewById(R.id.savedTextView).getVisibility() == View.VISIBLE);
        // Image 3 is 103 x 63 in 0xFBC02D, whose blue byte 0x2D is low. The wallpaper must keep
        // that size, and a pixel inside it must stay below 0x60 in blue.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(103, wallpaper.getWidth());
        assertEquals(63, wallpaper.getHeight());
        assertTrue(Integer.toHexString(wallpaper.getPixel(50, 30)), (wallpaper.getPixel(50, 30) & 0xFF) < 0x60);
    }

    @Test
    public void aSecondTapCancelsTheDownload() throws Exception {
        // Storage is mounted so that a delivery, if one were made, could write the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetailActivity detail = open(1);
        detail.refreshButton.performClick();
        assertTrue(detail.pendingLoad != null);
        // A second tap on the same button cancels the download, clearing pendingLoad and the
        // progress.
        detail.refreshButton.performClick();
        assertNull(detail.pendingLoad);
        assertEquals(0, detail.progressBar.getProgress());
        // The spin runs in real time, so the test sleeps before idling for it to end at 360
        // degrees. deliverDownload then finds nothing to deliver, and no file appears.
        Thread.sleep(600);
        idleUntil("the spin's end", () -> detail.refreshButton.getRotation() == 360);
        assertFalse(saved(1).exists());
    }

    @Test
    public void aFailedDownloadResetsAndTellsTheUser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetailActivity detail = open(0);
        // The new localhost URL names a file that is not among the images, so the save fails
        // during the download.
        detail.photo = new ImageInfo("x", null, "http://localhost:8089/images/missing.jpg", 1, 1);
        detail.findViewById(R.id.saveButton).performClick();
        idleUntil("the failure", () -> detail.pendingLoad == null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail.progressBar.getProgress());
        // After a failure the saved mark stays hidden.
        assertFalse(detail.findViewById(R.id.savedTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backRunsTheExitSequenceAndFinishes() throws Exception {
        DetailActivity detail = open(0);
        detail.onBackPressed();
        // Back only starts the button animations; finishing waits for the exit chain.
        assertFalse(detail.isFinishing());
        idleUntil("the exit", detail::isFinishing);
        // By then the exit has scaled the top panel's width and the bottom panel's height to 0.
        assertEquals(0, detail.topView.getScaleX(), 0);
        assertEquals(0, detail.bottomView.getScaleY(), 0);
    }
}
