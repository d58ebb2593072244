/*
 * Counts the exit animations that share this listener. On the second end or cancel, it shrinks the
 * top, button, progress and refresh views to zero over 300 ms, and each of those reports to the
 * activity's endListener.
 */
package cache.wind.wallpaper;

import android.animation.Animator;

import cache.wind.wallpaper.common.AndroidUtils;

/**
 * Once two exit animations have finished, shrinks the remaining detail views
 */
class ExitAnimationListener extends AnimatorEventAdapter {

    /**
     * Every animation this listener is attached to adds to this count, and nothing resets it, so
     * one instance handles a single exit.
     */
    private int count = 0;

    final DetailActivity activity;

    ExitAnimationListener(final DetailActivity activity) {
        this.activity = activity;
    }

    private void startExitAnimations() {
        // Wait for both animations to finish
        count++;
        // A cancel counts the same as an end, so a cancelled animation still lets the shrink
        // start; a third callback would start it again.
        if (count < 2) {
            return;
        }

        AndroidUtils.shrinkToZero(activity.topView).setDuration(300)
                .setListener(activity.endListener).start();
        AndroidUtils.shrinkToZero(activity.buttonView).setDuration(300)
                .setListener(activity.endListener).start();

        AndroidUtils.shrinkToZero(activity.progressBar).setDuration(300)
                .setListener(activity.endListener).start();
        AndroidUtils.shrinkToZero(activity.refreshButton).setDuration(300)
                .setListener(activity.endListener).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        startExitAnimations();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        startExitAnimations();
    }
}
