/*
 * Re-runs the renderPhoneInput composable with the dialog state, view model, activity, title,
 * message, input state and error state captured from its first call, using the composer passed in.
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

public final class AppointmentDialogRenderer implements Function2 {
    public final MutableState dialogState;
    public final AppointmentViewModel viewModel;
    public final FragmentActivity activity;
    public final String title;
    public final String message;
    public final MutableState inputState;
    public final MutableState errorState;
    public final int changed;

    public AppointmentDialogRenderer(MutableState dialogState, AppointmentViewModel viewModel, FragmentActivity activity, String title, String message, MutableState inputState, MutableState errorState, int changed) {
        this.dialogState = dialogState;
        this.viewModel = viewModel;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.inputState = inputState;
        this.errorState = errorState;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        // Arguments are passed in their captured order; OR-ing 1 sets the lowest bit of the
        // changed flags, which the Compose runtime reads as a forced recomposition, before the
        // value passes through updateChangedFlags.
        AppointmentScreenKt.renderPhoneInput(this.dialogState, this.viewModel, this.activity, this.title, this.message, this.inputState, this.errorState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
