package cache.wind.wallpaper.fragments;

import android.support.v4.app.Fragment;

/**
 * Common base of the main screen's two pages.
 */
public abstract class BaseFragment extends Fragment
{
}
