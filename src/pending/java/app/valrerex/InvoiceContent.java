/*
 * Replays ValreRexContent with stored results and flags. invoke only unboxes its Integer argument,
 * ORs 1 into the captured flags, and passes the three ApiResult2 values in the order invoices,
 * payments, details.
 */
package app.valrerex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.appointment.model.ApiResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ValreRexContent with three captured results, a title and a flag.
 */
public final class InvoiceContent implements Function2 {
    public final ApiResult2 invoices;
    public final ApiResult2 payments;
    public final ApiResult2 details;
    public final String title;
    public final boolean enabled;
    /**
     * The caller's changed flags, kept so the replay can pass them on, whereas RouteContent and
     * ScreenContent start from 1 alone.
     */
    public final int flags;

    public InvoiceContent(ApiResult2 apiResult2, ApiResult2 apiResult22, ApiResult2 apiResult23, String str, boolean z, int i) {
        this.invoices = apiResult2;
        this.payments = apiResult22;
        this.details = apiResult23;
        this.title = str;
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // For example, flags of 6 become 7 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ApiResult2 invoices = this.invoices;
        ApiResult2 payments = this.payments;
        ApiResult2 details = this.details;
        // The title is passed on as the offerId parameter.
        String offerId = this.title;
        boolean enabled = this.enabled;
        Composer composer = (Composer) obj;

        ValreRexKt.ValreRexContent(invoices, payments, details, offerId, enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
