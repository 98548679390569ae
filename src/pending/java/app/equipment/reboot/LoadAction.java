/*
 * Depending on the int fixed at construction, either moves a RestartViewModel into IN_PROGRESS and
 * launches a RestartRequestJob, or returns the e field of a g_2 target. The target must have the
 * type its branch casts to, or invocation throws ClassCastException.
 */
package app.equipment.reboot;

import androidx.lifecycle.n1_2;

import app.restart.RestartRequestJob;
import app.restart.RestartStep;
import app.restart.RestartViewModel;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.zipline.call.g_2;

public final class LoadAction implements Function0 {
    public final int variant;
    public final Object target;

    public LoadAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 starts the restart; any other variant returns the held value
        switch (this.variant) {
            case 0:
                RestartViewModel restartViewModel = (RestartViewModel) this.target;
                // Dereferencing the view model here makes a null target fail with
                // NullPointerException before the step is touched.
                restartViewModel.getClass();
                // The step is set before the job is created and passed to CoroutineLauncher.c, so
                // it already reads IN_PROGRESS when that launch call is made.
                restartViewModel.setStep(RestartStep.IN_PROGRESS);
                CoroutineLauncher.c(n1_2.a(restartViewModel), null, null, new RestartRequestJob(restartViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                // This branch hands back the field's value itself rather than Unit.
                return ((g_2) this.target).e;
        }
    }
}
