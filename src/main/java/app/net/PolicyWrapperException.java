/*
 * An AppException subtype whose only constructor passes a Throwable to AppException.
 */
package app.net;

public class PolicyWrapperException extends AppException {

    public PolicyWrapperException(Throwable throwable) {
        super(throwable);
    }

}
