/*
 * A package-private class with no fields or methods.
 */
package cache.wind.wallpaper.glide;

class UrlConnectionHolder {
}
