/*
 * Makes a click act like the Back key by calling the photo view activity's onBackPressed.
 */
package cache.wind.wallpaper;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PhotoViewActivity activity;

    BackClickListener(final PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
