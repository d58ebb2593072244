/*
 * Handles taps in the navigation drawer. It checks the tapped item and closes the drawer, then
 * switches the main activity's page, starts sharing, or opens the settings or about screen.
 */
package cache.wind.wallpaper;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * Navigation drawer callbacks.
 */
class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    NavigationItemListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        // close drawer when item is tapped
        activity.drawer.closeDrawers();
        // handle the selected item
        switch (menuItem.getItemId()) {
            case R.id.nav_gallery:
                // Gallery maps to page 0 and downloads to page 1, through the same showPage that
                // PageChangeListener calls when the user swipes.
                activity.showPage(0);
                break;
            case R.id.nav_downloads:
                activity.showPage(1);
                break;
            case R.id.nav_share:
                activity.share();
                break;
            case R.id.nav_settings:
                final Intent preferences = new Intent(activity, SettingsActivity.class);
                activity.startActivity(preferences);
                break;
            case R.id.nav_about:
                final Intent about = new Intent(activity, AboutActivity.class);
                activity.startActivity(about);
                break;
        }
        // Returns true for every id, unmatched ones included, so the tapped item is shown as
        // selected.
        return true;
    }
}
