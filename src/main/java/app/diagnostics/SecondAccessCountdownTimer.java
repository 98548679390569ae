/*
 * Two-minute timer that, on finishing, sets secondAccessExpired on the owner before publishing
 * RESULT_NO_ACCESS on its diagnosticState.
 */
package app.diagnostics;

import android.os.CountDownTimer;

public final class SecondAccessCountdownTimer extends CountDownTimer {
    public final EvsaZaViewModel owner;

    public SecondAccessCountdownTimer(EvsaZaViewModel evsaZaViewModel) {
        // The interval equals the 120000 ms duration and onTick does nothing, so only the finish
        // matters.
        super(120000L, 120000L);
        this.owner = evsaZaViewModel;
    }

    @Override
    public final void onFinish() {
        EvsaZaViewModel evsaZaViewModel = this.owner;
        evsaZaViewModel.secondAccessExpired = true;
        evsaZaViewModel.diagnosticState.setValue(EvsaZaViewModel.DiagnosticResult.RESULT_NO_ACCESS);
    }

    @Override
    public final void onTick(long j) {
    }
}
