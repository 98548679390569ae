/*
 * No-argument Kotlin function whose result depends on the arity field set at construction: 0
 * returns UnavailableMessage's type serializer, and any other value, negatives included, returns
 * TvService's devices serializer.
 */
package app.aster;

import com.orange.care.aster.model.UnavailableMessage;
import com.orange.care.equipment.model.dashboardtv.TvService;

import kotlin.jvm.functions.Function0;

public final class UnavailableMessageOrTvServiceInvoker implements Function0 {
    public final int arity;

    public UnavailableMessageOrTvServiceInvoker(int arity) {
        this.arity = arity;
    }

    @Override
    public final Object invoke() {
        switch (this.arity) {
            case 0:
                return UnavailableMessage.typeSerializer();
            default:
                return TvService.devicesSerializer();
        }
    }
}
