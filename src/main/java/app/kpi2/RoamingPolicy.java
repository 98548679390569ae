/*
 * Maps a NetworkSnapshot to a FlaggedValue code or success, using the roaming permission fixed at
 * construction.
 */
package app.kpi2;

import network.ConnectionState;
import network.RoamingType;

public final class RoamingPolicy implements HandlerResolver
{
    public final boolean roamingAllowed;
    
    public RoamingPolicy(final boolean roamingAllowed) {
        this.roamingAllowed = roamingAllowed;
    }
    
    @Override
    public final FlaggedValue resolve(final NetworkSnapshot networkSnapshot) {
        // An unknown subscription is checked first and yields code 16, whatever roamingAllowed is.
        if (networkSnapshot.simSubscription == RoamingType.UNKNOWN) {
            return FlaggedValue.of(16);
        }
        // Either roaming kind yields code 10 when roaming is disallowed or rat is not CONNECTED;
        // non-roaming snapshots skip both checks.
        if (networkSnapshot.simSubscription == RoamingType.ROAMING || networkSnapshot.simSubscription == RoamingType.ROAMING_INTERNATIONAL) {
            if (!this.roamingAllowed) {
                return FlaggedValue.of(10);
            }
            if (networkSnapshot.rat != ConnectionState.CONNECTED) {
                return FlaggedValue.of(10);
            }
        }
        return FlaggedValue.success();
    }
}
