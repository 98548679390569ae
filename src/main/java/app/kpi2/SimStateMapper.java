/*
 * Maps an integer SIM state in the first argument to an EQSimStatus and ignores the second
 * argument. Values 1 to 5 map to specific states, and any other value, such as 0 or 7, yields
 * UNKNOWN.
 */
package app.kpi2;

import network.EQSimStatus;

public final class SimStateMapper implements Combiner {
    @Override
    public final Object combine(Object obj, Object obj2) {
        switch (((Integer) obj).intValue()) {
            case 1:
                return EQSimStatus.ABSENT;
            case 2:
                return EQSimStatus.PIN_REQUIRE;
            case 3:
                return EQSimStatus.PUK_REQUIRE;
            case 4:
                return EQSimStatus.NETWORK_LOCKED;
            case 5:
                return EQSimStatus.READY;
            default:
                return EQSimStatus.UNKNOWN;
        }
    }
}
