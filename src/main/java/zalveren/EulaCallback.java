/*
 * Wraps another TestErrorListener for the accept-EULA call made by ZalveRenConnector. On cancel,
 * it first issues a VALLELIX START call on the primary core service with Boolean.FALSE as fallback
 * and discards the result, then forwards the cancel. On error, it can schedule the connector's
 * retry job, ignoring IllegalStateException, then forwards the error. The delegate is notified in
 * both cases.
 */
package zalveren;

import com.v3d.zalveren.external.exception.EQError;

import app.kpi2.CallbackRegistry;
import app.kpi2.CoreApiService;
import app.kpi2.SourceCallable;
import app.test.TestErrorListener;

public final class EulaCallback implements TestErrorListener {

    public final ZalveRenConnector owner;
    public final TestErrorListener delegate;
    public final boolean rescheduleOnError;

    public EulaCallback(ZalveRenConnector owner, TestErrorListener delegate, boolean rescheduleOnError) {
        this.owner = owner;
        this.delegate = delegate;
        this.rescheduleOnError = rescheduleOnError;
    }

    @Override
    public final void onCancelled() {
        CoreApiService apiService = CallbackRegistry.instance.serviceContainer.getPrimaryTask();
        Boolean value = (Boolean) apiService.callWithFallback("VALLELIX", "START", new SourceCallable(apiService), Boolean.FALSE);
        value.booleanValue();
        this.delegate.onCancelled();
    }

    @Override
    public final void onError(EQError error) {
        if (this.rescheduleOnError) {
            try {
                ZalveRenConnector.scheduleRetryJob(this.owner);
            } catch (IllegalStateException ignore) {
            }
        }
        this.delegate.onError(error);
    }
}
