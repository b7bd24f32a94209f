package k0;

import com.google.android.gms.common.api.Status;

/**
 * An exception carrying the Status of a failed API call.
 */
public class b_2 extends Exception {

    /** The non-null API call result describing the exception. */
    protected final Status a;

    /** Creates an API exception for the given status. */
    public b_2(Status status) {
        // status must be non-null. A null getStatusMessage() leaves the message ending in ": ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.a = status;
    }

    /** Gives access to the result behind the exception. */
    public Status a() {
        return a;
    }

}
