/*
 * Offers a blocking HTTP GET that returns the whole body as a string, plus a check for a connected
 * active network.
 */
package cache.wind.wallpaper.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP GET of text, and the network state from the ConnectivityManager.
 */
public class UrlFetcher {

	/**
	 * Returns the body of a GET of url, sent with the given request headers (null for none). An
	 * error status throws an IOException carrying the status and the body.
	 */
	public static String fetch(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// The request is sent here. Any status of 400 or more, such as 404, is an error; a
			// lower status is read as the body.
			int status = connection.getResponseCode();
			if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
				// This is null when the server sent no error body, so the message then ends in ":
				// ".
				InputStream error = connection.getErrorStream();
				throw new IOException("HTTP " + status + ": " + (error == null ? "" : read(error)));
			}
			return read(connection.getInputStream());
		} finally {
			// Runs on every path, including the thrown error.
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// Reads 4 KB at a time until read returns -1 (or 0).
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// The body is always decoded as UTF-8, whatever charset the response names.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}
}
