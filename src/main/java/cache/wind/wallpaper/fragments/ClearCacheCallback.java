/*
 * Declares a public interface that has no methods or constants.
 */
package cache.wind.wallpaper.fragments;

public interface ClearCacheCallback
{
}
