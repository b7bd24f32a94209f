/*
 * Checks that RetryPolicy grows its timeout on each retry, rethrows the same error once the retry
 * limit is passed, and that a Result built from an error is not a success.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryPolicyTest {

	@Test
	public void timeoutGrowsOnEachRetryUntilTheLimit() throws AppException {
		RetryPolicy policy = new RetryPolicy(1000, 2, 0.5F);
		AppException error = new RequestException(new NetworkResponse(new byte[0]));
		policy.retry(error);
		policy.retry(error);
		// Each retry adds half the current timeout: 1000 becomes 1500 after the first retry and
		// 2250 after the second.
		assertEquals(2250, policy.getCurrentTimeout());
		try {
			// A third retry goes past the limit of 2, rethrows the very error it was given, and
			// still raises the retry count to 3.
			policy.retry(error);
			fail();
		}
		catch (AppException thrown) {
			assertSame(error, thrown);
		}
		assertEquals(3, policy.getCurrentRetryCount());
		assertFalse(Result.ofError(error).isSuccess());
	}
}
