/*
 * Forwards each page the ViewPager settles on to the main activity's showPage, the same call the
 * drawer uses for gallery and downloads.
 */
package cache.wind.wallpaper;

import android.support.v4.view.ViewPager;

/**
 * ViewPager callbacks.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }
}
