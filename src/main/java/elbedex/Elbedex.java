/*
 * Gateway data whose text form is fixed: a zero timestamp and null fields for every instance.
 */
package elbedex;

import gateway2.GatewayData;

public final class Elbedex implements GatewayData {
    @Override
    public final String toString() {
        return "Elbedex{mTimestamp=" + 0L + ", mElbedexDeviceInfo=" + null + ", mElbedexInternetStatus=" + null + ", mElbedexPhoneStatus=null}";
    }
}
