/*
 * A PolicyException subtype built only from a Throwable cause, which it passes upward.
 */
package app.net;

public class PolicyFailureException extends PolicyException {

    public PolicyFailureException(Throwable throwable) {
        super(throwable);
    }

}
