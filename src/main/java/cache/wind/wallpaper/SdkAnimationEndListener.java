/*
 * Calls completeSdkCheck on the detail activity when the refresh button's spin, started by
 * SdkCheckClickListener, ends or is cancelled, before the adapter's own handling.
 */
package cache.wind.wallpaper;

import android.animation.Animator;

class SdkAnimationEndListener extends AnimatorEventAdapter {

    final SdkCheckClickListener owner;

    SdkAnimationEndListener(final SdkCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.activity.completeSdkCheck();
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.completeSdkCheck();
        super.onAnimationEnd(animation);
    }
}
