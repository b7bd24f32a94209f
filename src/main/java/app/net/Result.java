/*
 * Holds one request outcome: either a value with its Volley listener, or an AppException. The
 * choice is made only through ofValue or ofError, because both constructors are private.
 */
package app.net;

import com.android.volley.Response;

public class Result {

  public final Object value;

  public final Response.Listener callback;

  public final AppException error;

  /**
   * This is the only mutable field. It starts false on each new Result.
   */
  public boolean handled = false;

  private Result(final AppException error) {
    this.value = null;
    this.callback = null;
    this.error = error;
  }

  private Result(final Object value, final Response.Listener callback) {
    this.value = value;
    this.callback = callback;
    this.error = null;
  }

  public static Result ofError(final AppException error) {
    return new Result(error);
  }

  public static Result ofValue(final Object value, final Response.Listener callback) {
    return new Result(value, callback);
  }

  /**
   * The test is only whether error is null, so ofValue with a null value still counts as success.
   */
  public boolean isSuccess() {
    return error == null;
  }

  public interface ValueListener {

    void onValue(Object value);

  }

  public interface ErrorListener {

    void onError(AppException error);

  }

}
