/*
 * Lets a listener subclass override only the transition events it needs, because each of the five
 * callbacks here does nothing.
 */
package cache.wind.wallpaper;

import android.transition.Transition;

/**
 * Base of the detail screen's transition listeners: every event is a no-op until overridden.
 */
abstract class TransitionEventAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
