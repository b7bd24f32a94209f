/*
 * Outcome handler for a Loader: onResponse on success and onError on failure, with the 401 and
 * error-body hooks falling back to onError.
 */
package loader;

import org.json.JSONObject;

import exception.DataParseException;

/**
 * Receives the outcome of a Loader. Unauthorized and error responses count as errors unless a
 * subclass handles them.
 */
public abstract class LoaderCallback {

    /**
     * Throwing DataParseException makes the Loader call onError instead.
     */
    public abstract void onResponse(JSONObject jsonResponse) throws DataParseException;

    public abstract void onError();

    protected void onUnauthorized() {
        onError();
    }

    protected void onErrorResponse(JSONObject jsonResponse) {
        onError();
    }
}
