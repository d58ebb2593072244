/*
 * Puts a SettingsFragment into the window's content view.
 */
package cache.wind.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cache.wind.wallpaper.fragments.SettingsFragment;

/**
 * Hosts the settings screen.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
