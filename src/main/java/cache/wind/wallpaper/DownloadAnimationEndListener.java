package cache.wind.wallpaper;

import android.animation.Animator;

/**
 * Hands the download to the album (deliverDownload(false)) when the spin ends or is cancelled,
 * before the adapter's own handling.
 */
class DownloadAnimationEndListener extends AnimatorEventAdapter {

    final DownloadClickListener owner;

    DownloadAnimationEndListener(final DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.activity.deliverDownload(false);
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.deliverDownload(false);
        super.onAnimationEnd(animation);
    }
}
