/*
 * On each invoke, returns the category description for the type of the reason currently selected
 * in the shared AppointmentModule manager.
 */
package appointment2;

import com.orange.care.rdv.model.appointment.AppointmentCategory;
import com.orange.care.rdv.model.appointment.AppointmentType;
import com.orange.care.rdv.model.appointment.Reason;

import app.account.AppointmentModule;

import kotlin.jvm.functions.Function0;

public final class ReasonCategoryDescriptionProvider implements Function0 {

    @Override
    public final Object invoke() {

        Reason reason = AppointmentModule.getManager().getSelectedReason();

        // The chain stops and returns null as soon as the reason, its type or its category is
        // null, so no step dereferences a null.
        if (reason != null) {
            AppointmentType type = reason.getType();
            if (type != null) {
                AppointmentCategory category = type.getCategory();
                if (category != null) {
                    return category.getDescription();
                }
            }
        }
        return null;
    }
}
