/*
 * Opens a connection with the URL's own handler; a scheme that does not yield HttpURLConnection
 * fails the cast.
 */
package cache.wind.wallpaper.glide;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class DefaultUrlConnectionFactory implements UrlConnectionFactory {
  @Override
  public HttpURLConnection openConnection(URL url) throws IOException {
    return (HttpURLConnection) url.openConnection();
  }
}
