/*
 * Unbounded map from string key to cached result, shared by all tasks through WallpaperApi; a key
 * mapped to null counts as missing.
 */
package cache.wind.wallpaper.api;

import java.util.HashMap;

final class MemoryCache extends HashMap {

	public void store(String key, Object value) {
		put(key, value);
	}

	public boolean hasValue(String key) {
		return this.containsKey(key) && this.get(key) != null;
	}

}
