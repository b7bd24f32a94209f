/*
 * An exception that may carry the Volley NetworkResponse behind it. The no-argument and Throwable
 * forms leave networkResponse null.
 */
package app.net;

import com.android.volley.NetworkResponse;

public class AppException extends Exception {

  public final NetworkResponse networkResponse;

  public AppException() {
    this.networkResponse = null;
  }

  public AppException(final NetworkResponse networkResponse) {
    this.networkResponse = networkResponse;
  }

  public AppException(final Throwable reason) {
    super(reason);
    this.networkResponse = null;
  }

  void setTimestamp(final long currentTimeMillis) {
    this.timestamp = currentTimeMillis;
  }

  private long timestamp;

}
