package app.net;

import com.android.volley.NetworkResponse;

/**
 * An AppException that may carry a NetworkResponse. The no-argument form leaves networkResponse
 * null.
 */
public class RequestException extends AppException {

  public RequestException(final NetworkResponse networkResponse) {
    super(networkResponse);
  }

  public RequestException() {
    super();
  }

}
