/*
 * Depending on the int fixed at construction, either makes the tracking call and starts a restart
 * for a RestartViewModel, or passes a RealWebSocket to RealWebSocket.b and returns its result. If
 * the target's runtime type does not match the chosen branch, the cast throws ClassCastException.
 */
package app.equipment.reboot;

import androidx.lifecycle.n1_2;

import analytics4.AnalyticsTracker;

import app.restart.RestartRequestJob;
import app.restart.RestartStep;
import app.restart.RestartViewModel;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

public final class RestartAction implements Function0 {
    public final int variant;
    public final Object target;

    public RestartAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 tracks and starts the restart; any other variant delegates to the web socket
        switch (this.variant) {
            case 0:
                RestartViewModel restartViewModel = (RestartViewModel) this.target;
                // The tracking call comes before getClass(), so it is made even when a null target
                // then fails with NullPointerException.
                AnalyticsTracker.h(496, "redemarrer", "redemarrer", "accueil_redemarrer", "redemarrer", null, null, null);
                restartViewModel.getClass();
                // The same order as LoadAction: the step becomes IN_PROGRESS before
                // RestartRequestJob is created and launched.
                restartViewModel.setStep(RestartStep.IN_PROGRESS);
                CoroutineLauncher.c(n1_2.a(restartViewModel), null, null, new RestartRequestJob(restartViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                return RealWebSocket.b((RealWebSocket) this.target);
        }
    }
}
