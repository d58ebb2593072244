/*
 * Glide calls loadData on a worker thread and cleanup afterwards, and may call cancel from another
 * thread, which is why the flag is volatile. The connection and the stream are kept in fields so
 * cleanup can close them after the data has been read.
 */
package cache.wind.wallpaper.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Fetches a GlideUrl's data over a connection opened by a UrlConnectionFactory.
 */
class GlideUrlFetcher implements DataFetcher<InputStream> {

  private final GlideUrl url;
  private final UrlConnectionFactory connectionFactory = new DefaultUrlConnectionFactory();
  private HttpURLConnection connection;
  private InputStream stream;
  private volatile boolean isCancelled;

  GlideUrlFetcher(GlideUrl url) {
    this.url = url;
  }

  @Override
  public InputStream loadData(Priority priority) throws Exception {
    connection = connectionFactory.openConnection(url.toURL());
    for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
      connection.addRequestProperty(header.getKey(), header.getValue());
    }
    // Connecting and reading each give up after 2.5 seconds, and caching is off so every load
    // reaches the server.
    connection.setConnectTimeout(2500);
    connection.setReadTimeout(2500);
    connection.setUseCaches(false);
    connection.connect();
    // If cancel is seen after connecting, the method returns null without reading the status;
    // cleanup still disconnects.
    if (isCancelled) {
      return null;
    }
    int status = connection.getResponseCode();
    // Integer division keeps only 2xx; 304 gives 3 and throws, as do 4xx and 5xx.
    if (status / 100 != 2) {
      throw new IOException("Request failed " + status + ": " + connection.getResponseMessage());
    }
    stream = connection.getInputStream();
    return stream;
  }

  @Override
  public void cleanup() {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // ignored
      }
    }
    if (connection != null) {
      connection.disconnect();
    }
  }

  @Override
  public String getId() {
    // Glide caches the result under this URL's cache key.
    return url.getCacheKey();
  }

  @Override
  public void cancel() {
    isCancelled = true;
  }
}
