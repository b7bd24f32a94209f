package app.league.request;

import loader.Loader;

public abstract class BaseRequest extends Loader
{
    /**
     * Builds a Loader with no name, parameters or callback of its own.
     */
    protected BaseRequest()
    {
        super(0, null, null, null, null);
    }
}
