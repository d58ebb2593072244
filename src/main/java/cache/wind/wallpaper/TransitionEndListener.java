/*
 * Calls onTransitionFinished on the detail activity once a transition it is attached to ends,
 * after the adapter's own end handling.
 */
package cache.wind.wallpaper;

import android.transition.Transition;

class TransitionEndListener extends TransitionEventAdapter {

    final DetailActivity activity;

    TransitionEndListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        activity.onTransitionFinished();
    }
}
