package app.net;

import com.android.volley.NetworkResponse;

/**
 * An AppException that may carry a NetworkResponse. The no-argument form leaves info null.
 */
public class RequestException extends AppException {

  public RequestException(final NetworkResponse info) {
    super(info);
  }

  public RequestException() {
    super();
  }

}
