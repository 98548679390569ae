/*
 * Adapts a one-argument Kotlin callback so an API result reaches a cancel screen. The kind given
 * at construction picks the fragment. A success shows that fragment's confirmation, and a failure
 * passes its cause to showError.
 */
package app.appointment3;

import app.appointment.model.ApiResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 treats target as an AppointmentCancelFragment, kind 1 as a SellerAppointmentCancelFragment,
 * and t as an ApiResult2; other kinds do nothing.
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
        // The target is cast before the result is checked, so a target that does not match its
        // kind throws ClassCastException. A null t passes the cast and matches neither branch, so
        // nothing is shown.
        switch (kind) {
            case 0:
                AppointmentCancelFragment fragment = (AppointmentCancelFragment) target;
                ApiResult2 result = (ApiResult2) t;
                if (result instanceof ApiResult2.Success) {
                    fragment.showCancellationResult();
                } else if (result instanceof ApiResult2.Failure) {
                    fragment.showError(((ApiResult2.Failure) result).cause);
                }
                // Every path returns Unit.INSTANCE, the value a Kotlin callback with no result
                // must give back.
                return Unit.INSTANCE;
            case 1:
                SellerAppointmentCancelFragment seller = (SellerAppointmentCancelFragment) target;
                ApiResult2 sellerResult = (ApiResult2) t;
                if (sellerResult instanceof ApiResult2.Success) {
                    seller.showCancellationConfirmation();
                } else if (sellerResult instanceof ApiResult2.Failure) {
                    seller.showError(((ApiResult2.Failure) sellerResult).cause);
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
