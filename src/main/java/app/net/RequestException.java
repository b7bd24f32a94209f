package app.net;

/**
 * An AppException that may carry ErrorInfo. The no-argument form leaves info null.
 */
public class RequestException extends AppException {

  public RequestException(final ErrorInfo info) {
    super(info);
  }

  public RequestException() {
    super();
  }

}
