/*
 * Holds the launcher, request code and exception so the failure can be reported whenever run is
 * called, separately from where it was caught.
 */
package app.window;

import android.content.Intent;
import android.content.IntentSender;

/**
 * Delivers a failed {@link IntentSender} request as a result carrying the
 * {@link IntentSender.SendIntentException}.
 */
public final class IntentSenderFailureRunnable implements Runnable {
    public final AppointmentHostActivity.ResultLauncher launcher;
    public final int requestCode;
    public final IntentSender.SendIntentException exception;

    public IntentSenderFailureRunnable(AppointmentHostActivity.ResultLauncher launcher, int requestCode, IntentSender.SendIntentException e) {
        this.launcher = launcher;
        this.requestCode = requestCode;
        this.exception = e;
    }

    @Override
    public final void run() {
        // The action and extra use the androidx activity-result IntentSender contract keys, so the
        // result carries the exception under the extra that contract reads.
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception);
        // Result code 0 equals Activity.RESULT_CANCELED, so receivers see a cancelled request.
        this.launcher.dispatchResult(this.requestCode, 0, intent);
    }
}
