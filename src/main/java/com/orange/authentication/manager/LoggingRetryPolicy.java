package com.orange.authentication.manager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

/** Retry policy that logs each retry and never retries auth or server errors. */
public final class LoggingRetryPolicy extends DefaultRetryPolicy {
	/** @see DefaultRetryPolicy */
	public LoggingRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultFactor) {
		super(initialTimeoutMs, maxNumRetries, backoffMultFactor);
	}

	/** {@inheritDoc} */
	@Override
	public void retry(VolleyError error) throws VolleyError {
		// Auth and server failures skip the log and end the request at once, using up no retry
		// attempt and adding no timeout growth.
		if (error instanceof AuthFailureError || error instanceof ServerError) throw error;
		AuthenticationTracer.traceInfo(this, "retry on error " + error, null);
		super.retry(error);
	}
}
