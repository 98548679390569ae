/*
 * Ends the given EQRetryJobService's job through jobFinished with its stored parameters.
 * onCancelled passes false for rescheduling and onError passes true, so only an error asks for the
 * job to run again.
 */
package zalveren;

import com.v3d.zalveren.external.bootstrap.EQRetryJobService;
import com.v3d.zalveren.external.exception.EQError;

import app.test.TestErrorListener;

public final class RetryJobCallback implements TestErrorListener {

    public final EQRetryJobService service;

    public RetryJobCallback(EQRetryJobService service) {
        this.service = service;
    }

    @Override
    public final void onCancelled() {
        EQRetryJobService service = this.service;
        service.jobFinished(service.mJobParameters, false);
    }

    @Override
    public final void onError(EQError error) {
        EQRetryJobService service = this.service;
        service.jobFinished(service.mJobParameters, true);
    }
}
