package app.net;

public interface Cursor {

  int getCurrentRetryCount();

  /**
   * retry receives an error and may itself throw an AppException.
   */
  void retry(AppException error) throws AppException;

  int getCurrentTimeout();

}
