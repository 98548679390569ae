/*
 * Callback that receives a selected non-null Day together with the non-null date view that
 * reported it.
 */
package app.appointments.ui2;

import com.evdedex.lpappointmentscheduler.models.Day;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView;

import org.jetbrains.annotations.NotNull;

public interface DateSelectionListener {
    void onDateSelected(@NotNull Day date, @NotNull LPAppointmentDateView dateView);
}
