package cache.wind.wallpaper;

import android.animation.AnimatorListenerAdapter;

/**
 * Base of the detail screen's animation listeners: every event is a no-op until overridden.
 */
abstract class AnimatorEventAdapter extends AnimatorListenerAdapter {
}
