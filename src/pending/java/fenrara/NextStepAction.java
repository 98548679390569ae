/*
 * Advances the setup flow to the route for the next step. On invocation it reads the Screen held
 * in the step state and does nothing if that Screen has no fallbackSerial. Otherwise it turns off
 * polling in the view model, then navigates, using either the view model's current Screen serial
 * or that fallbackSerial as the route string.
 */
package fenrara;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.n4_2;

import androidx.navigation.NavController;

import app.fenrara.Screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Action for progressing to the next step route. */
public final class NextStepAction implements Function0 {
    public final NavController navigator;
    public final MutableState stepState;
    public final ExtenderSetupViewModel viewModel;

    public NextStepAction(MutableState mutableState, NavController navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.stepState = mutableState;
        this.viewModel = extenderSetupViewModel;
        this.navigator = navController;
    }

    public final Object invoke() {
        // The step state must hold a Screen, or the cast throws; the route classes here keep it
        // current.
        String fallbackSerial = ((Screen) this.stepState.getValue()).fallbackSerial;
        if (fallbackSerial != null) {
            ExtenderSetupViewModel viewModel = this.viewModel;
            // Polling is turned off before navigating, whichever serial is chosen.
            viewModel.setShouldPoll(false);
            // A non-null fallbackSerial is still required when setup is finished. In that case the
            // route comes from the view model's current Screen serial, so a Screen with no
            // fallbackSerial never navigates.
            String effectiveSerial = viewModel.isSetupFinished ? ((Screen) ((n4_2) viewModel.screen).getValue()).serial : fallbackSerial;
            this.navigator.navigate(effectiveSerial);
        }
        return Unit.INSTANCE;
    }
}
