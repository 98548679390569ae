/*
 * Re-runs the renderResourceState composable with the API result, activity, view model, title and
 * message captured from its first call, using the composer passed in. It takes a composer and an
 * int, the shape Compose uses to restart a composable scope, so the stored result is drawn again
 * as it was captured.
 */
package app.appointment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import app.appointment.model.ApiResult2;
import app.ui7.AppointmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppointmentListRenderer implements Function2 {
    public final ApiResult2 result;
    public final FragmentActivity activity;
    public final AppointmentViewModel viewModel;
    public final String title;
    public final String message;
    public final int changed;

    public AppointmentListRenderer(ApiResult2 result, FragmentActivity activity, AppointmentViewModel viewModel, String title, String message, int changed) {
        this.result = result;
        this.activity = activity;
        this.viewModel = viewModel;
        this.title = title;
        this.message = message;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        // OR-ing 1 sets the lowest bit of the changed flags, which the Compose runtime reads as a
        // forced recomposition, before the value passes through updateChangedFlags.
        AppointmentScreenKt.renderResourceState(this.result, this.activity, this.viewModel, this.title, this.message, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
