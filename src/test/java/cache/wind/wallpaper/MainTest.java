/*
 * Drives MainActivity, SettingsActivity and AboutActivity under Robolectric. Drawer items are
 * fired by id. Each one either moves the pager or starts another activity, and the tests read that
 * activity back from the shadow's queue of started intents. The settings tests put files in the
 * app's internal and external cache folders. They then read the cache-size summary and tap
 * preference rows by position, polling with idleUntil because the size and the clearing finish
 * only on later looper turns. Leaving the app is simulated by finishing MainActivity and stepping
 * its controller through to destroy.
 */
package cache.wind.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainTest extends AppTestBase {

    /**
     * The drawer's menu lets a test fire an item with performIdentifierAction, as a tap would,
     * without opening the drawer.
     */
    private static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
    }

    /**
     * Takes the next recorded start from the shadow. If none is queued the result is null and
     * getComponent throws, so each call must match exactly one start.
     */
    private static String nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerShowsPagesSharesAndOpensSettingsAndAbout() throws Exception {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Pager item 1 is the Downloads page: the drawer must move the pager, and the title must
        // follow.
        drawer(activity).performIdentifierAction(R.id.nav_downloads, 0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Downloads", activity.getTitle().toString());
        // A page change made on the pager itself must also update the title and the drawer's
        // checked item.
        pager.setCurrentItem(0);
        assertEquals("Gallery", activity.getTitle().toString());
        assertTrue(drawer(activity).findItem(R.id.nav_gallery).isChecked());

        drawer(activity).performIdentifierAction(R.id.nav_share, 0);
        // Sharing starts a chooser, so the ACTION_SEND intent is read from the started intent's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(activity).performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity));
        drawer(activity).performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), nextStarted(activity));
        // Robolectric only records started intents and never launches them, so the About activity
        // is built here on its own.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
        assertEquals("Wallpaper 1.0", ((TextView) content.getChildAt(0)).getText().toString());
    }

    /**
     * Writes that many zero bytes, making parent folders first so that nested paths such as
     * a/b.bin can be created.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
    }

    private static PreferenceFragment settingsScreen(SettingsActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 1000 + 536 = 1536 bytes, which is 1.50 K at 1024 bytes a K, the summary awaited below.
        // The files are split between the internal and external caches, so the total counts both.
        write(new File(app.getCacheDir(), "a/b.bin"), 1000);
        write(new File(app.getExternalCacheDir(), "c.bin"), 536);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment screen = settingsScreen(settings);
        Preference size = screen.findPreference(settings.getString(R.string.pref_key_automatically_clear_cache));
        idleUntil("the size", () -> "Cache used: 1.50 K".equals(String.valueOf(size.getSummary())));
        // Position 1: clear cache
        screen.getPreferenceScreen().onItemClick(null, null, 1, 0);
        idleUntil("the cleared size", () -> "Cache used: 0 Bytes".equals(String.valueOf(size.getSummary())));
        // The whole folder a must be gone, not just the file inside it.
        assertFalse(new File(app.getCacheDir(), "a").exists());
        assertFalse(new File(app.getExternalCacheDir(), "c.bin").exists());
    }

    /**
     * Returns whether the file still exists after leaving. It polls up to 40 times at 25 ms (about
     * one second), running the main looper each time and stopping early once the file is gone,
     * since removal may finish after destroy returns.
     */
    private static boolean leaveMainWith(File cached) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Written after setup, so that only the leaving, not the starting, could remove it.
        write(cached, 10);
        main.get().finish();
        main.pause().stop().destroy();
        for (int i = 0; i < 40 && cached.exists(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        return cached.exists();
    }

    @Test
    public void leavingTheAppClearsTheCacheOnlyWhenTheSettingAsks() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "left.bin");
        // With the setting at its default the file survives. After row 0 is tapped, the same file
        // must go.
        assertTrue(leaveMainWith(cached));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Position 0: clear the cache on leaving
        settingsScreen(settings).getPreferenceScreen().onItemClick(null, null, 0, 0);
        assertFalse(leaveMainWith(cached));
    }
}
