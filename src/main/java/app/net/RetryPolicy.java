/*
 * Counts retry attempts and grows the timeout; each retry call adds an attempt, scales the timeout
 * by the backoff multiplier and rethrows the given error once the count passes maxRetries.
 */
package app.net;

import com.android.volley.DefaultRetryPolicy;

/**
 * Default retry policy for requests.
 */
public class RetryPolicy implements Cursor{

    private int attemptCount;
    private int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    public RetryPolicy() {
        this(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public RetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public void retry(AppException e) throws AppException {
        attemptCount++;
        // The timeout grows by compounding, before the limit check: from 1000 ms with multiplier
        // 1.0 it goes to 2000, then 4000, and with maxRetries 1 the second retry throws.
        timeoutMs += (timeoutMs * backoffMultiplier);
        if (!isRetryAllowed()) {
            throw e;
        }
    }

    @Override
    public int getCurrentRetryCount(){
        return attemptCount;
    }

    protected boolean isRetryAllowed() {
        return attemptCount <= maxRetries;
    }

}
