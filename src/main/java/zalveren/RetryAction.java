package zalveren;

import com.v3d.zalveren.external.bootstrap.EQRetryService;
import com.v3d.zalveren.external.exception.EQError;

import app.test.TestErrorListener;

/**
 * Ends the retry service once the agreement is settled. After an error the service stays, and the
 * next network that comes up retries.
 */
public final class RetryAction implements TestErrorListener {

    public final EQRetryService service;

    public RetryAction(EQRetryService service) {
        this.service = service;
    }

    @Override
    public final void onCancelled() {
        service.stopSelf();
    }

    @Override
    public final void onError(EQError error) {
    }
}
