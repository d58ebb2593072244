/*
 * Opens an HttpURLConnection for a URL; DefaultUrlConnectionFactory does so through the URL's own
 * openConnection.
 */
package cache.wind.wallpaper.glide;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

interface UrlConnectionFactory {
  HttpURLConnection openConnection(URL url) throws IOException;
}
