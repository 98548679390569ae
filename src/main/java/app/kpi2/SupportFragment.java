package app.kpi2;

import bus.EventBus;
import kotlin.jvm.functions.Function0;

/**
 * The battery rule's first check ("checkBatteryStateOnInit()"): protection starts at once when the
 * battery is already low, otherwise the rule listens for battery levels on the bus. Returns the
 * rule's status.
 */
public final class SupportFragment implements Function0 {
    public final BatteryProtection protection;

    public SupportFragment(BatteryProtection protection) {
        this.protection = protection;
    }

    @Override
    public final Object invoke() {
        BatteryProtection protection = this.protection;
        if (protection.shouldBlock()) {
            protection.activate();
        } else {
            EventBus.register(protection.stateReceiver);
        }
        return protection.status;
    }
}
