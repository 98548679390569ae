/*
 * Updates EvsaZaViewModel's countdownProgress every 100 ms with elapsed milliseconds. On finish it
 * fills the bar, sets the display text, disables input and passes "non" to applyInputText.
 */
package app.diagnostics;

import android.os.CountDownTimer;

public final class ProgressCountdownTimer extends CountDownTimer {
    public final EvsaZaViewModel owner;

    public ProgressCountdownTimer(EvsaZaViewModel evsaZaViewModel, long j) {
        super(j, 100L);
        this.owner = evsaZaViewModel;
    }

    @Override
    public final void onTick(long j) {
        EvsaZaViewModel evsaZaViewModel = this.owner;
        // Elapsed time is durationSeconds*1000 minus the time left, so 5 s with 3000 ms left gives
        // 2000. This reads correctly only if the constructor duration equals durationSeconds*1000.
        evsaZaViewModel.countdownProgress.setValue((int) ((evsaZaViewModel.durationSeconds * 1000) - j));
    }

    @Override
    public final void onFinish() {
        EvsaZaViewModel evsaZaViewModel = this.owner;
        // The full value is set here because the last tick can stop short of the whole duration.
        evsaZaViewModel.countdownProgress.setValue(evsaZaViewModel.durationSeconds * 1000);
        this.owner.setDisplayText("par_defaut");
        this.owner.userInputEvent.setValue(EvsaZaViewModel.UserInputEvent.DISABLE_USER_INPUT);
        this.owner.applyInputText("non");
    }
}
