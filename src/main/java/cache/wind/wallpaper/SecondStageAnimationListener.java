/*
 * Counts end and cancel callbacks from the animations it is attached to. On the fourth, it
 * collapses the bottom view, and the end of that collapse reaches the activity through
 * StageFinishListener.
 */
package cache.wind.wallpaper;

import android.animation.Animator;

import cache.wind.wallpaper.common.AndroidUtils;

/**
 * Once four animations have finished, collapses the bottom view
 */
class SecondStageAnimationListener extends AnimatorEventAdapter {

    private int count = 0;

    final DetailActivity activity;

    SecondStageAnimationListener(final DetailActivity activity) {
        this.activity = activity;
    }

    private void advanceStage() {
        // Wait for all four animations to finish
        count++;
        if (count < 4) {
            return;
        }

        // Nothing resets count, so a fifth or later callback runs the collapse again.
        AndroidUtils.collapseVertically(activity.bottomView).setListener(new StageFinishListener(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        advanceStage();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        advanceStage();
    }
}
