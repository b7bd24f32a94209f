/*
 * Abstract Loader subclass whose no-argument constructor passes GET and nulls for everything else.
 */
package app.league.request;

import com.android.volley.Request;

import loader.Loader;

public abstract class BaseRequest extends Loader
{
    protected BaseRequest()
    {
        super(Request.Method.GET, null, null, null, null);
    }
}
