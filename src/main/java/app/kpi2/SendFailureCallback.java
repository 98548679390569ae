/*
 * Reports a failed executor task to the SessionListener: the exception is logged under the Comlink
 * tag and passed on as a TestCodeException with code 0 and the exception's message.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.error.TestCodeException;

public final class SendFailureCallback implements CancellableExecutor.ErrorHandler {

    public final SessionListener listener;

    public SendFailureCallback(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(Exception e) {
        LogUtils.logWarning("ACME-EQ-COMLINK", " task execution failed for reason : " + e);
        TestCodeException d = new TestCodeException(0, e.getMessage());
        listener.onResult(d);
    }
}
