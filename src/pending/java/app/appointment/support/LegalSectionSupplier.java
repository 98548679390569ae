/*
 * Returns one of three fixed results chosen by the selector given at construction: 0 gives
 * LegalMentions.Section.rowListSerializer(), 1 gives Unit, and any other value gives
 * AppointmentGetResponse.relatedReasonsSerializer(). invoke keeps no result of its own, so each
 * call asks again.
 */
package app.appointment.support;

import com.orange.care.about.model.LegalMentions;
import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LegalSectionSupplier implements Function0 {
    public final int selector;

    public LegalSectionSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.selector) {
            case 0:
                return LegalMentions.Section.rowListSerializer();
            case 1:
                return unit;
            default:
                return AppointmentGetResponse.relatedReasonsSerializer();
        }
    }
}
