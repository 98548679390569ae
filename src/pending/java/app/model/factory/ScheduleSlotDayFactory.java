/*
 * Function0 returning ScheduleSlot's day serializer, fetched through a static call on each invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.ScheduleSlot;

import kotlin.jvm.functions.Function0;

public final class ScheduleSlotDayFactory implements Function0 {

    @Override
    public final Object invoke() {
        return ScheduleSlot.daySerializer();
    }
}
