/*
 * Declares a single method that turns a Volley Request into a NetworkResponse.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

public interface RetryPolicyFactory {

    NetworkResponse createPolicy(Request data);

}
