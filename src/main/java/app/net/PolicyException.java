package app.net;

public class PolicyException extends AppException {

    /**
     * Either an ErrorInfo or a cause is handed straight to AppException.
     */
    public PolicyException(ErrorInfo error) { super(error); }

    public PolicyException(Throwable cause) {
        super(cause);
    }

}
