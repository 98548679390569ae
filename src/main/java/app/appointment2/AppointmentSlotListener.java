/*
 * Callback interface that receives the chosen appointment slot, which callers must pass as
 * non-null.
 */
package app.appointment2;

import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;

import org.jetbrains.annotations.NotNull;

public interface AppointmentSlotListener {
    void onSlotSelected(@NotNull AppointmentSlot slot);
}
