package cache.wind.wallpaper;

import android.support.v4.view.du;

/**
 * ViewPager callbacks.
 */
class PageChangeListener extends du {

    final MainActivity activity;

    PageChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the position reported here straight to showPage.
     */
    @Override
    public void a(int position) {
        activity.showPage(position);
    }
}
