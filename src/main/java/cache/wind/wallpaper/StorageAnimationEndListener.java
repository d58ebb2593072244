/*
 * Calls completeStorageCheck on the detail activity when the refresh button's spin, started by
 * StorageCheckClickListener after its storage check, ends or is cancelled, before the adapter's
 * own handling.
 */
package cache.wind.wallpaper;

import android.animation.Animator;

class StorageAnimationEndListener extends AnimatorEventAdapter {

    final StorageCheckClickListener owner;

    StorageAnimationEndListener(final StorageCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.activity.completeStorageCheck();
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.completeStorageCheck();
        super.onAnimationEnd(animation);
    }
}
