package cache.wind.wallpaper.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

import cache.wind.wallpaper.AppTestBase;
import cache.wind.wallpaper.MainActivity;

public class GalleryTest extends AppTestBase {

    @Test
    public void firstPageFillsTheGridWithPaletteColouredLabels() throws Exception {
        MainActivity activity = startMain();
        GalleryFragment gallery = page(activity, GalleryFragment.class);
        idleUntil("the first page", () -> count(gallery) == 50);
        idleUntil("coloured labels", () -> label(gallery, 0).getBackground() instanceof ColorDrawable
            && ((ColorDrawable) label(gallery, 0).getBackground()).getColor() != 0);
        assertEquals("100 x 60", label(gallery, 0).getText().toString());
        assertEquals("101 x 61", label(gallery, 1).getText().toString());
        int background = ((ColorDrawable) label(gallery, 0).getBackground()).getColor();
        assertTrue(Integer.toHexString(background), Math.abs(((background >> 16) & 0xFF) - 0xD3) < 24);
    }
}
