package app.appointment2;

import app.util3.SlotSelector;

import org.jetbrains.annotations.Nullable;

public final class AppointmentState2 {
    /**
     * Shared static state: any code may replace it, and it may be null.
     */
    @Nullable
    public static SlotSelector currentSlot;
}
