/*
 * Gives the app tests a shared local image server, generated JPEGs, and helpers that run the main
 * looper and read the gallery grid. The server and its 60 images are made once per process and
 * reused by every test. Before each test, the served folder and the API's memory cache are reset.
 * Cell helpers take a child index among the laid-out views, so they only see cells on screen.
 */
package cache.wind.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cache.wind.wallpaper.api.WallpaperApi;
import pixabay.PixabayServer;

/**
 * Starts the app as its launcher does, against the Pixabay stand-in of stubs/ on images made here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Saturated colours, so that each image's palette has a vibrant swatch. */
    protected static final int[] COLOURS = {0xD32F2F, 0x388E3C, 0x1976D2, 0xFBC02D, 0x7B1FA2, 0x0097A7};
    protected static PixabayServer server;
    protected static File images;

    @Before
    public void startServer() throws Exception {
        // The field is static, so the first test creates the server and later tests in the same
        // process reuse it and its port.
        if (server == null) {
            images = makeImages(60);
            server = new PixabayServer(images, PixabayServer.PORT);
        }
        // A test may point the server at another folder, such as one holding a single white image;
        // this restores the 60 images.
        server.folder = images;
        // The API's memory cache lives as long as the process: each test starts with none.
        Field cache = WallpaperApi.class.getDeclaredField("memoryCache");
        // The field is private. Without clearing it, a test could receive a list cached while
        // another test's folder was served.
        cache.setAccessible(true);
        ((Map) cache.get(WallpaperApi.getInstance())).clear();
    }

    /** Image i is (100 + i) x (60 + i) pixels of COLOURS[i % 6], named so that files sort by i. */
    protected static File makeImages(int count) throws Exception {
        // For count 60 the files are img000.jpg to img059.jpg; for example, img002.jpg is 102 x 62
        // in 0x1976D2.
        File dir = Files.createTempDirectory("images").toFile();
        for (int i = 0; i < count; i++) {
            writeJpeg(new File(dir, String.format("img%03d.jpg", i)), 100 + i, 60 + i, COLOURS[i % COLOURS.length]);
        }
        return dir;
    }

    protected static void writeJpeg(File file, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        // JPEG is lossy, so colours read back are only near rgb, which is why tests compare
        // ranges.
        ImageIO.write(image, "jpg", file);
    }

    /** The palette of an image all of colour rgb. */
    protected static Palette paletteOf(int rgb) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The OR sets full alpha, turning the 24-bit rgb into an opaque pixel.
        bitmap.eraseColor(0xFF000000 | rgb);
        return Palette.from(bitmap).generate();
    }

    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. Each round runs the main looper's queued
        // work, so results posted from background threads arrive.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more, so one met in the last round still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static MainActivity startMain() {
        // setup runs create, start and resume, then makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static SuperRecyclerView grid(Fragment page) {
        return (SuperRecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    protected static int count(Fragment page) {
        RecyclerView.Adapter adapter = grid(page).getAdapter();
        // -1 separates "no adapter yet" from an empty list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    protected static TextView label(Fragment page, int child) {
        return (TextView) grid(page).getRecyclerView().getChildAt(child).findViewById(R.id.dimensionsTextView);
    }

    /** Whether the first cell shows its loaded thumbnail. */
    protected static boolean thumbnailShown(Fragment page) {
        // Only Glide's loaded drawable counts, so a placeholder or an empty view fails the check.
        return grid(page).getRecyclerView().getChildCount() > 0
            && ((ImageView) grid(page).getRecyclerView().getChildAt(0).findViewById(R.id.thumb))
                .getDrawable() instanceof GlideBitmapDrawable;
    }

    /** The background colour of a shown cell's label, 0 while it has none or the cell isn't shown. */
    protected static int labelColour(Fragment page, int child) {
        return grid(page).getRecyclerView().getChildCount() > child
            && label(page, child).getBackground() instanceof ColorDrawable
            ? ((ColorDrawable) label(page, child).getBackground()).getColor() : 0;
    }
}
