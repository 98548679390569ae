/*
 * Function0 returning ScheduleValue's slots serializer, fetched through a static call on each
 * invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.ScheduleValue;

import kotlin.jvm.functions.Function0;

public final class ScheduleValueSlotsFactory implements Function0 {

    @Override
    public final Object invoke() {
        return ScheduleValue.slotsSerializer();
    }
}
