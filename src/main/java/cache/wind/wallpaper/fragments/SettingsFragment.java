/*
 * Builds the settings screen from R.xml.settings and runs cache work in background tasks. On
 * creation it starts CacheSizeTask over the internal and external cache directories. A click on
 * the clear-cache preference starts CacheClearTask over the same two directories. Both tasks
 * receive this fragment, and getAutoClearPreference and showCacheSize are package-visible for code
 * in this package.
 */
package cache.wind.wallpaper.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import cache.wind.wallpaper.R;

import com.jenzz.materialpreference.CheckBoxPreference;

import java.io.File;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener
{
    private CheckBoxPreference autoClearPreference;


    final CheckBoxPreference getAutoClearPreference()
    {
        return autoClearPreference;
    }

    final void showCacheSize(Context context)
    {
        // getExternalCacheDir can return null when external storage is unavailable, so the array
        // may hold a null entry.
        new CacheSizeTask(context, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{context.getCacheDir(), context.getExternalCacheDir()});
    }

    private void clearCache(Context context)
    {
        new CacheClearTask(context, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{context.getCacheDir(), context.getExternalCacheDir()});
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings);

        autoClearPreference = (CheckBoxPreference) findPreference(getString(R.string.pref_key_automatically_clear_cache));
        autoClearPreference.setOnPreferenceClickListener(this);

        com.jenzz.materialpreference.Preference clearCachePreference = (com.jenzz.materialpreference.Preference)
            findPreference(getString(R.string.pref_key_clear_cache));
        clearCachePreference.setOnPreferenceClickListener(this);

        showCacheSize(getActivity());
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        String key = preference.getKey();

        if (getString(R.string.pref_key_clear_cache).equals(key))
            clearCache(preference.getContext());

        // Returns false for every preference, including the auto-clear checkbox, whose clicks
        // reach this method but start no work here.
        return false;
    }
}
