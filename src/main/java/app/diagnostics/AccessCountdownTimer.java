/*
 * Two-minute timer for EvsaZaViewModel. When 120000 ms elapse, it marks the first access as
 * expired and publishes RESULT_NO_ACCESS on diagnosticState.
 */
package app.diagnostics;

import android.os.CountDownTimer;

public final class AccessCountdownTimer extends CountDownTimer {
    public final EvsaZaViewModel owner;

    public AccessCountdownTimer(EvsaZaViewModel evsaZaViewModel) {
        // The interval equals the duration and onTick is empty, so only onFinish has any effect.
        super(120000L, 120000L);
        this.owner = evsaZaViewModel;
    }

    @Override
    public final void onFinish() {
        EvsaZaViewModel evsaZaViewModel = this.owner;
        evsaZaViewModel.firstAccessExpired = true;
        evsaZaViewModel.diagnosticState.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS);
    }

    @Override
    public final void onTick(long j) {
    }
}
