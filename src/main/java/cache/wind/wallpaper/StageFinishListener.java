/*
 * Tells the detail activity that the staged exit is over by calling onStageFinished once the
 * bottom view's collapse animation ends.
 */
package cache.wind.wallpaper;

import android.animation.Animator;

class StageFinishListener extends AnimatorEventAdapter {

    final SecondStageAnimationListener owner;

    StageFinishListener(final SecondStageAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.activity.onStageFinished();
    }
}
