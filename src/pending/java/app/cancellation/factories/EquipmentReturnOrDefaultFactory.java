/*
 * Yields one of two values, picked by the int given at construction: the messages serializer from
 * O2EquipmentReturn, or a newly built BooleanContentHost.
 */
package app.cancellation.factories;

import app.text.BooleanContentHost;

import com.orange.care.o2.model.o2.cancellation.O2EquipmentReturn;

import font.ConversationStore;

import graphics.ColorValue2;

import kotlin.jvm.functions.Function0;

import units.AppStatsConfig;

public final class EquipmentReturnOrDefaultFactory implements Function0 {
    /**
     * Fixed at construction; 0 selects the serializer, and any other value, for example 1 or -1,
     * selects the host branch.
     */
    public final int variant;

    public EquipmentReturnOrDefaultFactory(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 gives the equipment return serializer; any other variant builds the default host
        switch (this.variant) {
            case 0:
                return O2EquipmentReturn.createMessagesSerializer();
            default:
                long j = ColorValue2.c;
                // A new host is built on every call rather than cached; j carries ColorValue2.c
                // into the twelfth argument, while the other unset arguments are null or 0L.
                BooleanContentHost host = new BooleanContentHost(ColorValue2.b, AppStatsConfig.b(12), ConversationStore.h, null, null, null, null, 0L, null, null, null, j, null, null, 63480);
                return host;
        }
    }
}
