package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in a method; SDK 35 has none,
 * so WallpaperManager would not load without this empty one.
 */
public final class WallpaperDescription {
}
