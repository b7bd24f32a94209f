package app.net;

public interface RetryPolicyFactory {

    /**
     * A single abstract method, so a lambda or method reference can implement it.
     */
    ErrorInfo createPolicy(Cancellable data);

}
