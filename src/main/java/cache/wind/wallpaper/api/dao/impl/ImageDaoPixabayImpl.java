/*
 * Fetches one page of image metadata as JSON and turns each hit into an ImageInfo. The request URL
 * comes from the native getApiUrl, so the static block loads the wallpaper library when the class
 * initialises. Every failure, including network and parse errors, leaves as a RuntimeException,
 * which ImageListTask catches.
 */
package cache.wind.wallpaper.api.dao.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cache.wind.wallpaper.api.dao.ImageDao;
import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.api.model.ImageResult;
import cache.wind.wallpaper.common.UrlFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageDaoPixabayImpl implements ImageDao {

	static {
		System.loadLibrary("wallpaper");
	}
	
	private static void logMessage(String msg) {
		// no-op
	}
	/**
	 * Parses only to test validity; getImages parses the response again.
	 */
	private boolean isJsonResponse(String response) {
		boolean valid = false;
		try {
			new JSONObject(response);
			valid = true;
		} catch (JSONException ex) {
			//no-op
		}
		return valid;
	}
	
	@Override
	public ImageResult getImages(Context context, int page, int perPage) {
		
		logMessage(new StringBuilder()
				.append("getImages -- context:")
				.append(context)
				.append(", page:")
				.append(page)
				.append(", perPage:")
				.append(perPage)
				.toString());
		
		List images = new ArrayList();
		ImageResult result = new ImageResult();
		result.images = images;
		
		try {	
			String url = getApiUrl(context, page, perPage);
			
			String response = UrlFetcher.fetch(url, null);
			
			// An empty or null response is not an error: the result keeps totalSize 0 and an empty
			// list.
			if (!TextUtils.isEmpty(response)) {
				if (isJsonResponse(response)) {
					JSONObject jsonResponse = new JSONObject(response);
					// totalHits counts all pages, so it can exceed the size of this page's list.
					result.totalSize = jsonResponse.getInt("totalHits");
					JSONArray arrayHits = jsonResponse.getJSONArray("hits");
					int count = arrayHits.length();
					if (count > 0) {

						// At or above DENSITY_HIGH the larger webformatURL becomes the thumbnail;
						// below it, previewURL is used.
						boolean highRes = context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;

						for (int i = 0; i < count; i++) {
							JSONObject jsonHit = arrayHits.getJSONObject(i);
							ImageInfo image = new ImageInfo(
									jsonHit.getString("id_hash"),
									jsonHit.getString(highRes ?
											"webformatURL"
											: "previewURL"
									),
									jsonHit.getString("imageURL"),
									jsonHit.getInt("imageWidth"),
									jsonHit.getInt("imageHeight")
							);
							images.add(image);
						}
					}
				} else {
					// Non-JSON text becomes the exception message, and the outer catch wraps it
					// again.
					throw new RuntimeException(response);
				}
			}

			logMessage(new StringBuilder()
					.append("getImages -- result:")
					.append(result)
					.toString());
			
			return result;
			
		} catch (Exception ex) {
			throw new RuntimeException(ex);
        }
	}
	
	private native String getApiUrl(Context context, int page, int perpage);
}
