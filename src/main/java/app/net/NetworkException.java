package app.net;

/**
 * Carries no NetworkResponse, so its networkResponse field is always null.
 */
public class NetworkException extends AppException {

  public NetworkException() {
    super();
  }

}
