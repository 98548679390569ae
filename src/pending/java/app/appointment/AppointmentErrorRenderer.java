/*
 * Re-runs the renderError composable with the exception, dialog state, view model, activity, input
 * and error states, title and message captured from its first call, using the composer passed in.
 * The same MutableState objects are handed back each time, so values written to them in one pass
 * are read in the next.
 */
package app.appointment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import app.ui7.AppointmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppointmentErrorRenderer implements Function2 {
    public final Exception error;
    public final MutableState dialogState;
    public final AppointmentViewModel viewModel;
    public final FragmentActivity activity;
    public final MutableState inputState;
    public final MutableState errorState;
    public final String title;
    public final String message;
    public final int changed;

    public AppointmentErrorRenderer(Exception error, MutableState dialogState, AppointmentViewModel viewModel, FragmentActivity activity, MutableState inputState, MutableState errorState, String title, String message, int changed) {
        this.error = error;
        this.dialogState = dialogState;
        this.viewModel = viewModel;
        this.activity = activity;
        this.inputState = inputState;
        this.errorState = errorState;
        this.title = title;
        this.message = message;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        // The exception comes first in the call and the title and message come after the states,
        // an order that differs from the dialog renderer; OR-ing 1 sets the lowest bit of the
        // changed flags, which Compose reads as a forced recomposition.
        AppointmentScreenKt.renderError(this.error, this.dialogState, this.viewModel, this.activity, this.inputState, this.errorState, this.title, this.message, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
