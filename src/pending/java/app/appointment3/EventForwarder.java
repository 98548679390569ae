package app.appointment3;

import app.appointment.model.ApiResult2;
import app.callinfo.LiveDataExtKt;
import app.callinfo.MultiSourceLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dispatches on kind: 0 treats target as an AppointmentCancelFragment and t as an ApiResult2; any
 * other kind treats target as a MultiSourceLiveData and t as its B value.
 */
public final class EventForwarder implements Function1 {
    public final int kind;
    public final Object target;

    public EventForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object t) {
        switch (kind) {
            case 0:
                AppointmentCancelFragment fragment = (AppointmentCancelFragment) target;
                ApiResult2 result = (ApiResult2) t;
                // Results that are neither Success nor Failure cause no UI change.
                if (result instanceof ApiResult2.Success) {
                    fragment.showCancellationResult();
                } else if (result instanceof ApiResult2.Failure) {
                    fragment.showError(((ApiResult2.Failure) result).cause);
                }
                return Unit.INSTANCE;
            default:
                MultiSourceLiveData source = (MultiSourceLiveData) target;
                // B is recorded even when no recompute follows, so its latest value is kept.
                source.bPending = true;
                source.valueB = t;
                // Recompute only once every source has delivered a value
                if (source.aPending && source.sourceCAbsent && source.sourceDAbsent && source.sourceEAbsent) {
                    // The callback gets t directly as the B argument.
                    LiveDataExtKt.postOrSetValue(source, source.callback.invoke(source.valueA, t, source.valueC, source.valueD, source.valueE));
                }
                return Unit.INSTANCE;
        }
    }
}
