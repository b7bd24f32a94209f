package app.net;

/**
 * Each method receives the request that an outcome belongs to, together with a Result or an error.
 */
public interface ResponseHandler {

  void resolve(Cancellable request, Result result);

  void reject(Cancellable request, AppException error);

  void deliverWith(Cancellable request, Result result, Runnable onDelivered);

}
