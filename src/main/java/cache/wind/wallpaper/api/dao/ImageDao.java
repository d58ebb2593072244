/*
 * Contract for loading one page of image metadata; WallpaperApi obtains its implementation through
 * DaoFactory.
 */
package cache.wind.wallpaper.api.dao;

import android.content.Context;

import cache.wind.wallpaper.api.model.ImageResult;

public interface ImageDao {

	ImageResult getImages(Context context, int page, int perPage);
}
