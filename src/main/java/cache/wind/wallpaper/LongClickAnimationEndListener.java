package cache.wind.wallpaper;

import android.animation.Animator;

/**
 * Passes true to deliverDownload, which hands the download to the wallpaper, when the spin ends or
 * is cancelled, before the adapter's own handling.
 */
class LongClickAnimationEndListener extends AnimatorEventAdapter {

    final DownloadLongClickListener owner;

    LongClickAnimationEndListener(final DownloadLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.activity.deliverDownload(true);
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.deliverDownload(true);
        super.onAnimationEnd(animation);
    }
}
