/*
 * Translates a RadioNetworkState into the RoamingType constant of the same name, with one case per
 * value and no fallback.
 */
package app.kpi2;

import network.RoamingType;
import radio.state.RadioNetworkState;

public abstract class ServiceStateMapper
{
    /**
     * Converts a service state to a roaming type.
     * @param networkState Service state.
     * @return Roaming type.
     */
    public static RoamingType mapServiceState(RadioNetworkState networkState)
    {
        // A null networkState throws NullPointerException at this switch. Each of the eleven cases
        // returns directly.
        switch (networkState) {
        case UNKNOWN:
            return RoamingType.UNKNOWN; 
        case SEARCHING:
            return RoamingType.SEARCHING;
        case NO_SERVICE:
            return RoamingType.NO_SERVICE;
        case AIRPLANE:
            return RoamingType.AIRPLANE;
        case BUSY:
            return RoamingType.BUSY;
        case DENIED:
            return RoamingType.DENIED;
        case EMERGENCY_ONLY:
            return RoamingType.EMERGENCY_ONLY;
        case ROAMING:
            return RoamingType.ROAMING;
        case ROAMING_NATIONAL:
            return RoamingType.ROAMING_NATIONAL;
        case ROAMING_INTERNATIONAL:
            return RoamingType.ROAMING_INTERNATIONAL;
        case HOME_NETWORK:
            return RoamingType.HOME_NETWORK;
        }
        // Control reaches this line only when the value matches none of the cases, for example a
        // RadioNetworkState constant not listed above.
        throw new IncompatibleClassChangeError();
    }
}
