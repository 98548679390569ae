/*
 * Seven-minute (420000 ms) timer that publishes RESULT_NO_ACCESS on the owner's diagnosticState
 * when it finishes. Unlike the two-minute timers, it sets no expiry flag.
 */
package app.diagnostics;

import android.os.CountDownTimer;

public final class LongAccessCountdownTimer extends CountDownTimer {
    public final EvsaZaViewModel owner;

    public LongAccessCountdownTimer(EvsaZaViewModel evsaZaViewModel) {
        super(420000L, 420000L);
        this.owner = evsaZaViewModel;
    }

    @Override
    public final void onFinish() {
        this.owner.diagnosticState.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS);
    }

    @Override
    public final void onTick(long j) {
    }
}
