package cache.wind.wallpaper.api.model;

import java.util.List;

/**
 * One page of results: images holds the ImageInfo objects the DAO parsed, and totalSize holds the
 * service's hit count across pages.
 */
public class ImageResult {
	public int totalSize;
	public List images;

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ImageResult{");
		sb.append("totalSize=").append(totalSize);
		sb.append(", images=").append(images);
		sb.append('}');
		return sb.toString();
	}
}
