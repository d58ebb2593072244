/*
 * Sets up the toolbar, the navigation drawer and a ViewPager of two pages, where the order of
 * adding fixes each page's index. showPage keeps the pager, the checked drawer item and the title
 * on one index, so the drawer menu must list its items in page order. Share sends the app's share
 * text through a chooser. Leaving the app can clear both caches on a background thread.
 */
package cache.wind.wallpaper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.io.File;

import cache.wind.wallpaper.fragments.DownloadsFragment;
import cache.wind.wallpaper.fragments.GalleryFragment;

/**
 * Main screen: a drawer and two pages, the online gallery (0) and the downloads (1).
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout drawer;
    private NavigationView navigation;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // This must follow addDrawerListener; it sets the toolbar icon to match the drawer's
        // current open or closed state.
        toggle.syncState();

        navigation = (NavigationView) findViewById(R.id.navigation);
        navigation.setNavigationItemSelectedListener(new NavigationItemListener(this));

        // Pages are indexed in the order added: gallery is 0 and downloads is 1.
        final FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new GalleryFragment(), getString(R.string.nav_gallery));
        adapter.addFragment(new DownloadsFragment(), getString(R.string.nav_downloads));
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        // Brings the checked item and the title in line with whatever page the pager reports at
        // creation.
        showPage(pager.getCurrentItem());
    }

    /**
     * Shows the page and keeps the drawer's checked item and the title in step with it.
     */
    void showPage(int position) {
        pager.setCurrentItem(position);
        // A position past the last menu item throws here.
        navigation.getMenu().getItem(position).setChecked(true);
        setTitle(pager.getAdapter().getPageTitle(position));
    }

    void share() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        // The chooser appears every time, even when one app is the default for plain text.
        startActivity(Intent.createChooser(intent, getString(R.string.nav_share)));
    }

    @Override
    protected void onDestroy() {
        // Leaving the app empties the caches when the settings ask for it.
        if (isFinishing() && PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.pref_key_automatically_clear_cache), false)) {
            // isFinishing is false when the activity is rebuilt for a configuration change, so
            // only a real exit clears the caches, and the setting defaults to off. The application
            // context keeps the task from holding the finishing activity. The thread pool lets the
            // task run beside others instead of waiting on the serial executor.
            // getExternalCacheDir can return null when external storage is unavailable.
            new DeleteFilesTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new File[]{getCacheDir(), getExternalCacheDir()});
        }
        super.onDestroy();
    }
}
