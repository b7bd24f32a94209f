package app.net;

public interface Cursor {

  int getProgress();

  /**
   * load receives an error and may itself throw an AppException.
   */
  void load(AppException error) throws AppException;

  int getTotal();

}
