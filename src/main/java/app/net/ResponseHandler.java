/*
 * Declares how a Volley request is resolved with a Result or rejected with an AppException.
 */
package app.net;

import com.android.volley.Request;

public interface ResponseHandler {

  void resolve(Request request, Result result);

  void reject(Request request, AppException error);

  void deliverWith(Request request, Result result, Runnable onDelivered);

}
