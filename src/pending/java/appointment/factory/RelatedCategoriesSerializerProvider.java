/*
 * Supplies, through Kotlin's no-argument function interface, whatever
 * Reason.createRelatedCategoriesSerializer returns on each invoke.
 */
package appointment.factory;

import com.orange.care.rdv.model.appointment.Reason;

import kotlin.jvm.functions.Function0;

public final class RelatedCategoriesSerializerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Reason.createRelatedCategoriesSerializer();
    }
}
