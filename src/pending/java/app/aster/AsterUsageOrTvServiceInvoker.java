/*
 * No-argument Kotlin function whose result depends on the arity field set at construction: 0
 * returns AsterUsage's services serializer, and any other value, negatives included, returns
 * TvService's additional-devices serializer.
 */
package app.aster;

import com.orange.care.aster.model.AsterUsage;
import com.orange.care.equipment.model.dashboardtv.TvService;

import kotlin.jvm.functions.Function0;

public final class AsterUsageOrTvServiceInvoker implements Function0 {
    public final int arity;

    public AsterUsageOrTvServiceInvoker(int arity) {
        this.arity = arity;
    }

    @Override
    public final Object invoke() {
        switch (this.arity) {
            case 0:
                return AsterUsage.servicesSerializer();
            default:
                return TvService.additionalDevicesSerializer();
        }
    }
}
