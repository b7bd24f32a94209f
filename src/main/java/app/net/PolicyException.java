package app.net;

import com.android.volley.NetworkResponse;

public class PolicyException extends AppException {

    /**
     * Either an NetworkResponse or a cause is handed straight to AppException.
     */
    public PolicyException(NetworkResponse response) { super(response); }

    public PolicyException(Throwable cause) {
        super(cause);
    }

}
