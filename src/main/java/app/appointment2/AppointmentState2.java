/*
 * Process-wide static slot holding the current appointment operations object, or null.
 */
package app.appointment2;

import app.scheduler.AppointmentOperations;

import org.jetbrains.annotations.Nullable;

public final class AppointmentState2 {
    @Nullable
    public static AppointmentOperations currentSlot;
}
