/*
 * Stores the modifier, result, display type, enabled flag and changed flags of one
 * ServicesStatusView call. When invoked with a Composer as its first argument, it calls
 * ServicesStatusView again with them, ignores the second argument and returns Unit.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.appointment.model.ApiResult2;

import com.orange.care.mlb.model.StatusDisplayType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes renderStatusState with the captured modifier, result, display type and enabled flag,
 * all unchanged. Only bit 0 of the stored flags is set, so 2 becomes 3.
 */
public final class StatusStateLambda implements Function2 {
    public final int changed;
    public final StatusDisplayType displayType;
    public final boolean enabled;
    public final ApiResult2 result;
    public final Modifier modifier;

    public StatusStateLambda(Modifier modifier, ApiResult2 result, StatusDisplayType statusDisplayType, boolean z, int i) {
        this.modifier = modifier;
        this.result = result;
        this.displayType = statusDisplayType;
        this.enabled = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, or the cast throws ClassCastException before
        // anything is forwarded.
        Composer composer = (Composer) obj;
        // The OR is applied before updateChangedFlags, so a stored 0 goes in as 1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ServicesStatusComposables.ServicesStatusView(this.modifier, this.result, this.displayType, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
