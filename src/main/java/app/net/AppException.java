package app.net;

import com.android.volley.NetworkResponse;

public class AppException extends Exception {

  /**
   * Null for the no-argument and Throwable constructors. The timestamp stays 0 until it is set.
   */
  public final NetworkResponse info;

  public AppException() {
    this.info = null;
  }

  public AppException(final NetworkResponse info) {
    this.info = info;
  }

  public AppException(final Throwable reason) {
    super(reason);
    this.info = null;
  }

  void setTimestamp(final long currentTimeMillis) {
    this.timestamp = currentTimeMillis;
  }

  private long timestamp;

}
